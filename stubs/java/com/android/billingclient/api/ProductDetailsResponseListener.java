package com.android.billingclient.api;

import java.util.List;

/** Stand-in for Google Play Billing: a listener of the billing client. */
public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult result, List<ProductDetails> details);
}
