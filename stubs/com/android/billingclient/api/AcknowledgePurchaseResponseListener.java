// Stand-in for the app store's billing library, which can't be had here: it answers unpaid, and
// only a test's own call gives it products or lets a purchase flow end paid or pending.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
