// Stand-in for the app store's billing library, which can't be had here: it answers unpaid, and
// only a test's own call gives it products or lets a purchase flow end paid or pending.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BillingClient {

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int DEVELOPER_ERROR = 5;
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";
    }

    /** Product id to price; empty until a test puts a product in. */
    private static final Map<String, String> catalogue = new HashMap<>();
    /** How the next purchase flow ends; 0 means the person cancels it. */
    private static int nextFlowPurchaseState = 0;

    public static void putInCatalogue(String sku, String price) {
        catalogue.put(sku, price);
    }

    public static void endNextFlowWith(int purchaseState) {
        nextFlowPurchaseState = purchaseState;
    }

    public static void resetStore() {
        catalogue.clear();
        nextFlowPurchaseState = 0;
    }

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Map<String, Purchase> purchases = new HashMap<>();

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public void startConnection(BillingClientStateListener listener) {
        // Reports setup finished with OK before returning and binds to no service, while the real
        // library connects and calls back later.
        listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        List<SkuDetails> found = new ArrayList<>();
        for (String sku : params.skusList) {
            if (catalogue.containsKey(sku)) {
                found.add(new SkuDetails(sku, catalogue.get(sku)));
            }
        }
        listener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), found);
    }

    /**
     * Calls the purchases listener before returning and shows no purchase screen; the real library
     * opens that screen and reports the outcome later.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (params.skuDetails == null) {
            BillingResult error = new BillingResult(BillingResponseCode.DEVELOPER_ERROR, "SKU details are missing");
            purchasesUpdatedListener.onPurchasesUpdated(error, null);
            return error;
        }
        int purchaseState = nextFlowPurchaseState;
        nextFlowPurchaseState = 0;
        if (purchaseState == 0) {
            purchasesUpdatedListener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED, "The user cancelled"), null);
        } else {
            Purchase purchase = new Purchase(UUID.randomUUID().toString(), purchaseState);
            purchases.put(purchase.getPurchaseToken(), purchase);
            purchasesUpdatedListener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK, ""), Collections.singletonList(purchase));
        }
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        purchases.get(params.purchaseToken).acknowledged = true;
        listener.onAcknowledgePurchaseResponse(new BillingResult(BillingResponseCode.OK, ""));
    }
}
