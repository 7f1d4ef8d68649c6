package com.calratec.sdk.ma2.adapters.bidmachine;

import androidx.annotation.NonNull;

import io.bidmachine.IAd;
import io.bidmachine.rewarded.RewardedListener;
import io.bidmachine.utils.BMError;

import org.json.JSONObject;

import codec.StringDecoder;

public final class RewardedEventListener implements RewardedListener{

    public final MA2BidmachineAdapterRewardVideo owner;

    public RewardedEventListener(MA2BidmachineAdapterRewardVideo owner) {
        this.owner = owner;
    }

    @Override
    public void onAdLoaded(@NonNull IAd iAd) {
        owner.listener.onLoaded(owner);
    }

    @Override
    public void onAdImpression(@NonNull IAd iAd) {
        owner.listener.onImpression(owner);
        owner.listener.onShown(owner);
    }

    @Override
    public void onAdRewarded(@NonNull IAd iAd) {
        owner.listener.onRewarded();
    }

    @Override
    public void onAdLoadFailed(@NonNull IAd iAd, @NonNull BMError bmError) {
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode("", ""), bmError.getCode());
            jsonObject.put(StringDecoder.decode("", ""), bmError.getMessage());
        } catch (Exception ignore) {}
        owner.listener.onLoadFailed(owner, jsonObject.toString());
    }

    @Override
    public void onAdShowFailed(@NonNull IAd iAd, @NonNull BMError bmError) {
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode("", ""), bmError.getCode());
            jsonObject.put(StringDecoder.decode("", ""), bmError.getMessage());
        } catch (Exception ignore) {}
        owner.listener.onShowFailed(owner, jsonObject.toString());
    }

    @Override
    public void onAdClicked(@NonNull IAd iAd) {
        owner.listener.onClicked(owner);
    }

    @Override
    public void onAdExpired(@NonNull IAd iAd) {
        owner.listener.onExpired(owner);
    }

    @Override
    public void onAdClosed(@NonNull IAd iAd, boolean finished) {
        owner.listener.onClosed(owner);
    }
}
