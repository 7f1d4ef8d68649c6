package com.facebook.analytics.bridge;

import com.facebook.m.t.s.a_2;
import com.facebook.m.t.s.c_2;
import com.facebook.m.t.s.h_2;
import com.calratec.sdk.base.MJSDK;
import com.google.android.ump.ConsentInformation;

import codec.StringDecoder;
import logging.AdLog;

// ConsentInformation 获取成功回调
public final class ConsentInfoSuccessListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final a_2 adManager;
    public final ConsentInformation information;
    public final boolean showIfNeeded;

    public ConsentInfoSuccessListener(a_2 mgr, ConsentInformation info, boolean show) {
        adManager = mgr;
        information = info;
        showIfNeeded = show;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        if (information.isConsentFormAvailable()) {
            if (information.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
                a_2.loadConsentForm(adManager, information, showIfNeeded);
            } else if (information.getConsentStatus() == ConsentInformation.ConsentStatus.NOT_REQUIRED) {
                if (MJSDK.getIsUseOGRDg()) {
                    c_2.setSPI(h_2.getInstance().gUILFN(), StringDecoder.decode("", ""), a_2.GDPR_NOT_EEA);
                    a_2.onConsentHandled(adManager);
                    a_2.applyGdprConsent(adManager, false);
                } else {
                    AdLog.log(StringDecoder.decode("", ""), 0);
                }
            } else {
                if (MJSDK.getIsUseOGRDg()) {
                    a_2.onConsentHandled(adManager);
                    a_2.applyGdprConsent(adManager, false);
                } else {
                    AdLog.log(StringDecoder.decode("", ""), 0);
                }
            }
        } else {
            if (MJSDK.getIsUseOGRDg()) {
                c_2.setSPI(h_2.getInstance().gUILFN(), StringDecoder.decode("", ""), a_2.GDPR_LIMIT);
                a_2.onConsentHandled(adManager);
                a_2.applyGdprConsent(adManager, false);
            } else {
                AdLog.log(StringDecoder.decode("", ""), 0);
            }
        }
    }
}
