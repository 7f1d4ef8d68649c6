/*
 * Tracks one ad unit's lifecycle as an int state and turns each state change into a listener
 * callback. Each mark method sets the state, and showCount where relevant, at once, then posts the
 * matching AdListener2 call to TaskScheduler with no delay, so the listener hears about it through
 * the scheduler rather than inside the caller. Posting is skipped when no listener is set. The
 * posted task checks the listener again, so it reaches whichever listener setListener left in
 * place by the time the task runs.
 */
package ads;

import android.app.Activity;

import java.lang.ref.WeakReference;

import util.TaskScheduler;

/**
 * Base for ad units. Keeps the load/show state and reports lifecycle events
 * to the listener through the scheduler.
 */
public abstract class AdBase {

    /**
     * The six state values, 0 to 5. AdUnit treats IDLE, CLOSED and FAILED as free to load, and
     * LOADED as the only ready state.
     */
    public static final int IDLE = 0;

    public static final int LOADING = 1;

    public static final int LOADED = 2;

    public static final int FAILED = 3;

    public static final int SHOWING = 4;

    public static final int CLOSED = 5;

    /**
     * Holds one of the constants above. Every mark method overwrites it before posting its
     * callback.
     */
    public int state = IDLE;

    public long loadTimeMillis = 0;

    /**
     * Counts load failures since the last successful load. markFailed adds one and markLoaded
     * resets it to 0.
     */
    public int showCount = 0;

    public String adId;

    public AdListener2 listener = null;

    public final WeakReference<Activity> activityRef;

    public String adType;

    public AdBase(final String adId, final Activity activity) {
        this.adId = adId;
        activityRef = new WeakReference<>(activity);
    }

    /**
     * Whether an ad is loaded and can be shown.
     */
    abstract public boolean isReady();

    /**
     * markIdle and markClosed both report onAdHidden. They differ only in the state left behind,
     * IDLE versus CLOSED.
     */
    public final void markIdle() {
        state = IDLE;
        if (null != listener) {
            TaskScheduler.INSTANCE.post(() -> notifyIdle(), 0);
        }
    }

    private void notifyIdle() {
        if (null != listener) {
            listener.onAdHidden(this);
        }
    }

    public final void markLoaded() {
        state = LOADED;
        showCount = 0;
        if (null != listener) {
            TaskScheduler.INSTANCE.post(() -> notifyReady(), 0);
        }
    }

    public final void markShowing() {
        state = SHOWING;
        if (null != listener) {
            TaskScheduler.INSTANCE.post(() -> notifyAdDisplayed(), 0);
        }
    }

    private void notifyAdDisplayed() {
        if (null != listener) {
            listener.onAdDisplayed(this);
        }
    }

    public final String getAdId() {
        return adId;
    }

    /**
     * A display error drops back to IDLE rather than FAILED and leaves showCount alone, so only
     * markFailed records a failed load.
     */
    public final void markError(final AdError2 error) {
        state = IDLE;
        if (null != listener) {
            TaskScheduler.INSTANCE.post(() -> notifyShowFailed(error), 0);
        }
    }

    private void notifyShowFailed(final AdError2 error) {
        if (null != listener) {
            listener.onAdDisplayFailed(this, error);
        }
    }

    public final void notifyClicked() {
        if (null != listener) {
            TaskScheduler.INSTANCE.post(() -> notifyAdClicked(), 0);
        }
    }

    private void notifyAdClicked() {
        if (null != listener) {
            listener.onAdClicked(this);
        }
    }

    public final void setListener(final AdListener2 listener) {
        this.listener = listener;
    }

    /**
     * Forces SHOWING in case the display callback never arrived, then reports the reward through
     * onUserRewarded.
     */
    public final void markPlaying() {
        if (SHOWING != state) state = SHOWING;
        if (null != listener) {
            TaskScheduler.INSTANCE.post(() -> notifyPlayed(), 0);
        }
    }

    private void notifyPlayed() {
        if (null != listener) {
            listener.onUserRewarded(this);
        }
    }

    public final void markClosed() {
        state = CLOSED;
        if (null != listener) {
            TaskScheduler.INSTANCE.post(() -> notifyClosed(), 0);
        }
    }

    private void notifyClosed() {
        if (null != listener) {
            listener.onAdHidden(this);
        }
    }

    private void notifyReady() {
        if (null != listener) {
            listener.onAdLoaded(this);
        }
    }

    /**
     * Load failures are reported by ad id rather than by this object, unlike the other callbacks.
     */
    public final void markFailed(final AdError2 error) {
        state = FAILED;
        showCount++;
        if (null != listener) {
            TaskScheduler.INSTANCE.post(() -> notifyLoadFailed(error), 0);
        }
    }

    private void notifyLoadFailed(final AdError2 error) {
        if (null != listener) {
            listener.onAdLoadFailed(adId, error);
        }
    }

    /**
     * Milliseconds since loadTimeMillis, or 0 while it is 0 or negative. For example,
     * loadTimeMillis 1000 and a current time of 4500 give 3500.
     */
    public final long getElapsedTime() {
        return loadTimeMillis > 0 ? (System.currentTimeMillis() - loadTimeMillis) : 0;
    }
}
