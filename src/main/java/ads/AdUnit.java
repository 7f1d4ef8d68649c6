package ads;

import android.app.Activity;
import android.app.Application;

import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.base.WfApp;
import com.facebook.m.t.s.a_2;

import util.TaskScheduler;

/**
 * Ad unit base that adds load and show gating to {@link AdBase}.
 */
abstract public class AdUnit extends AdBase {

    public int playingTicks = 0;

    /**
     * 2 while a load carries an Amazon bid, 3 once a load consumed it (the fallback merger then
     * fetches a new bid).
     */
    public int loadState = 0;

    public String placement;

    /** The Amazon bid (or request holding it) the next load sends. */
    public Object amazonResponse;

    /** The ad unit id a load requests: adId, unless remote config replaces it. */
    public String adUnitId;

    /** Fresh per load; ties the health reports of one load together. */
    public String requestId;

    public AdUnit(final String adId, final Activity activity) {
        super(adId, activity);
        adUnitId = adId;
    }

    public final String getAdUnitId() {
        return adUnitId;
    }

    public final String unitId() {
        return adUnitId;
    }

    /**
     * Called when the game comes back: a unit left SHOWING drops back to IDLE if the game activity
     * is on top.
     */
    public final void resume() {
        resetPlaying();
    }

    @Override
    public final boolean isReady() {
        return LOADED == state;
    }

    /**
     * Returns null when a load may start, from IDLE, CLOSED or FAILED; otherwise an error whose
     * code names the blocking state.
     */
    public final AdError2 checkState() {
        switch (state) {
            case IDLE:
            case CLOSED:
            case FAILED:
                break;
            case LOADING:
                playingTicks = 0;
                return new AdError2(111, "ad is loading");
            case LOADED:
                playingTicks = 0;
                return new AdError2(112, "ad already loaded");
            case SHOWING:
                playingTicks++;
                // Every blocked attempt while showing schedules a reset five seconds later, so a
                // SHOWING state left stuck after the activity returns is cleared.
                TaskScheduler.INSTANCE.postDelayed(() -> resetPlaying(), 5 * 1000);
                // The health report fires exactly once, on the fifth consecutive blocked attempt;
                // later attempts pass 5 and do not report again until the counter resets.
                if (5 == playingTicks && MJSDK.getIsUseAdHealth()) {
                    TaskScheduler.INSTANCE.postDelayed(() -> reportNoClickHealth(), 0);
                }
                return new AdError2(113, "ad is playing");
            default:
                playingTicks = 0;
                return new AdError2(101, "checkLoadAd unknown error");
        }
        // Any allowed state resets the blocked-attempt counter, so only consecutive blocked loads
        // while showing count toward the threshold.
        playingTicks = 0;
        return null;
    }

    private void resetPlaying() {
        final Activity act = activityRef.get();
        if (null != act) {
            final Application application = act.getApplication();
            if (application instanceof WfApp) {
                final WfApp app = (WfApp) application;
                // Only drops back to IDLE if the game activity is on top and the unit is still
                // SHOWING, so a real showing is not cut short.
                if (app.isGameActivityTop() && SHOWING == state) {
                    state = IDLE;
                }
            }
        }
    }

    private void reportNoClickHealth() {
        String topActivityName = "";
        final Activity act = activityRef.get();
        if (null != act) {
            final Application application = act.getApplication();
            if (application instanceof WfApp) {
                final WfApp app = (WfApp) application;
                topActivityName = app.getTopActivityName() + "_" + app.getManifestLauncherActivity();
            }
        }
        a_2.aHlJFTEe("nocl", adId, 0, topActivityName);
    }

    /**
     * State moves to LOADING before the load task is posted, so a second load call in between is
     * rejected with code 111.
     */
    public final void load() {
        final AdError2 error = checkState();
        if (null == error) {
            state = LOADING;
            TaskScheduler.INSTANCE.post(() -> runLoad(), 0);
        } else {
            TaskScheduler.INSTANCE.post(() -> notifyLoadError(error), 0);
        }
    }

    private void runLoad() {
        performLoad();
    }

    /**
     * Overridden by subclasses to perform ad provider request.
     */
    abstract public void performLoad();

    private void notifyLoadError(final AdError2 error) {
        if (null != listener) {
            // Counts a rejected load as a failure only when a listener is set.
            showCount++;
            listener.onAdLoadFailed(super.getAdId(), error);
        }
    }

    public final void show(final String placementId) {
        TaskScheduler.INSTANCE.post(() -> doShow(placementId), 0);
    }

    /**
     * A ready unit that cannot show goes through markError and returns to IDLE; a unit that is not
     * ready keeps its state and only tells the listener.
     */
    private void doShow(final String placementId) {
        if (isReady()) {
            if (canShow()) {
                state = SHOWING;
                showAdImpl(placementId);
            } else {
                markError(new AdError2(114, "ads not ready to show"));
            }
        } else if (null != listener) {
            listener.onAdDisplayFailed(this, new AdError2(114, "ads not ready to show"));
        }
    }

    /**
     * Overridden by subclasses to check whether an ad instance can be shown.
     */
    abstract public boolean canShow();

    /**
     * Overridden by subclasses to actually show an ad instance.
     */
    abstract public void showAdImpl(final String placementId);

    abstract public void prepareAd();

    public final void clearPending(final Object productObj) {
        amazonResponse = null;
        // Clears the consumed bid and records state 3; the argument is not used.
        loadState = 3;
    }
}
