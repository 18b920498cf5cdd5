/* Stand-in for Play Billing (com.android.billingclient.api), not served here: the details of a product; the stand-in's store knows no product, so none is ever made. */
package com.android.billingclient.api;

import java.util.List;

public final class ProductDetails {
    private ProductDetails() { }

    public String getProductId() { return null; }

    public String getProductType() { return null; }

    public String getTitle() { return null; }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() { return null; }

    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() { return null; }

    public static final class OneTimePurchaseOfferDetails {
        private OneTimePurchaseOfferDetails() { }

        public String getFormattedPrice() { return null; }

        public long getPriceAmountMicros() { return 0; }

        public String getPriceCurrencyCode() { return null; }
    }

    public static final class SubscriptionOfferDetails {
        private SubscriptionOfferDetails() { }

        public PricingPhases getPricingPhases() { return null; }
    }

    public static final class PricingPhases {
        private PricingPhases() { }

        public List<PricingPhase> getPricingPhaseList() { return null; }
    }

    public static final class PricingPhase {
        private PricingPhase() { }

        public String getBillingPeriod() { return null; }

        public String getFormattedPrice() { return null; }

        public long getPriceAmountMicros() { return 0; }

        public String getPriceCurrencyCode() { return null; }
    }
}
