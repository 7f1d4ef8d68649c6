/*
 * Runs after the AppLovin SDK starts. It records a breadcrumb and, only when MJSDK.getGDPRType()
 * is 1, settles consent from the stored "gdprStatus" and the SDK's consent dialog state. Every
 * consent branch acts only when MJSDK.getIsUseOGRDg() is true and otherwise just logs. With retry
 * set, the flag is posted for 2000 ms later, whatever the GDPR type.
 */
package app.remote;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.calratec.sdk.base.MJSDK;
import com.facebook.m.t.s.a_2;
import com.facebook.m.t.s.c_2;
import com.facebook.m.t.s.e_2;
import com.facebook.m.t.s.h_2;

import logging.AdLog;

import util.TaskScheduler;

/**
 * Handles consent once AppLovin starts and can set gdprChecked after a short delay.
 */
public final class MaxInitListener implements AppLovinSdk.SdkInitializationListener {

    public final a_2 owner;
    public final boolean retry;

    public MaxInitListener(a_2 owner, boolean retry) {
        this.owner = owner;
        this.retry = retry;
    }

    @Override
    public void onSdkInitialized(AppLovinSdkConfiguration config) {
        e_2.logEmbraceBreadcrumb("max init success");
        if (MJSDK.getGDPRType() == 1) {
            int verificationStatus = c_2.getSPI(h_2.getInstance().gUILFN(), "gdprStatus");
            // Only a stored status of 0 consults the SDK's dialog state; any other stored value
            // marks consent handled and applies false.
            if (verificationStatus == 0) {
                AppLovinSdkConfiguration.ConsentDialogState state = config.getConsentDialogState();
                // APPLIES applies consent as true and, unlike the other branches here, does not
                // call onConsentHandled.
                if (state == AppLovinSdkConfiguration.ConsentDialogState.APPLIES) {
                    if (MJSDK.getIsUseOGRDg()) {
                        a_2.applyGdprConsent(this.owner, Boolean.TRUE);
                    } else {
                        AdLog.log("must use our own gdpr dlg", 0);
                    }
                } else if (state == AppLovinSdkConfiguration.ConsentDialogState.DOES_NOT_APPLY) {
                    if (MJSDK.getIsUseOGRDg()) {
                        // DOES_NOT_APPLY is the only branch that writes "gdprStatus"; it stores 3
                        // before marking consent handled and applying false.
                        c_2.setSPI(h_2.getInstance().gUILFN(), "gdprStatus", 3);
                        a_2.onConsentHandled(this.owner);
                        a_2.applyGdprConsent(this.owner, Boolean.FALSE);
                    } else {
                        AdLog.log("must use our own gdpr dlg", 0);
                    }
                } else {
                    // Any other dialog state, such as UNKNOWN, applies false without marking
                    // consent handled.
                    if (MJSDK.getIsUseOGRDg()) {
                        a_2.applyGdprConsent(this.owner, Boolean.FALSE);
                    } else {
                        AdLog.log("must use our own gdpr dlg", 0);
                    }
                }
            } else if (MJSDK.getIsUseOGRDg()) {
                a_2.onConsentHandled(this.owner);
                a_2.applyGdprConsent(this.owner, Boolean.FALSE);
            } else {
                AdLog.log("must use our own gdpr dlg", 0);
            }
        }

        if (this.retry) {
            TaskScheduler scheduler = TaskScheduler.getInstance();
            Runnable enableTask = new Runnable() {
                @Override
                public final void run() {
                    MaxInitListener.this.owner.gdprChecked = true;
                }
            };
            scheduler.post(enableTask, 2000L);
        }
    }

}
