package com.calratec.sdk.ma2.adapters.max;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;

import ads.banner.AdEventCallback;

/** The MAX step of an MA2 banner: a MAX banner view of the shared pool, loaded with the APS bid. */
public final class MA2MaxAdapterBanner extends MA2MaxAdapter implements MaxAdViewAdListener, MaxAdRevenueListener {
    @Nullable
    public MaxAdView adView;

    public MA2MaxAdapterBanner(@NonNull Activity activity, @NonNull MA2AdapterInfo adapterInfo, @NonNull AdEventCallback listener) {
        super(activity, adapterInfo, listener);
    }

    /** Views are made and loaded on the main thread. */
    @Override
    public boolean isNeedMainThreadLoad() {
        return true;
    }

    @Override
    public void load() {
        // Clears the last result, so getBannerView returns null until this load succeeds.
        maxAd = null;
        maxError = null;
        // A pooled view can come back to another adapter later, so listeners are set to this
        // adapter on every load.
        adView = MA2MaxBannerViewManager.getInstance().obtain(adapterInfo.id, activityRef.get());
        adView.setListener(this);
        adView.setRevenueListener(this);
        // Without a bid, the view loads without the Amazon extra.
        if (null != keyword) {
            adView.setLocalExtraParameter("amazon_ad_response", keyword);
        }
        adView.loadAd();
    }

    @Nullable
    @Override
    public View getBannerView() {
        // A view is only returned once its load has succeeded.
        return null != maxAd ? adView : null;
    }

    @Override
    public void destroyBannerView() {
        // Only detaches the view from its parent; the view stays in the pool rather than being
        // destroyed.
        if (null != adView && adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
    }

    /** The view stays in the pool, for the adapter that loads it next. */
    @Override
    public void onDestroy() {
        adView = null;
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

    /**
     * Banners report no dismissal.
     */
    @Override
    public void onAdHidden(MaxAd ad) {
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
    public void onAdExpanded(MaxAd ad) {
    }

    @Override
    public void onAdCollapsed(MaxAd ad) {
    }

    @Override
    public void onAdRevenuePaid(MaxAd ad) {
        // The revenue event replaces maxAd with its own ad before the listener is told.
        maxAd = ad;
        listener.onRevenue(this);
    }
}
