package com.facebook.analytics.bridge;

import com.facebook.m.t.s.a_2;
import com.calratec.sdk.base.MJSDK;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

import codec.StringDecoder;
import logging.AdLog;

// ConsentInformation 获取失败回调
public final class ConsentInfoFailureListener implements ConsentInformation.OnConsentInfoUpdateFailureListener {
    public final a_2 adManager;

    public ConsentInfoFailureListener(a_2 mgr) {
        adManager = mgr;
    }

    @Override
    public void onConsentInfoUpdateFailure(FormError error) {
        if (MJSDK.getIsUseOGRDg()) {
            adManager.setGdprConsent(Boolean.FALSE);
        } else {
            AdLog.log(StringDecoder.decode("", ""), 0);
        }
    }
}
