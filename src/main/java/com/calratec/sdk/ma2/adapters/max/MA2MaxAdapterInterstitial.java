package com.calratec.sdk.ma2.adapters.max;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;

import ads.banner.AdEventCallback;

/** The MAX step of an MA2 interstitial, loaded with the APS bid. */
public class MA2MaxAdapterInterstitial extends MA2MaxAdapter implements MaxAdListener, MaxAdRevenueListener {
    public MaxInterstitialAd interstitialAd;

    public MA2MaxAdapterInterstitial(@NonNull Activity activity, @NonNull MA2AdapterInfo adapterInfo, @NonNull AdEventCallback listener) {
        super(activity, adapterInfo, listener);
    }

    /** The MAX ad unit this load asks. */
    public String unitId() {
        // Load calls this once per load; subclasses override it to alternate between units.
        return adapterInfo.id;
    }

    @Override
    public void load() {
        maxAd = null;
        maxError = null;
        // Every load makes a new ad object, so its callbacks come from that instance only.
        interstitialAd = new MaxInterstitialAd(unitId(), activityRef.get());
        interstitialAd.setListener(this);
        interstitialAd.setRevenueListener(this);
        if (null != keyword) {
            interstitialAd.setLocalExtraParameter("amazon_ad_response", keyword);
        }
        interstitialAd.loadAd();
    }

    @Override
    public boolean isReady() {
        return null != interstitialAd && interstitialAd.isReady();
    }

    @Override
    public void show() {
        if (isReady()) {
            // The placement is left empty, and adapterUUID goes as the custom data.
            interstitialAd.showAd("", adapterUUID);
        } else {
            // Calling show while not ready reports a show failure through the listener instead of
            // throwing.
            listener.onShowFailed(this, "not ready");
        }
    }

    @Override
    public void onDestroy() {
        if (null != interstitialAd) {
            // Listeners are cleared so that late callbacks from the ad no longer reach this
            // adapter.
            interstitialAd.setListener(null);
            interstitialAd.setRevenueListener(null);
            interstitialAd = null;
        }
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        maxAd = ad;
        listener.onLoaded(this);
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        maxError = error;
        listener.onLoadFailed(this, error.getMessage());
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        listener.onShowStart(this);
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        // Hiding the ad is reported as a dismissal.
        listener.onDismissed(this);
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        listener.onClicked(this);
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        listener.onShowFailed(this, error.getMessage());
    }

    @Override
    public void onAdRevenuePaid(MaxAd ad) {
        // The revenue event replaces maxAd with its own ad before the listener is told.
        maxAd = ad;
        listener.onRevenue(this);
    }
}
