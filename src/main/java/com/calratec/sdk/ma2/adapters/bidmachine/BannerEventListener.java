package com.calratec.sdk.ma2.adapters.bidmachine;

import androidx.annotation.NonNull;

import io.bidmachine.IAd;
import io.bidmachine.banner.BannerListener;
import io.bidmachine.utils.BMError;

import org.json.JSONObject;

import codec.StringDecoder;

public final class BannerEventListener implements BannerListener {

    public final MA2BidmachineAdapterBanner.BannerAdapterHolder owner;

    public BannerEventListener(MA2BidmachineAdapterBanner.BannerAdapterHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onAdLoaded(@NonNull IAd iAd) {
        owner.adapter.listener.onLoaded(owner.adapter);
    }

    @Override
    public void onAdImpression(@NonNull IAd iAd) {
    }

    @Override
    public void onAdLoadFailed(@NonNull IAd iAd, @NonNull BMError bmError) {
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode("", ""), bmError.getCode());
            jsonObject.put(StringDecoder.decode("", ""), bmError.getMessage());
        } catch (Exception ignore) {}
        owner.adapter.listener.onLoadFailed(owner.adapter, jsonObject.toString());
    }

    @Override
    public void onAdShowFailed(@NonNull IAd iAd, @NonNull BMError bmError) {
    }

    @Override
    public void onAdClicked(@NonNull IAd iAd) {
        owner.adapter.listener.onClicked(owner.adapter);
    }

    @Override
    public void onAdExpired(@NonNull IAd iAd) {
        owner.adapter.listener.onExpired(owner.adapter);
    }
}
