/*
 * Holds the kind and billing app given at construction; the response method has an empty body
 * whatever the result holds.
 */
package callbacks;

import app.controls.BillingApplication;

import billingapi.ResultInfo;

/** Kind 10: the answer to a purchase acknowledgement; the app takes no further step on it. */
public final class ActionCallback {
    public final int kind;
    public final BillingApplication billing;

    public ActionCallback(int kind, BillingApplication billing) {
        this.kind = kind;
        this.billing = billing;
    }

    public final void onAcknowledgePurchaseResponse(ResultInfo result) {
    }
}
