package com.facebook.analytics.bridge;

import android.preference.PreferenceManager;

import com.facebook.m.t.s.a_2;
import com.facebook.m.t.s.c_2;
import com.facebook.m.t.s.h_2;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

import codec.StringDecoder;
import util.LocalKeyValueStore;

public final class ConsentFormDismissedListener implements ConsentForm.OnConsentFormDismissedListener {
    public final a_2 adManager;

    public ConsentFormDismissedListener(a_2 mgr) {
        adManager = mgr;
    }

    @Override
    public void onConsentFormDismissed(FormError error) {
        // The form keeps the choice in its TCF data: granted is consent to purpose 1
        String purposes = PreferenceManager.getDefaultSharedPreferences(LocalKeyValueStore.getInstance().context)
                .getString("IABTCF_PurposeConsents", "");
        c_2.setSPI(h_2.getInstance().gUILFN(), StringDecoder.decode("", ""), purposes.startsWith("1") ? 1 : 2);
        c_2.setSPL(h_2.getInstance().gUILFN(), StringDecoder.decode("", ""), System.currentTimeMillis() / 1000);
        a_2.handleGdprResult();
        adManager.setGdprConsent(false);
        adManager.consentForm = null;
    }
}
