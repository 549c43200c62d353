package billingapi;

import java.util.concurrent.Callable;

import speed.ButtonSpeedListener;

/** Stand-in for Play Billing's purchases query task (Play Billing is not served here): answers the listener with what the store holds. */
public final class PurchasesQueryTask implements Callable<Object> {
    public final StoreClient client;
    public final String productType;
    public final ButtonSpeedListener listener;

    public PurchasesQueryTask(StoreClient client, String productType, ButtonSpeedListener listener, int kind) {
        this.client = client;
        this.productType = productType;
        this.listener = listener;
    }

    @Override
    public Object call() {
        listener.onResult(StandardResults.OK, client.queryPurchases(productType));
        return null;
    }
}
