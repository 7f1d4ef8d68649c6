package com.android.billingclient.api;

import java.util.List;

/** Stand-in for Google Play Billing: an owned purchase (the stand-in store never makes one). */
public final class Purchase {
    private final List<String> products;
    private final String purchaseToken;
    private final String orderId;
    private final int purchaseState;

    /**
     * Takes fields; Play Billing parses a Purchase from JSON.
     */
    public Purchase(List<String> products, String purchaseToken, String orderId, int purchaseState) {
        this.products = products;
        this.purchaseToken = purchaseToken;
        this.orderId = orderId;
        this.purchaseState = purchaseState;
    }

    public List<String> getProducts() {
        return products;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public static final class PurchaseState {
        public static final int PURCHASED = 1;
    }
}
