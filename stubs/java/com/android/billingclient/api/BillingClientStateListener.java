package com.android.billingclient.api;

/** Stand-in for Google Play Billing: a listener of the billing client. */
public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult result);
    void onBillingServiceDisconnected();
}
