package task.scheduler;

import java.util.ArrayList;

import ads.max.banner.BannerAdBase;

/**
 * Banner loader of ldt 0: asks the banners one after another until one loads and shows it; after a
 * pass where none loaded it starts again from the first, after the retry delay.
 */
public final class SequentialTaskQueue extends TaskQueue {
    public SequentialTaskQueue(ArrayList ads, boolean visible) {
        super(ads, visible);
    }

    @Override
    protected void start() {
        if (!ads.isEmpty()) {
            // An empty list loads nothing, and no retry is set up.
            load((BannerAdBase) ads.get(0));
        }
    }

    @Override
    protected void onLoaded(BannerAdBase ad) {
        showUnit(ad);
    }

    @Override
    protected void onFailed(BannerAdBase ad) {
        // The units are asked in list order. Only after the last one fails does the pass count as
        // failed and restart from the first after retryDelay, which is 100 ms after the first
        // failed pass.
        int next = ads.indexOf(ad) + 1;
        if (next < ads.size()) {
            load((BannerAdBase) ads.get(next));
        } else {
            failures++;
            later(() -> load((BannerAdBase) ads.get(0)), retryDelay());
        }
    }
}
