/*
 * Reacts to a failed consent form load: it calls a_2.handleGdprResult, then stores Boolean.FALSE
 * through setGdprConsent on the a_2 instance given at construction, in that order.
 */
package app.remote;

import com.facebook.m.t.s.a_2;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

public final class ConsentLoadFailureListener implements UserMessagingPlatform.OnConsentFormLoadFailureListener {
    public final a_2 consentManager;

    public ConsentLoadFailureListener(a_2 consentManager) {
        this.consentManager = consentManager;
    }

    @Override // com.google.android.ump.UserMessagingPlatform.OnConsentFormLoadFailureListener
    public final void onConsentFormLoadFailure(FormError formError) {
        a_2.handleGdprResult();
        this.consentManager.setGdprConsent(Boolean.FALSE);
    }
}
