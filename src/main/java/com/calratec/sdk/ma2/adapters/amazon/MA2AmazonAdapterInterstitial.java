package com.calratec.sdk.ma2.adapters.amazon;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.amazon.device.ads.DTBAdSize;

import ads.banner.AdEventCallback;

/** The Amazon step for an interstitial bid. */
public final class MA2AmazonAdapterInterstitial extends MA2AmazonAdapter {
    public MA2AmazonAdapterInterstitial(@NonNull Activity activity, @NonNull MA2AdapterInfo adapterInfo, @NonNull AdEventCallback listener) {
        super(activity, adapterInfo, listener);
    }

    @Override
    public void loadAd() {
        // The interstitial size takes only the slot id; no dimensions are passed.
        requestBid(new DTBAdSize.DTBInterstitialAdSize(adapterInfo.id));
    }
}
