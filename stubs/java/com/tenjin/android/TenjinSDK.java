package com.tenjin.android;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Tenjin attribution SDK (com.tenjin:android-sdk). Sends nothing: each call is
 * kept in {@link #logged}, in order, with the API key it came through, and written to the log.
 */
public final class TenjinSDK {
    private static final String TAG = "TenjinSDK";
    private static final Map<String, TenjinSDK> instances = new HashMap<>();

    /** What the app sent, one line per call, e.g. "key1 event level_up". */
    public static final List<String> logged = Collections.synchronizedList(new ArrayList<>());

    private final String apiKey;

    private TenjinSDK(String apiKey) {
        this.apiKey = apiKey;
    }

    /**
     * The context is ignored here; the real SDK uses it to read app and device data.
     */
    public static synchronized TenjinSDK getInstance(Context context, String apiKey) {
        TenjinSDK sdk = instances.get(apiKey);
        if (sdk == null) {
            sdk = new TenjinSDK(apiKey);
            instances.put(apiKey, sdk);
        }
        return sdk;
    }

    /** Starts the session (sends the install/open event). */
    public void connect() {
        keep("connect");
    }

    public void setCustomerUserId(String userId) {
        keep("customerUserId " + userId);
    }

    public void eventWithName(String name) {
        keep("event " + name);
    }

    public void eventWithNameAndValue(String name, String value) {
        keep("event " + name + " " + value);
    }

    public void eventWithNameAndValue(String name, int value) {
        keep("event " + name + " " + value);
    }

    public void eventAdImpressionAppLovin(String json) {
        keep("adImpressionAppLovin " + json);
    }

    public void transaction(String productName, String currencyCode, int quantity, double unitPrice,
                            String purchaseData, String dataSignature) {
        keep("transaction " + productName + " " + currencyCode + " " + quantity + " " + unitPrice
                + " " + purchaseData + " " + dataSignature);
    }

    private void keep(String line) {
        String entry = apiKey + " " + line;
        logged.add(entry);
        Log.d(TAG, entry);
    }
}
