/*
 * Base for the Amazon ad wrappers: subclasses supply loadAd, and readiness means only that a load
 * has put a non-null value in adResponse.
 */
package app.ads.amazon;

import android.app.Activity;

import ads.AdBase;
import util.TaskScheduler;

public abstract class AmazonAdBase extends AdBase {

    public final int amazonAdType;

    public Object adResponse;

    public abstract void loadAd();

    @Override
    public boolean isReady() {
        return adResponse != null;
    }

    public AmazonAdBase(int adType, Activity activity, String osPath) {
        super(osPath, activity);
        this.amazonAdType = adType;
    }

    private void runLoadAd() {
        loadAd();
    }

    public final void loadAdAsync() {
        Runnable task = () -> {
            runLoadAd();
        };
        // The load is handed to TaskScheduler.postDelayed with zero delay instead of running on
        // the caller's stack.
        TaskScheduler.postDelayed(task, 0L);
    }
}
