package com.facebook.analytics.bridge;

import com.facebook.m.t.s.a_2;
import com.facebook.m.t.s.c_2;
import com.facebook.m.t.s.h_2;
import com.calratec.sdk.base.MJSDK;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import codec.StringDecoder;
import logging.AdLog;

import util.TaskScheduler;

// Mobile Ads SDK 初始化完成回调
public final class InitCompleteListener implements OnInitializationCompleteListener {
    public final a_2 adManager;
    public final boolean delayEnable;

    public InitCompleteListener(a_2 mgr, boolean enable) {
        adManager = mgr;
        delayEnable = enable;
    }

    private void requestConsentInfo() {
        final ConsentInformation consentInfo;
        if (c_2.getSPI(h_2.getInstance().gUILFN(), StringDecoder.decode("", "")) == a_2.GDPR_NOT_SET) {
            consentInfo = UserMessagingPlatform.getConsentInformation(MJSDK.currentActivity.getApplicationContext());
            ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                    .setTagForUnderAgeOfConsent(false)
                    .build();
            consentInfo.requestConsentInfoUpdate(
                    MJSDK.currentActivity,
                    params,
                    new RetrySuccessListener(this, consentInfo),
                    new RetryFailureListener(this)
            );
        } else {
            if (MJSDK.getIsUseOGRDg()) {
                a_2.onConsentHandled(adManager);
                a_2.applyGdprConsent(adManager, false);
            } else {
                AdLog.log(StringDecoder.decode("", ""), 0);
            }
        }
    }

    @Override
    public void onInitializationComplete(InitializationStatus status) {
        if (1 == MJSDK.getGDPRType()) {
            // 延迟请求 ConsentInformation
            TaskScheduler.instance.postDelayed(this::requestConsentInfo, 0L);
        }

        if (delayEnable) {
            // 延迟 2 秒后启用标志
            TaskScheduler.runDelayed(new DelayedEnableRunnable(this), 2000L);
        }
    }
}
