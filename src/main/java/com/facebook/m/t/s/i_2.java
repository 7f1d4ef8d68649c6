package com.facebook.m.t.s;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.utils.LogUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

/**
 * In-app purchases through Google Play Billing. type 0 is a one-time product, any other a
 * subscription. Results reach the game through h_2's natives nPaeRt (purchase) and nAPIRt
 * (products); bought one-time products are consumed.
 */
public class i_2 {
    private static final i_2 instance = new i_2();
    private BillingClient client;
    private boolean connected;
    private final List<Runnable> waiting = new ArrayList<>();

    public static i_2 getInstance() {
        return instance;
    }

    private static String productType(int type) {
        return type == 0 ? BillingClient.ProductType.INAPP : BillingClient.ProductType.SUBS;
    }

    /** Runs the call once the billing client is connected. */
    private void whenConnected(Runnable call) {
        if (connected) {
            call.run();
            return;
        }
        waiting.add(call);
        // A client that exists but is not connected is still setting up; the call waits for
        // onBillingSetupFinished.
        if (client != null) {
            return;
        }
        // With no activity there is no context, so the queued calls are dropped without running
        // and no result reaches the game.
        Context context = MJSDK.currentActivity != null ? MJSDK.currentActivity.getApplicationContext() : null;
        if (context == null) {
            waiting.clear();
            return;
        }
        client = BillingClient.newBuilder(context).setListener(this::onPurchasesUpdated)
                .enablePendingPurchases().build();
        client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                // Only OK counts as connected. On failure the client is dropped so the next call
                // starts a new connection, and the queued calls still run and see connected false.
                connected = result.getResponseCode() == BillingClient.BillingResponseCode.OK;
                if (!connected) {
                    client = null;
                }
                // Copying before clearing lets a queued call add to waiting while this loop runs.
                List<Runnable> calls = new ArrayList<>(waiting);
                waiting.clear();
                for (Runnable waitingCall : calls) {
                    waitingCall.run();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Dropping the client makes the next whenConnected build and connect a new one.
                connected = false;
                client = null;
            }
        });
    }

    private void queryProducts(String[] productIds, int type, Consumer<List<ProductDetails>> then) {
        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        for (String id : productIds) {
            if (id != null && !id.isEmpty()) {
                products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(id)
                        .setProductType(productType(type)).build());
            }
        }
        // Empty or skipped ids and a missing connection both give an empty list, so callers report
        // failure instead of waiting.
        if (products.isEmpty() || !connected) {
            then.accept(Collections.emptyList());
            return;
        }
        client.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(products).build(),
                (result, details) -> then.accept(details != null ? details : Collections.emptyList()));
    }

    public void MJpae(String productId, int type) {
        MJpaeS(productId, type, "");
    }

    /** Buys the product; extra is handed to the store as the buyer's account id. */
    public void MJpaeS(String productId, int type, String extra) {
        if (productId == null || productId.isEmpty()) {
            LogUtil.logError("purchase: no product id");
            h_2.nPaeRt("", 0, "");
            return;
        }
        whenConnected(() -> queryProducts(new String[]{productId}, type, details -> {
            Activity activity = MJSDK.currentActivity;
            if (details.isEmpty() || activity == null) {
                LogUtil.logError("purchase: product " + productId + " not in the store");
                h_2.nPaeRt(productId, 0, "");
                return;
            }
            BillingFlowParams params = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(Collections.singletonList(BillingFlowParams.ProductDetailsParams
                            .newBuilder().setProductDetails(details.get(0)).build()))
                    .setObfuscatedAccountId(extra).build();
            // Only a failed launch is reported here; the outcome of a launched flow arrives
            // through onPurchasesUpdated.
            if (client.launchBillingFlow(activity, params).getResponseCode() != BillingClient.BillingResponseCode.OK) {
                h_2.nPaeRt(productId, 0, "");
            }
        }));
    }

    private void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        // A cancelled or failed purchase is reported with an empty id and status 0.
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            LogUtil.logDebug("purchase not made: " + result.getResponseCode() + " " + result.getDebugMessage());
            h_2.nPaeRt("", 0, "");
            return;
        }
        for (Purchase purchase : purchases) {
            // Pending purchases are not reported here; onResume queries them again later.
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                // A purchase can hold several products; only the first id goes to the game.
                h_2.nPaeRt(purchase.getProducts().get(0), 1, purchase.getOrderId());
            }
        }
    }

    /** The store's products as JSON: id, title, price, priceMicros, currency. */
    public void gAPI(String[] productIds, int type) {
        // The second list is empty, so its query answers at once with no store call.
        gAPIN(productIds, type, new String[0], type);
    }

    public void gAPIFJS(String productIds) {
        gAPI(productIds.split(","), 0);
    }

    public void gAPIN(String[] productIds, int type, String[] otherProductIds, int otherType) {
        // The two queries run one after the other, and one JSON array goes to the game after both
        // finish.
        whenConnected(() -> queryProducts(productIds, type, first -> queryProducts(otherProductIds, otherType, second -> {
            JSONArray json = new JSONArray();
            List<ProductDetails> all = new ArrayList<>(first);
            all.addAll(second);
            for (ProductDetails d : all) {
                try {
                    // Subscriptions have no one-time offer, so they get an empty price, 0 micros
                    // and an empty currency.
                    ProductDetails.OneTimePurchaseOfferDetails offer = d.getOneTimePurchaseOfferDetails();
                    // Micros are millionths of the currency, so 990000 is 0.99.
                    json.put(new JSONObject().put("id", d.getProductId()).put("title", d.getTitle())
                            .put("price", offer != null ? offer.getFormattedPrice() : "")
                            .put("priceMicros", offer != null ? offer.getPriceAmountMicros() : 0)
                            .put("currency", offer != null ? offer.getPriceCurrencyCode() : ""));
                } catch (Exception e) {
                    LogUtil.logError("product " + d.getProductId() + ": " + e.getMessage());
                }
            }
            h_2.nAPIRt(json.toString());
        })));
    }

    public void gAPINFJS(String productIds, String otherProductIds) {
        // The first list is queried as one-time products, the second as subscriptions.
        gAPIN(productIds.split(","), 0, otherProductIds.split(","), 1);
    }

    /** Consumes the owned one-time products among these ids, so they can be bought again. */
    public void dcNCP(String[] productIds, int count) {
        List<String> ids = new ArrayList<>();
        // The count caps the ids taken; a count of 0 or less consumes nothing.
        for (int i = 0; i < Math.min(count, productIds.length); i++) {
            ids.add(productIds[i]);
        }
        whenConnected(() -> {
            // A failed setup still runs queued calls, so this guards the client use.
            if (!connected) {
                return;
            }
            client.queryPurchasesAsync(QueryPurchasesParams.newBuilder()
                    .setProductType(BillingClient.ProductType.INAPP).build(), (result, purchases) -> {
                for (Purchase purchase : purchases) {
                    // A purchase is consumed only when every one of its products is among the ids.
                    if (ids.containsAll(purchase.getProducts())) {
                        client.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken())
                                .build(), (consumed, token) -> LogUtil.logDebug("consume " + token + ": "
                                + consumed.getResponseCode()));
                    }
                }
            });
        });
    }

    public void dcNCPFJS(String productIds) {
        String[] ids = productIds.split(",");
        dcNCP(ids, ids.length);
    }

    /** Back in the game: purchases made meanwhile (e.g. pending ones) reach the game. */
    public void onResume() {
        // Without a client billing never started, so there is nothing to refresh.
        if (client == null) {
            return;
        }
        whenConnected(() -> client.queryPurchasesAsync(QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP).build(), this::onPurchasesUpdated));
    }

    /** Play Billing hands results to its listener, not to onActivityResult: nothing to do here. */
    public void oIAAR(int requestCode, int resultCode, Intent data) {
    }
}
