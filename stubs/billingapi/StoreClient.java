package billingapi;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.emoji2.text.u_2;

import app.controls.PurchaseHandler;

import callbacks.ActionCallback;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for Play Billing's BillingClient (Play Billing is not served here). It connects, holds
 * no purchase, answers product queries with the product unbought and purchase launches with
 * BILLING_UNAVAILABLE. Only a test's own addPurchaseForTest call adds a purchase.
 */
public class StoreClient {
    public final PurchaseHandler purchasesListener;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final List<Purchase> purchases = new ArrayList<>();
    public boolean connected;

    public StoreClient(PendingPurchaseOptions options, Context context, PurchaseHandler purchasesListener) {
        this.purchasesListener = purchasesListener;
    }

    public boolean isReady() {
        return connected;
    }

    public Handler callbackHandler() {
        return handler;
    }

    /** The stand-in runs nothing in the background (see submit). */
    public ExecutorService executor() {
        return null;
    }

    public ResultInfo connectionResult() {
        return connected ? StandardResults.OK : StandardResults.DISCONNECTED;
    }

    public void logResult(int errorCode, int operation, ResultInfo result) {
        Log.w("BillingClient", "Operation " + operation + " failed (" + errorCode + "), response code " + result.responseCode);
    }

    /** Connects at once; the setup answer is posted to the main thread, as the store answers later. */
    public void startConnection(final PurchaseHandler listener) {
        connected = true;
        handler.post(() -> listener.onSetupFinished(StandardResults.OK));
    }

    /** Runs the task at once on the calling thread, so the timeout never fires. */
    public static Future<?> submit(Callable<?> task, long timeoutMillis, Runnable onTimeout, Handler handler, ExecutorService executor) {
        FutureTask<?> future = new FutureTask<>(task);
        future.run();
        return future;
    }

    /** The purchases the store holds for this product type (every one is "inapp" here). */
    public List queryPurchases(String productType) {
        return new ArrayList<>(purchases);
    }

    /** Every product asked for is known and unbought. */
    public void queryProductDetails(ProductQuery query, PurchaseHandler listener) {
        listener.retryPurchaseUpdate(StandardResults.OK, new ArrayList<>(query.productList));
    }

    /** The store cannot sell here: the purchases listener hears BILLING_UNAVAILABLE and no purchase. */
    public ResultInfo launchBillingFlow(Activity activity, String productId) {
        Log.i("BillingClient", "launchBillingFlow " + productId);
        purchasesListener.handlePurchases(StandardResults.BILLING_UNAVAILABLE, null);
        return StandardResults.BILLING_UNAVAILABLE;
    }

    /** Marks the held purchase with the token in params.b acknowledged. */
    public void acknowledgePurchase(ActionCallback listener, u_2 params) {
        for (Purchase purchase : purchases) {
            if (params.b.equals(purchase.c.optString("purchaseToken"))) {
                try {
                    purchase.c.put("acknowledged", true);
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        listener.onAcknowledgePurchaseResponse(StandardResults.OK);
    }

    /**
     * Test only: the store completes a purchase of productId. It is held (found by the next
     * purchases query) and reported to the purchases listener, as a finished purchase flow is.
     */
    public Purchase addPurchaseForTest(String productId, boolean acknowledged) {
        try {
            JSONObject json = new JSONObject();
            json.put("productId", productId);
            json.put("purchaseState", 0);
            // Tokens are numbered by how many purchases are already held, so the first is
            // test-token-0 and the next test-token-1; acknowledgePurchase finds the purchase by
            // this token.
            json.put("purchaseToken", "test-token-" + purchases.size());
            json.put("acknowledged", acknowledged);
            Purchase purchase = new Purchase(json.toString());
            purchases.add(purchase);
            List<Purchase> update = new ArrayList<>();
            update.add(purchase);
            purchasesListener.handlePurchases(StandardResults.OK, update);
            return purchase;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
