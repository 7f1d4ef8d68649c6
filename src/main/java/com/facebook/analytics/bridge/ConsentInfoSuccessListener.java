package com.facebook.analytics.bridge;

import com.calratec.sdk.base.MJSDK;
import com.google.android.ump.ConsentInformation;

import codec.StringDecoder;
import logging.AdLog;

// ConsentInformation 获取成功回调
public final class ConsentInfoSuccessListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final AdManager adManager;
    public final ConsentInformation information;
    public final boolean showIfNeeded;

    public ConsentInfoSuccessListener(AdManager mgr, ConsentInformation info, boolean show) {
        adManager = mgr;
        information = info;
        showIfNeeded = show;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        if (information.isConsentFormAvailable()) {
            if (information.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
                AdManager.loadConsentForm(adManager, information, showIfNeeded);
            } else if (information.getConsentStatus() == ConsentInformation.ConsentStatus.NOT_REQUIRED) {
                if (MJSDK.getIsUseOGRDg()) {
                    AdvertisingIdHolder.setSPI(BillingFeatureFlags.getInstance().gUILFN(), StringDecoder.decode("", ""), 3);
                    AdManager.showConsentForm(adManager);
                    AdManager.updateConsent(adManager, false);
                } else {
                    AdLog.log(StringDecoder.decode("", ""), 0);
                }
            } else {
                if (MJSDK.getIsUseOGRDg()) {
                    AdManager.showConsentForm(adManager);
                    AdManager.updateConsent(adManager, false);
                } else {
                    AdLog.log(StringDecoder.decode("", ""), 0);
                }
            }
        } else {
            if (MJSDK.getIsUseOGRDg()) {
                AdvertisingIdHolder.setSPI(BillingFeatureFlags.getInstance().gUILFN(), StringDecoder.decode("", ""), 4);
                AdManager.showConsentForm(adManager);
                AdManager.updateConsent(adManager, false);
            } else {
                AdLog.log(StringDecoder.decode("", ""), 0);
            }
        }
    }
}
