package com.android.billingclient.api;

/** Stand-in for Google Play Billing: a listener of the billing client. */
public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult result, String purchaseToken);
}
