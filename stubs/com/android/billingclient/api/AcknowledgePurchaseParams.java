/* Stand-in for Play Billing (com.android.billingclient.api), not served here: the parameters of a call (nothing in the project builds one yet). */
package com.android.billingclient.api;

public final class AcknowledgePurchaseParams {
    private AcknowledgePurchaseParams() { }
}
