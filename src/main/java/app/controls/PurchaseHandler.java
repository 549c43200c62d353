/*
 * Billing callback target tied to one BillingApplication. After a successful setup it starts a
 * purchase query and a product-details query for the single in-app product "premium".
 * retryPurchaseUpdate empties the app's purchase list and posts follow-up work two seconds later.
 * handlePurchases reads each purchase's JSON and sends an acknowledgement for any that is not yet
 * acknowledged. All three rely on the handler, purchases and billingClient that
 * BillingApplication.onCreate sets.
 */
package app.controls;

import billingapi.ProductEntry;
import billingapi.ProductQuery;
import billingapi.ProductQueryParams;
import billingapi.ResultInfo;

import callbacks.ActionCallback;

import com.android.billingclient.api.Purchase;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;

import org.json.JSONArray;
import org.json.JSONObject;

import speed.ButtonSpeedListener;

public final class PurchaseHandler {
    public final BillingApplication billing;

    public PurchaseHandler(BillingApplication billing) {
        this.billing = billing;
    }

    public final void onSetupFinished(ResultInfo result) {
        // Only a zero response code leads to any queries; any other setup result is ignored.
        if (result.responseCode == 0) {
            System.out.getClass();
            final androidx.activity.k_2 refreshTask = new androidx.activity.k_2(16, this);
            final BillingApplication app = this.billing;
            // queryPurchasesAsync wraps this task into its listener only on its first call.
            app.queryPurchasesAsync(refreshTask);
            System.out.getClass();
            final ButtonSpeedListener speedListener = new ButtonSpeedListener((Object) null);
            speedListener.productId = "premium";
            speedListener.productType = "inapp";
            final List products = Collections.singletonList(new ProductEntry(speedListener));
            final ProductQueryParams gestureDetector = new ProductQueryParams();
            // Query rules: a non-empty product list whose entries share one product type.
            if (products.isEmpty()) {
                throw new IllegalArgumentException("Product list cannot be empty.");
            }
            final String playPassType = "play_pass_subs";
            final HashSet productTypes = new HashSet();
            final ListIterator iterator = products.listIterator(0);
            while (iterator.hasNext()) {
                final ProductEntry entry = (ProductEntry) iterator.next();
                // play_pass_subs entries are left out of the type count. For example, inapp plus
                // play_pass_subs counts as one type and passes, while inapp plus subs counts as
                // two and throws.
                if (!playPassType.equals(entry.productType)) {
                    productTypes.add(entry.productType);
                }
            }
            if (productTypes.size() > 1) {
                throw new IllegalArgumentException("All products should be of the same product type.");
            }
            // The params get their own copy of the list, not the singleton list itself.
            gestureDetector.productList = new ArrayList(products);
            if (gestureDetector.productList == null) {
                throw new IllegalArgumentException("Product list must be set to a non empty list.");
            }
            final ProductQuery query = new ProductQuery(gestureDetector);
            // Product details come back to a fresh PurchaseHandler bound to the same application.
            app.billingClient.queryProductDetails(query, new PurchaseHandler(app));
        }
    }

    public final void retryPurchaseUpdate(final ResultInfo result, final List list) {
        this.billing.purchases.clear();
        final PrintStream out = System.out;
        final int responseCode = result.responseCode;
        list.size();
        out.getClass();
        // The emptied list stays empty until the posted task runs 2000 ms later on the handler
        // created in onCreate.
        this.billing.handler.postDelayed(new androidx.emoji2.text.o(this, result, list, 5), 2000L);
    }
    
    public final void handlePurchases(final ResultInfo result, final List list) {
        // A non-zero code or a null list skips all processing.
        if (result.responseCode == 0 && list != null) {
            for (Purchase purchase : (List<Purchase>) list) {
                this.billing.getClass();
                final PrintStream out = System.out;
                purchase.getClass();
                final ArrayList productIds = new ArrayList();
                final JSONObject c3 = purchase.c;
                // A productIds array takes precedence; a single productId key is the fallback.
                if (c3.has("productIds")) {
                    final JSONArray optJSONArray = c3.optJSONArray("productIds");
                    if (optJSONArray != null) {
                        int i = 0;
                        while (i < optJSONArray.length()) {
                            productIds.add(optJSONArray.optString(i));
                            ++i;
                        }
                    }
                } else if (c3.has("productId")) {
                    productIds.add(c3.optString("productId"));
                }
                // Throws IndexOutOfBoundsException when neither key is present or the array is
                // empty.
                final String productId = (String) productIds.get(0);
                // quantity defaults to 1 when the key is missing.
                final int quantity = c3.optInt("quantity", 1);
                out.getClass();
                // A missing purchaseState is read as 1; any state other than 4 goes on to the
                // acknowledgement check.
                if ((c3.optInt("purchaseState", 1) != 4) ? true : false) {
                    // acknowledged defaults to true, so a purchase without that key is never
                    // acknowledged here.
                    if (!c3.optBoolean("acknowledged", true)) {
                        // The token comes from "token", with "purchaseToken" as the fallback when
                        // that key is absent.
                        final String optString = c3.optString("token", c3.optString("purchaseToken"));
                        if (optString == null) {
                            throw new IllegalArgumentException("Purchase token must be set");
                        }
                        final androidx.emoji2.text.u_2 params = new androidx.emoji2.text.u_2(2);
                        params.b = optString;
                        this.billing.billingClient.acknowledgePurchase(new ActionCallback(10, this.billing), params);
                    }
                }
            }
        }
    }
}
