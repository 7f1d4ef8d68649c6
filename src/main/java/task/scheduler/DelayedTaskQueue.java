package task.scheduler;

import java.util.ArrayList;

import ads.max.banner.BannerAdBase;

/**
 * Banner loader of ldt 1: loads all its banners; every showIntervalMillis the next loaded banner
 * takes the screen, and every loadIntervalMillis the banners neither shown nor loaded are asked
 * again.
 */
public final class DelayedTaskQueue extends TaskQueue {
    /** Show interval in milliseconds. */
    public int showIntervalMillis = 15000;
    /** Load interval in milliseconds. */
    public int loadIntervalMillis = 15000;

    public DelayedTaskQueue(ArrayList ads, boolean visible) {
        super(ads, visible);
    }

    @Override
    protected void start() {
        for (Object ad : ads) {
            load((BannerAdBase) ad);
        }
        // Both timers start together. Each run schedules the next, so they keep repeating.
        later(this::rotate, showIntervalMillis);
        later(this::reload, loadIntervalMillis);
    }

    @Override
    protected void onLoaded(BannerAdBase ad) {
        // Only a banner that loads while nothing is on screen is shown at once. Others wait for
        // rotate.
        if (null == current) {
            showUnit(ad);
        }
    }

    @Override
    protected void onFailed(BannerAdBase ad) {
    }

    private void rotate() {
        // indexOf gives -1 when nothing is shown, so the scan starts at index 0. With 3 ads and
        // index 1 shown, it tries 2, 0, then 1.
        int start = ads.indexOf(current);
        for (int i = 1; i <= ads.size(); i++) {
            BannerAdBase next = (BannerAdBase) ads.get((start + i) % ads.size());
            // The shown banner is skipped, so it stays up when no other banner is ready. With no
            // ads the loop does nothing.
            if (next != current && next.isReady()) {
                showUnit(next);
                break;
            }
        }
        later(this::rotate, showIntervalMillis);
    }

    private void reload() {
        // While paused, no loads are requested, but the next check is still scheduled.
        if (!paused) {
            for (Object o : ads) {
                BannerAdBase ad = (BannerAdBase) o;
                // The shown banner and any already loaded are left alone.
                if (ad != current && !ad.isReady()) {
                    load(ad);
                }
            }
        }
        later(this::reload, loadIntervalMillis);
    }
}
