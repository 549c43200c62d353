package billingapi;

import android.content.Context;

import app.controls.PurchaseHandler;

/** Stand-in for Play Billing's billing-overrides testing client (Play Billing is not served here); behaves as StoreClient. */
public final class TestingStoreClient extends StoreClient {
    public TestingStoreClient(PendingPurchaseOptions options, Context context, PurchaseHandler purchasesListener) {
        super(options, context, purchasesListener);
    }
}
