package com.calratec.sdk.ma2.adapters.amazon;

import android.app.Activity;
import android.content.res.Configuration;

import androidx.annotation.NonNull;

import com.amazon.device.ads.DTBAdSize;

import ads.banner.AdEventCallback;

/** The Amazon step for a video interstitial bid in the activity's orientation. */
public final class MA2AmazonAdapterInterstitialVideo extends MA2AmazonAdapter {
    public final boolean portrait;

    public MA2AmazonAdapterInterstitialVideo(@NonNull Activity activity, @NonNull MA2AdapterInfo adapterInfo, @NonNull AdEventCallback listener) {
        super(activity, adapterInfo, listener);
        // Orientation is read once, when the adapter is made; a later rotation keeps the first
        // size.
        portrait = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    @Override
    public void loadAd() {
        // Portrait asks for 320x480; landscape asks for the swapped 480x320.
        requestBid(portrait ? new DTBAdSize.DTBVideo(320, 480, adapterInfo.id) : new DTBAdSize.DTBVideo(480, 320, adapterInfo.id));
    }
}
