/* Stand-in for Play Billing (com.android.billingclient.api), not served here: the products to query (the product list and its builder). */
package com.android.billingclient.api;

public final class QueryProductDetailsParams {
    private QueryProductDetailsParams() { }

    public static Builder newBuilder() { return new Builder(); }

    public static final class Builder {
        public Builder setProductList(java.util.List<Product> productList) { return this; }

        public QueryProductDetailsParams build() { return new QueryProductDetailsParams(); }
    }

    public static final class Product {
        public static Builder newBuilder() { return new Builder(); }

        public static final class Builder {
            public Builder setProductId(String productId) { return this; }

            public Builder setProductType(String productType) { return this; }

            public Product build() { return new Product(); }
        }
    }
}
