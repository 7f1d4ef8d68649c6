package com.facebook.analytics.bridge;

import com.facebook.m.t.s.a_2;
import com.facebook.m.t.s.c_2;
import com.facebook.m.t.s.h_2;
import com.calratec.sdk.base.MJSDK;
import com.google.android.ump.ConsentInformation;

import codec.StringDecoder;
import logging.AdLog;

// ConsentInformation 获取成功回调
public final class RetrySuccessListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final ConsentInformation information;
    public final InitCompleteListener initListener;

    public RetrySuccessListener(InitCompleteListener listener, ConsentInformation info) {
        initListener = listener;
        information = info;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        if (information.isConsentFormAvailable()) {
            if (information.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
                if (MJSDK.getIsUseOGRDg()) {
                    a_2.applyGdprConsent(initListener.adManager, true);
                } else {
                    AdLog.log(StringDecoder.decode("", ""), 0);
                }
            } else {
                if (MJSDK.getIsUseOGRDg()) {
                    c_2.setSPI(h_2.getInstance().gUILFN(), StringDecoder.decode("", ""), a_2.GDPR_NOT_EEA);
                    a_2.onConsentHandled(initListener.adManager);
                    a_2.applyGdprConsent(initListener.adManager, false);
                } else {
                    AdLog.log(StringDecoder.decode("", ""), 0);
                }
            }
        } else {
            if (MJSDK.getIsUseOGRDg()) {
                c_2.setSPI(h_2.getInstance().gUILFN(), StringDecoder.decode("", ""), a_2.GDPR_LIMIT);
                a_2.onConsentHandled(initListener.adManager);
                a_2.applyGdprConsent(initListener.adManager, false);
            } else {
                AdLog.log(StringDecoder.decode("", ""), 0);
            }
        }
    }
}
