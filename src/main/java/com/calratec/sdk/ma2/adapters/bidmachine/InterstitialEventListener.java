package com.calratec.sdk.ma2.adapters.bidmachine;

import androidx.annotation.NonNull;

import io.bidmachine.IAd;
import io.bidmachine.interstitial.InterstitialListener;
import io.bidmachine.utils.BMError;

import org.json.JSONObject;

import codec.StringDecoder;

public final class InterstitialEventListener implements InterstitialListener {

    public final MA2BidmachineAdapterInterstitial.InterstitialAdapterHolder owner;

    public InterstitialEventListener(MA2BidmachineAdapterInterstitial.InterstitialAdapterHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onAdLoaded(@NonNull IAd iAd) {
        owner.adapter.listener.onLoaded(owner.adapter);
    }

    @Override
    public void onAdImpression(@NonNull IAd iAd) {
        owner.adapter.listener.onImpression(owner.adapter);
        owner.adapter.listener.onShown(owner.adapter);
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
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode("", ""), bmError.getCode());
            jsonObject.put(StringDecoder.decode("", ""), bmError.getMessage());
        } catch (Exception ignore) {}
        owner.adapter.listener.onShowFailed(owner.adapter, jsonObject.toString());
    }

    @Override
    public void onAdClicked(@NonNull IAd iAd) {
        owner.adapter.listener.onClicked(owner.adapter);
    }

    @Override
    public void onAdExpired(@NonNull IAd iAd) {
        owner.adapter.listener.onExpired(owner.adapter);
    }

    @Override
    public void onAdClosed(@NonNull IAd iAd, boolean finished) {
        owner.adapter.listener.onClosed(owner.adapter);
    }
}
