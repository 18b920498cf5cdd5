/* Stand-in for Play Billing (com.android.billingclient.api), not served here: the parameters of a call (billing.StoreBilling builds one). */
package com.android.billingclient.api;

public final class ConsumeParams {
    private ConsumeParams() { }

    public static Builder newBuilder() { return new Builder(); }

    public static final class Builder {
        public Builder setPurchaseToken(String purchaseToken) { return this; }

        public ConsumeParams build() { return new ConsumeParams(); }
    }
}
