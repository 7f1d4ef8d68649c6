/*
 * Adapts an InterstitialAdController to the AdSlot lifecycle. Load, readiness and show are
 * delegated to the controller. Its AdListener2 callbacks map one-to-one onto the base class's
 * state methods. An AdRevenueReporter is attached as its load listener so that paid revenue from
 * this slot is reported.
 */
package app.admob;

import android.app.Activity;

import com.calratec.sdk.ma2.adapters.MA2BaseAdapter;

import ads.banner.InterstitialAdController;

import ads.AdBase;
import ads.AdError2;
import ads.AdListener2;

public final class MediationInterstitialAdapter extends AdSlot {
    public final InterstitialAdController loader;

    public MediationInterstitialAdapter(String adUnitId, Activity activity) {
        super(adUnitId, activity);
        this.loader = new InterstitialAdController(adUnitId, activity);
        attachListeners();
    }

    @Override
    public final void performLoad() {
        loader.scheduleNextLoad();
    }

    @Override
    public final boolean canShow() {
        return loader.isReady();
    }

    @Override
    public final void showAdImpl(String placementId) {
        loader.show(placementId);
    }

    @Override
    public final void destroy() {
        // Only acts when an adapter is held. The reference is cleared before onAdapterReleased, so
        // a second destroy finds null and does nothing.
        MA2BaseAdapter adapter = loader.currentAdapter;
        if (adapter != null) {
            adapter.onDestroy();
            loader.currentAdapter = null;
            loader.onAdapterReleased();
        }
    }

    public final void attachListeners() {
        loader.listener = new AdListener2() {
            @Override
            public final void onAdLoaded(AdBase ad) {
                // Same 2-to-3 step as the MAX adapter: a successful load drops any stored
                // amazonResponse.
                if (2 == loadState) {
                    amazonResponse = null;
                    loadState = 3;
                }
                markLoaded();
            }

            @Override
            public final void onAdLoadFailed(String slotId, AdError2 error) {
                markFailed(error);
            }

            @Override
            public final void onAdHidden(AdBase ad) {
                markIdle();
            }

            @Override
            public final void onAdClicked(AdBase ad) {
                notifyClicked();
            }

            @Override
            public final void onAdDisplayed(AdBase ad) {
                markShowing();
            }

            @Override
            public final void onAdDisplayFailed(AdBase ad, AdError2 error) {
                markError(error);
            }

            @Override
            public final void onUserRewarded(AdBase ad) {
                // A reward moves the slot to the playing state.
                markPlaying();
            }
        };

        // AdRevenueReporter casts each event's AdData to AdWaterfallLoader.
        loader.setLoadListener(new AdRevenueReporter());
    }
}
