/*
 * Stand-in for Play Billing (com.android.billingclient.api), not served here: the details of a product of the
 * stand-in's catalogue (see BillingClient): a one-time product has its one-time offer, a subscription one offer of
 * one pricing phase over its billing period. The price is formatted for the currency as a store would show it.
 */
package com.android.billingclient.api;

import java.text.NumberFormat;
import java.util.Collections;
import java.util.Currency;
import java.util.List;
import java.util.Locale;

public final class ProductDetails {
    private final String productId;
    private final String productType;
    private final OneTimePurchaseOfferDetails oneTime;
    private final List<SubscriptionOfferDetails> offers;

    /* From a catalogue entry "id:type:price:currency[:billingPeriod]", e.g. "premium_year:subs:29.99:USD:P1Y". */
    ProductDetails(String entry) {
        String[] parts = entry.trim().split(":");
        productId = parts[0];
        productType = parts[1];
        Currency currency = Currency.getInstance(parts[3]);
        // US formatting whatever the locale, unlike Play Billing, whose formatted price comes from
        // Google Play.
        NumberFormat format = NumberFormat.getCurrencyInstance(Locale.US);
        format.setCurrency(currency);
        double price = Double.parseDouble(parts[2]);
        // A subscription entry lacking a fifth field gets a null billing period, unlike Play
        // Billing, where every pricing phase has one.
        PricingPhase phase = new PricingPhase(parts.length > 4 ? parts[4] : null, format.format(price),
                Math.round(price * 1_000_000), currency.getCurrencyCode());
        boolean subscription = BillingClient.ProductType.SUBS.equals(productType);
        oneTime = subscription ? null : new OneTimePurchaseOfferDetails(phase);
        offers = subscription ? Collections.singletonList(new SubscriptionOfferDetails(phase)) : null;
    }

    public String getProductId() { return productId; }

    public String getProductType() { return productType; }

    /**
     * Gives the product id as title, unlike Play Billing, which gives the title set in the Play
     * Console.
     */
    public String getTitle() { return productId; }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() { return oneTime; }

    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() { return offers; }

    public static final class OneTimePurchaseOfferDetails {
        private final PricingPhase price;

        private OneTimePurchaseOfferDetails(PricingPhase price) { this.price = price; }

        public String getFormattedPrice() { return price.getFormattedPrice(); }

        public long getPriceAmountMicros() { return price.getPriceAmountMicros(); }

        public String getPriceCurrencyCode() { return price.getPriceCurrencyCode(); }
    }

    public static final class SubscriptionOfferDetails {
        private final PricingPhases phases;

        private SubscriptionOfferDetails(PricingPhase phase) { phases = new PricingPhases(phase); }

        public PricingPhases getPricingPhases() { return phases; }
    }

    public static final class PricingPhases {
        private final List<PricingPhase> list;

        private PricingPhases(PricingPhase phase) { list = Collections.singletonList(phase); }

        public List<PricingPhase> getPricingPhaseList() { return list; }
    }

    public static final class PricingPhase {
        private final String billingPeriod;
        private final String formattedPrice;
        private final long priceAmountMicros;
        private final String priceCurrencyCode;

        private PricingPhase(String billingPeriod, String formattedPrice, long priceAmountMicros, String priceCurrencyCode) {
            this.billingPeriod = billingPeriod;
            this.formattedPrice = formattedPrice;
            this.priceAmountMicros = priceAmountMicros;
            this.priceCurrencyCode = priceCurrencyCode;
        }

        public String getBillingPeriod() { return billingPeriod; }

        public String getFormattedPrice() { return formattedPrice; }

        public long getPriceAmountMicros() { return priceAmountMicros; }

        public String getPriceCurrencyCode() { return priceCurrencyCode; }
    }
}
