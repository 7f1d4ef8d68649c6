package com.fyber.inneractive.sdk.external;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the DT Exchange (Fyber) full-screen unit: a show plays impression, reward (if
 * listened for) and dismissed.
 */
public final class InneractiveFullscreenUnitController extends InneractiveUnitController {
    private InneractiveFullscreenVideoContentController contentController;
    private InneractiveFullscreenAdEventsListenerWithImpressionData eventsListener;
    private InneractiveFullScreenAdRewardedListener rewardedListener;

    public void addContentController(InneractiveFullscreenVideoContentController controller) {
        // Kept but never used here, so no video plays, unlike the real SDK.
        contentController = controller;
    }

    public void setEventsListener(InneractiveFullscreenAdEventsListenerWithImpressionData listener) {
        eventsListener = listener;
    }

    public void setRewardedListener(InneractiveFullScreenAdRewardedListener listener) {
        rewardedListener = listener;
    }

    public void show(Activity activity) {
        InneractiveAdSpot shownSpot = spot;
        InneractiveFullscreenAdEventsListenerWithImpressionData events = eventsListener;
        if (events == null) {
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        if (shownSpot == null || !shownSpot.isReady()) {
            main.post(() -> events.onAdEnteredErrorState(shownSpot, new AdDisplayError("The ad is not ready")));
            return;
        }
        shownSpot.ready = false;
        main.post(() -> {
            events.onAdImpression(shownSpot);
            events.onAdImpression(shownSpot, new ImpressionData(shownSpot.creativeId));
        });
        if (rewardedListener != null) {
            InneractiveFullScreenAdRewardedListener rewarded = rewardedListener;
            main.post(() -> rewarded.onAdRewarded(shownSpot));
        }
        main.post(() -> events.onAdDismissed(shownSpot));
    }

    @Override
    public void destroy() {
        super.destroy();
        eventsListener = null;
        rewardedListener = null;
    }
}
