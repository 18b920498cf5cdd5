/* Stand-in for Play Billing (com.android.billingclient.api), not served here: the parameters of a purchase flow. */
package com.android.billingclient.api;

public final class BillingFlowParams {
    private BillingFlowParams() { }

    public static Builder newBuilder() { return new Builder(); }

    public static final class Builder {
        /**
         * Ignores the list, unlike Play Billing, which keeps it; setProductDetails below ignores
         * its argument too.
         */
        public Builder setProductDetailsParamsList(java.util.List<ProductDetailsParams> list) { return this; }

        public BillingFlowParams build() { return new BillingFlowParams(); }
    }

    public static final class ProductDetailsParams {
        private ProductDetailsParams() { }

        public static Builder newBuilder() { return new Builder(); }

        public static final class Builder {
            public Builder setProductDetails(ProductDetails productDetails) { return this; }

            public ProductDetailsParams build() { return new ProductDetailsParams(); }
        }
    }
}
