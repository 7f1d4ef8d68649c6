package com.facebook.analytics.bridge;

import com.facebook.m.t.s.a_2;
import com.facebook.m.t.s.c_2;
import com.facebook.m.t.s.h_2;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

import codec.StringDecoder;

public final class ConsentFormDismissedListener implements ConsentForm.OnConsentFormDismissedListener {
    public final a_2 adManager;

    public ConsentFormDismissedListener(a_2 mgr) {
        adManager = mgr;
    }

    @Override
    public void onConsentFormDismissed(FormError error) {
        c_2.setSPI(h_2.getInstance().gUILFN(), StringDecoder.decode("", ""), a_2.consentFormChoice());
        c_2.setSPL(h_2.getInstance().gUILFN(), StringDecoder.decode("", ""), System.currentTimeMillis() / 1000);
        a_2.handleGdprResult();
        adManager.setGdprConsent(false);
        adManager.consentForm = null;
    }
}
