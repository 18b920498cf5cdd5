/* Stand-in for Play Billing (com.android.billingclient.api), not served here: a callback. */
package com.android.billingclient.api;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, java.util.List<Purchase> purchases);
}
