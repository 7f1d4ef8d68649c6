package com.facebook.analytics.bridge;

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
                    AdManager.updateConsent(initListener.adManager, true);
                } else {
                    AdLog.log(StringDecoder.decode("", ""), 0);
                }
            } else {
                if (MJSDK.getIsUseOGRDg()) {
                    AdvertisingIdHolder.setSPI(BillingFeatureFlags.getInstance().gUILFN(), StringDecoder.decode("", ""), 3);
                    AdManager.showConsentForm(initListener.adManager);
                    AdManager.updateConsent(initListener.adManager, false);
                } else {
                    AdLog.log(StringDecoder.decode("", ""), 0);
                }
            }
        } else {
            if (MJSDK.getIsUseOGRDg()) {
                AdvertisingIdHolder.setSPI(BillingFeatureFlags.getInstance().gUILFN(), StringDecoder.decode("", ""), 4);
                AdManager.showConsentForm(initListener.adManager);
                AdManager.updateConsent(initListener.adManager, false);
            } else {
                AdLog.log(StringDecoder.decode("", ""), 0);
            }
        }
    }
}
