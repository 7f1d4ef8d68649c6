package task.scheduler;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ads.AdBase;
import ads.AdError2;
import ads.AdListener2;
import ads.max.banner.BannerAdBase;

import util.TaskScheduler;

/**
 * The banner loader of one placement: it loads the placement's banner units, shows the one on
 * screen (current) while the loader is visible, and hands every unit's events to the game's
 * callback and each load to the Amazon merger's listener.
 */
public abstract class TaskQueue {
    /**
     * Every loop casts the elements to BannerAdBase, so the list must hold only banners.
     */
    public final ArrayList ads;
    /** This loader's own units: a later init empties or refills the shared list with others. */
    private final ArrayList units;
    public boolean visible;
    public boolean paused;
    public boolean destroyed;
    public BannerAdBase current;
    public AdListener2 callback;
    /** The Amazon fallback merger's listener, told of every load of these banners. */
    public AdListener2 mergeListener;
    /** Retry delays in milliseconds, indexed by consecutive failed passes. */
    public final List<Integer> delays = Arrays.asList(100, 2000, 4000, 8000, 16000, 32000, 64000);
    /**
     * Counts consecutive passes in which no unit loaded. Any load resets it to 0, and it picks the
     * retry delay.
     */
    public int failures = 0;

    public TaskQueue(ArrayList ads, boolean visible) {
        this.ads = ads;
        // This copy is taken at construction, so live() can tell when the shared list no longer
        // holds these units.
        this.units = new ArrayList(ads);
        this.visible = visible;
    }

    /** Starts loading, with the callback told of every banner's events. */
    public final void setCallback(AdListener2 callback) {
        // The callback is set and the listeners are attached before start(), so the first load's
        // events reach the game. Each call starts loading again.
        this.callback = callback;
        for (Object ad : ads) {
            ((BannerAdBase) ad).setListener(new UnitListener((BannerAdBase) ad));
        }
        // current is still null on the first call, so this hides every unit view until one loads.
        applyVisibility();
        start();
    }

    protected abstract void start();

    protected abstract void onLoaded(BannerAdBase ad);

    protected abstract void onFailed(BannerAdBase ad);

    protected final void load(BannerAdBase ad) {
        // After destroy() nothing loads, including retries that were posted earlier.
        if (!destroyed) {
            ad.loadAd();
        }
    }

    protected final void later(Runnable task, long delayMillis) {
        TaskScheduler.post(() -> {
            // Liveness is checked when the task runs, not when it is posted. A destroy or a list
            // change in between drops the task.
            if (live()) {
                task.run();
            }
        }, delayMillis);
    }

    /** Whether the shared list still holds this loader's units; a loader whose units are gone does nothing. */
    private boolean live() {
        // Every unit must still be in the shared list. A loader built on an empty list is never
        // live.
        return !destroyed && !units.isEmpty() && ads.containsAll(units);
    }

    protected final int retryDelay() {
        // failures 0 or 1 gives 100 ms and 2 gives 2000 ms. 7 or more stays at 64000 ms.
        return delays.get(Math.min(Math.max(failures - 1, 0), delays.size() - 1));
    }

    /** Puts the banner on screen in place of the one shown before. */
    protected final void showUnit(BannerAdBase ad) {
        current = ad;
        applyVisibility();
    }

    public final void applyVisibility() {
        for (Object ad : ads) {
            View view = ((BannerAdBase) ad).getView();
            if (null != view) {
                // Only current is shown, and only while visible. Units whose view is not made yet
                // are skipped.
                view.setVisibility(visible && ad == current ? View.VISIBLE : View.GONE);
            }
        }
    }

    public final void show() {
        visible = true;
        applyVisibility();
    }

    public final void hide() {
        visible = false;
        applyVisibility();
    }

    public void pause() {
        paused = true;
        for (Object ad : ads) {
            ((BannerAdBase) ad).pause();
        }
    }

    public void resume() {
        paused = false;
        for (Object ad : ads) {
            ((BannerAdBase) ad).resume();
        }
    }

    /** Stops every banner and takes its view off the screen. */
    public void destroy() {
        // Set first, so load() and posted retries stop at once.
        destroyed = true;
        for (Object o : ads) {
            BannerAdBase ad = (BannerAdBase) o;
            // The listener is removed before the view goes, so no event arrives for a destroyed
            // banner.
            ad.setListener(null);
            ad.destroyView(ad.getView());
            if (ad.getView().getParent() instanceof ViewGroup) {
                ((ViewGroup) ad.getView().getParent()).removeView(ad.getView());
            }
        }
    }

    /** One banner's events: loads drive the loader, and everything goes on to the callback. */
    private final class UnitListener implements AdListener2 {
        private final BannerAdBase unit;

        UnitListener(BannerAdBase unit) {
            this.unit = unit;
        }

        @Override
        public void onAdLoaded(AdBase ad) {
            // A load from any unit resets failures, so the next failed pass waits the shortest
            // delay again.
            failures = 0;
            // The merger hears of every load, even when this loader is no longer live.
            if (null != mergeListener) {
                mergeListener.onAdLoaded(ad);
            }
            // Only a live loader shows the unit. The game's callback is told either way.
            if (live()) {
                onLoaded(unit);
            }
            callback.onAdLoaded(ad);
        }

        @Override
        public void onAdLoadFailed(String adId, AdError2 error) {
            // The game hears of the failure before the next unit is asked.
            callback.onAdLoadFailed(adId, error);
            if (live()) {
                onFailed(unit);
            }
        }

        @Override
        public void onAdDisplayed(AdBase ad) {
            callback.onAdDisplayed(ad);
        }

        @Override
        public void onAdClicked(AdBase ad) {
            callback.onAdClicked(ad);
        }

        @Override
        public void onAdHidden(AdBase ad) {
            callback.onAdHidden(ad);
        }

        @Override
        public void onAdDisplayFailed(AdBase ad, AdError2 error) {
            callback.onAdDisplayFailed(ad, error);
        }

        @Override
        public void onAdExpanded(AdBase ad) {
            callback.onAdExpanded(ad);
        }

        @Override
        public void onAdCollapsed(AdBase ad) {
            callback.onAdCollapsed(ad);
        }
    }
}
