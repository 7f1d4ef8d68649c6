/*
 * Adapts a RewardVideoController to the RewardedAdBase lifecycle. Load, show and readiness calls
 * are forwarded to the controller. The listener installed by setupListeners turns each controller
 * callback into the matching base-class mark or notify call, and a RevenueReporter is given to the
 * controller as its load listener for revenue reporting.
 */
package ads.rewarded;

import android.app.Activity;

import ads.AdBase;
import ads.AdError2;
import ads.AdListener2;
import ads.banner.RewardVideoController;

import com.calratec.sdk.ma2.adapters.MA2BaseAdapter;

/**
 * 通过 RewardVideoController 实现的激励视频广告适配器
 */
public final class RewardedAdAdapter extends RewardedAdBase {
    public final RewardVideoController adHolder;

    public RewardedAdAdapter(String adUnitId, Activity activity) {
        super(adUnitId, activity);
        adHolder = RewardVideoController.getInstance(adUnitId, activity);
        setupListeners();
    }

    @Override
    public final void showAdImpl(String placementId) {
        // The placement id is passed straight through; no request id or custom data is built here.
        adHolder.show(placementId);
    }

    @Override
    public final void destroy() {
        // Acts only when an adapter is current. The reference is cleared before onAdapterReleased,
        // so a second destroy finds null and does nothing.
        MA2BaseAdapter currentAdapter = adHolder.currentAdapter;
        if (currentAdapter != null) {
            currentAdapter.onDestroy();
            adHolder.currentAdapter = null;
            adHolder.onAdapterReleased();
        }
    }

    @Override
    public final boolean canShow() {
        return adHolder.isReady();
    }

    @Override
    public final void performLoad() {
        // Load timing and retries are left to the controller's scheduleNextLoad.
        adHolder.scheduleNextLoad();
    }

    public final void setupListeners() {
        // Assigning this field replaces any listener previously set on this controller.
        adHolder.listener = new AdListener2() {
            @Override
            public void onAdLoaded(AdBase ad) {
                markLoaded();
            }

            @Override
            public void onAdDisplayed(AdBase ad) {
                markShowing();
            }

            @Override
            public void onAdHidden(AdBase ad) {
                markClosed();
            }

            @Override
            public void onUserRewarded(AdBase ad) {
                markPlaying();
            }

            @Override
            public void onAdClicked(AdBase ad) {
                notifyClicked();
            }

            @Override
            public void onAdDisplayFailed(AdBase ad, AdError2 error) {
                markError(error);
            }

            @Override
            public void onAdLoadFailed(String adUnitId, AdError2 error) {
                markFailed(error);
            }
        };

        // Revenue listener
        adHolder.setLoadListener(new RevenueReporter());
    }
}
