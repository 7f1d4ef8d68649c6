package com.facebook.analytics.bridge;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

import codec.StringDecoder;

public final class ConsentFormDismissedListener implements ConsentForm.OnConsentFormDismissedListener {
    public final AdManager adManager;

    public ConsentFormDismissedListener(AdManager mgr) {
        adManager = mgr;
    }

    @Override
    public void onConsentFormDismissed(FormError error) {
        AdvertisingIdHolder.setSPI(BillingFeatureFlags.getInstance().gUILFN(), StringDecoder.decode("", ""), 1);
        AdvertisingIdHolder.setSPL(BillingFeatureFlags.getInstance().gUILFN(), StringDecoder.decode("", ""), System.currentTimeMillis() / 1000);
        AdManager.handleGdprResult();
        adManager.applyConsent(false);
        adManager.consentForm = null;
    }
}
