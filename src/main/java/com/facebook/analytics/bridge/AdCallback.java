package com.facebook.analytics.bridge;

import com.facebook.m.t.s.a_2;
import com.facebook.m.t.s.h_2;
import com.calratec.sdk.utils.LogUtil;

import ads.AdBase;
import ads.AdError2;
import ads.AdListener2;
import codec.StringDecoder;

public final class AdCallback implements AdListener2 {
    public final a_2 adManager;

    public AdCallback(a_2 mgr) {
        adManager = mgr;
    }

    @Override
    public void onAdLoaded(AdBase ad) {
        adManager.onAdLoadedDelayed(ad);
    }

    @Override
    public void onAdInfo(AdBase ad) {
        LogUtil.logDebug(StringDecoder.decode("", ""));
    }

    @Override
    public void onAdLoadFailed(String unitId, AdError2 error) {
        adManager.onAdLoadFailedDelayed(unitId, error);
    }

    @Override
    public void onAdClicked(AdBase ad) {
        LogUtil.logDebug(StringDecoder.decode("", ""));
        h_2.oBC();
        a_2.onClickBanner();
    }

    @Override
    public void onAdDisplayFailed(AdBase ad, AdError2 error) {
        LogUtil.logDebug(StringDecoder.decode("", ""));
    }

    @Override
    public void onAdDisplayed(AdBase ad) {
        LogUtil.logDebug(StringDecoder.decode("", ""));
    }

    @Override
    public void onAdExpanded(AdBase ad) {
        LogUtil.logDebug(StringDecoder.decode("", ""));
    }

    @Override
    public void onAdHidden(AdBase ad) {
        LogUtil.logDebug(StringDecoder.decode("", ""));
    }
}
