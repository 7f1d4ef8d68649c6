package com.calratec.sdk.ma2.adapters.amazon;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.amazon.device.ads.DTBAdSize;

import ads.banner.AdEventCallback;

/** The Amazon step for a banner bid (320x50). */
public final class MA2AmazonAdapterBanner extends MA2AmazonAdapter {
    public MA2AmazonAdapterBanner(@NonNull Activity activity, @NonNull MA2AdapterInfo adapterInfo, @NonNull AdEventCallback listener) {
        super(activity, adapterInfo, listener);
    }

    @Override
    public void loadAd() {
        // A fixed 320x50 size, with the slot id taken from the adapter info.
        requestBid(new DTBAdSize(320, 50, adapterInfo.id));
    }
}
