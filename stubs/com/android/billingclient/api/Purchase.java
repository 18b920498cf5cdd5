/*
 * Stand-in for Play Billing (com.android.billingclient.api), not served here: a purchase read from its JSON, as the real class reads it
 * ("productIds", "acknowledged"). The stand-in's client never makes one:
 * only a test may, by code among the tests.
 */
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    private final String originalJson;
    private final JSONObject json;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        this.originalJson = jsonPurchaseInfo;
        this.json = new JSONObject(jsonPurchaseInfo);
    }

    public List<String> getProducts() {
        List<String> products = new ArrayList<>();
        JSONArray ids = json.optJSONArray("productIds");
        for (int i = 0; ids != null && i < ids.length(); i++) products.add(ids.optString(i));
        return products;
    }

    public boolean isAcknowledged() { return json.optBoolean("acknowledged", true); }

    public String getPurchaseToken() { return json.optString("purchaseToken"); }

    @Override
    public boolean equals(Object other) {
        return other instanceof Purchase && originalJson.equals(((Purchase) other).originalJson);
    }

    @Override
    public int hashCode() { return originalJson.hashCode(); }

    @Override
    public String toString() { return "Purchase. Json: " + originalJson; }
}
