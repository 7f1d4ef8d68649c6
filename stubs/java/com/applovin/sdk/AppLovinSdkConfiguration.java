package com.applovin.sdk;

/** Stand-in for the AppLovin SDK's configuration: the user is where consent applies. */
public final class AppLovinSdkConfiguration {
    public ConsentDialogState getConsentDialogState() {
        // Always APPLIES here.
        return ConsentDialogState.APPLIES;
    }

    public enum ConsentDialogState {
        UNKNOWN, APPLIES, DOES_NOT_APPLY
    }
}
