/*
 * Sells the one-time "no_ads" in-app product through the Play Billing library and records it in
 * preferences. onCreate builds the client with a purchase listener and starts connecting. Once
 * setup succeeds, queryPurchase fetches the product's details, shows its price and keeps them for
 * BuyNoAds, which launches the purchase flow. Results arrive in the purchase listener, which
 * passes each purchase to handlePurchase. A completed purchase sets "no_ads" to 1 in "ptQuiz", the
 * flag LevelActivity reads before creating its ad, and is acknowledged if it has not been already.
 */
package com.torrinia.periodictablequiz;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

public class NoAdsActivity extends AppCompatActivity {

    private BillingClient billingClient;
    /**
     * Null until the details query answers; BuyNoAds depends on it being filled.
     */
    private SkuDetails noAds_skuDetails = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_no_ads);

        PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {

            @Override
            public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases) {
                // Purchases are handled only when the code is OK and the list is non-null. A
                // cancel gets its own message, and any other code shows the library's debug text.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                    Toast.makeText(NoAdsActivity.this, "No Ads Purchase Successful", Toast.LENGTH_SHORT).show();
                    for (Purchase purchase : purchases) {
                        handlePurchase(purchase);
                    }
                } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                    Toast.makeText(NoAdsActivity.this, "Purchase Cancelled", Toast.LENGTH_SHORT).show();
                } else {
                    // Handle any other error codes.
                    Toast.makeText(NoAdsActivity.this, billingResult.getDebugMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        };

        // enablePendingPurchases lets the flow return purchases in the PENDING state, which
        // handlePurchase reports without granting anything.
        billingClient = BillingClient.newBuilder(NoAdsActivity.this).setListener(purchasesUpdatedListener).enablePendingPurchases().build();

        final BillingClientStateListener billingClientStateListener = new BillingClientStateListener() {

            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                // Product details are queried only after the connection has been set up
                // successfully.
                if(billingResult.getResponseCode()==BillingClient.BillingResponseCode.OK) {
                    // Load product details
                    queryPurchase();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Toast.makeText(NoAdsActivity.this, "Billing Service Disconnected, Try Again", Toast.LENGTH_SHORT).show();
            }
        };

        billingClient.startConnection(billingClientStateListener);
    }

    /**
     * Queries details for the single "no_ads" product. The response arrives asynchronously, so the
     * price text and noAds_skuDetails are filled in later, and only for an entry whose sku matches
     * exactly.
     */
    private void queryPurchase() {
        List<String> skuList = new ArrayList<>();
        skuList.add("no_ads");

        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();

        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);

        billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(@NonNull BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                    for (SkuDetails skuDetails : skuDetailsList) {
                        String sku = skuDetails.getSku();
                        String price = skuDetails.getPrice();
                        if ("no_ads".equals(sku)) {
                            TextView tvDonatePrice = (TextView) findViewById(R.id.tvNoAdsPrice);
                            tvDonatePrice.setText(price);
                            noAds_skuDetails = skuDetails;
                        }
                    }
                }
            }
        });
    }

    /**
     * Launches the purchase screen with the cached details, so it relies on queryPurchase having
     * answered. The outcome comes back through the listener set in onCreate, not through the
     * returned result.
     */
    public void BuyNoAds(View view) {
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setSkuDetails(noAds_skuDetails).build();
        BillingResult billingResult = billingClient.launchBillingFlow(NoAdsActivity.this, billingFlowParams);
    }

    /**
     * Grants the entitlement only in the PURCHASED state; PENDING only shows a message, and any
     * other state is ignored. The flag is written before acknowledging, so it is set whatever the
     * acknowledgement call returns.
     */
    private void handlePurchase(Purchase purchase) {
        final String purchaseToken = purchase.getPurchaseToken();

        AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener = new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
                // Purchase acknowledged
                Toast.makeText(NoAdsActivity.this, "Purchase acknowledged, Purchase Token:" + purchaseToken, Toast.LENGTH_SHORT).show();
            }
        };

        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            SharedPreferences sharedPref = getSharedPreferences("ptQuiz", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();

            // Grant entitlement to the user.
            editor.putInt("no_ads", 1);

            // Sync preferences
            editor.apply();

            // Acknowledge the purchase if it hasn't already been acknowledged.
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);
            }
        } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
            // Let the user know the purchase is still pending
            Toast.makeText(this, "Purchase is pending", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Finishes and starts a fresh MenuActivity rather than returning to an existing one; the
     * system back button does the same.
     */
    public void GoToMenu(View view) {
        finish();
        Intent intent = new Intent(getBaseContext(), MenuActivity.class);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        finish();
        Intent intent = new Intent(getBaseContext(), MenuActivity.class);
        startActivity(intent);
    }
}
