package remote;

import com.facebook.m.t.s.a_2;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

/**
 * When the UMP consent form has loaded: keeps it for a_2.showCF, then asks the game for its own
 * GDPR dialog while consent is required (or the stored decision is too old); otherwise the stored
 * decision applies. The success twin of app.remote.ConsentLoadFailureListener.
 */
public final class ConsentFormLoadSuccessListener implements UserMessagingPlatform.OnConsentFormLoadSuccessListener {
    public final a_2 manager;
    public final ConsentInformation information;
    public final boolean overTime;

    public ConsentFormLoadSuccessListener(a_2 manager, ConsentInformation information, boolean overTime) {
        this.manager = manager;
        this.information = information;
        this.overTime = overTime;
    }

    @Override
    public void onConsentFormLoadSuccess(ConsentForm form) {
        // The form is stored before either branch, so it is kept whichever way consent goes.
        a_2.setConsentForm(manager, form);
        // overTime forces the game's dialog even when UMP no longer reports consent as REQUIRED.
        if (overTime || ConsentInformation.ConsentStatus.REQUIRED == information.getConsentStatus()) {
            a_2.applyGdprConsent(manager, Boolean.TRUE);
        } else {
            // Only this branch calls onConsentHandled, and it calls it before FALSE is applied.
            a_2.onConsentHandled(manager);
            a_2.applyGdprConsent(manager, Boolean.FALSE);
        }
    }
}
