/*
 * Runnable that appends the captured list to the handler's billing purchases when run; run reads
 * neither result nor kind.
 */
package androidx.emoji2.text;

import app.controls.PurchaseHandler;

import billingapi.ResultInfo;

import java.util.List;

/** Kind 5: posted by PurchaseHandler.retryPurchaseUpdate, copies the product answer into billing.purchases. */
public final class o implements Runnable {
    public final PurchaseHandler handler;
    public final ResultInfo result;
    public final List list;
    public final int kind;

    public o(PurchaseHandler handler, ResultInfo result, List list, int kind) {
        this.handler = handler;
        this.result = result;
        this.list = list;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // addAll appends, so entries already in purchases stay and each run adds the whole list
        // again.
        handler.billing.purchases.addAll(list);
    }
}
