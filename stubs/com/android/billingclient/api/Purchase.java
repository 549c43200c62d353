package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for Play Billing's Purchase (Play Billing is not served here): the purchase JSON as c. */
public final class Purchase {
    public final JSONObject c;

    /**
     * Takes only the purchase JSON, while Play Billing's Purchase constructor also takes a
     * signature string.
     */
    public Purchase(String json) throws JSONException {
        c = new JSONObject(json);
    }

    /** productIds, else the single productId. */
    public List<String> getProducts() {
        List<String> products = new ArrayList<>();
        JSONArray ids = c.optJSONArray("productIds");
        if (ids != null) {
            for (int i = 0; i < ids.length(); i++) {
                products.add(ids.optString(i));
            }
        } else if (c.has("productId")) {
            products.add(c.optString("productId"));
        }
        return products;
    }

    /** 1 = purchased, 2 = pending (purchaseState 4 in the JSON). */
    public int getPurchaseState() {
        return c.optInt("purchaseState", 1) == 4 ? 2 : 1;
    }
}
