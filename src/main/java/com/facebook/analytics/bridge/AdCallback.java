package com.facebook.analytics.bridge;

import com.calratec.sdk.utils.LogUtil;

import ads.AdBase;
import ads.AdError2;
import ads.AdListener2;
import codec.StringDecoder;

public final class AdCallback implements AdListener2 {
    public final AdManager adManager;

    public AdCallback(AdManager mgr) {
        adManager = mgr;
    }

    @Override
    public void onAdLoaded(AdBase ad) {
        adManager.handleAdLoaded(ad);
    }

    @Override
    public void onAdRequested(AdBase ad) {
        LogUtil.logDebug(StringDecoder.decode("", ""));
    }

    @Override
    public void onAdFailed(String unitId, AdError2 error) {
        adManager.handleAdFailed(unitId, error);
    }

    @Override
    public void onAdClosed(AdBase ad) {
        LogUtil.logDebug(StringDecoder.decode("", ""));
        BillingFeatureFlags.oBC();
        AdManager.resetSession();
    }

    @Override
    public void onAdPlayFailed(AdBase ad, AdError2 error) {
        LogUtil.logDebug(StringDecoder.decode("", ""));
    }

    @Override
    public void onAdImpression(AdBase ad) {
        LogUtil.logDebug(StringDecoder.decode("", ""));
    }

    @Override
    public void onAdStarted(AdBase ad) {
        LogUtil.logDebug(StringDecoder.decode("", ""));
    }

    @Override
    public void onAdFinished(AdBase ad) {
        LogUtil.logDebug(StringDecoder.decode("", ""));
    }
}
