/*
 * Takes a purchases query result; when the query succeeded, it sets billing.connecting and calls
 * onBillingUpdated for each purchased premium item, and then always runs the waiting task.
 */
package speed;

import app.controls.BillingApplication;

import billingapi.ResultInfo;

import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * Kind 0 is the purchases answer: a purchased "premium" unlocks, then the waiting task runs. Built
 * with no billing it is the product builder (productId, productType).
 */
public final class ButtonSpeedListener {
    public BillingApplication billing;
    public Runnable task;
    public int kind;
    public String productId;
    public String productType;

    public ButtonSpeedListener(BillingApplication billing, Runnable task, int kind) {
        this.billing = billing;
        this.task = task;
        this.kind = kind;
    }

    public ButtonSpeedListener(Object unused) {
    }

    public final void onResult(ResultInfo result, List list) {
        // Response code 0 is the billing library's OK; for any other code the list is not read,
        // but the task still runs.
        if (result.responseCode == 0) {
            for (Purchase purchase : (List<Purchase>) list) {
                // Pending purchases (state 2) do not unlock.
                if (purchase.getProducts().contains("premium") && purchase.getPurchaseState() == 1) {
                    billing.connecting = true;
                    billing.onBillingUpdated();
                }
            }
        }
        // Runs whether or not anything was found, so the waiting caller always goes on.
        task.run();
    }
}
