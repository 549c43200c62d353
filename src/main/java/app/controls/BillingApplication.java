/*
 * Application base that creates a store client in onCreate, starts its connection, and lets
 * callers query in-app purchases through queryPurchasesAsync. The two share billingClient, so
 * onCreate must run before any query. The query result goes to one ButtonSpeedListener that is
 * cached in pendingListener. Subclasses supply onBillingUpdated.
 */
package app.controls;

import android.app.Application;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import billingapi.PendingPurchaseOptions;
import billingapi.PurchasesQueryTask;
import billingapi.ResultInfo;
import billingapi.StandardResults;
import billingapi.StoreClient;
import billingapi.TestingStoreClient;

import java.util.ArrayList;
import java.util.Collections;

import speed.ButtonSpeedListener;

public abstract class BillingApplication extends Application {
    public static final int NO_FLAGS;
    public Handler handler;
    public ButtonSpeedListener pendingListener;
    public ArrayList purchases;
    public boolean connecting;
    public StoreClient billingClient;
    
    static {
        NO_FLAGS = 0;
    }

    /**
     * The listener is built only on the first call and then reused, so the runnable passed on
     * later calls is not wrapped into it.
     */
    public final void queryPurchasesAsync(final Runnable runnable) {
        System.out.getClass();
        if (this.pendingListener == null) {
            this.pendingListener = new ButtonSpeedListener(this, runnable, 0);
        }
        final StoreClient billingClient = this.billingClient;
        final ButtonSpeedListener pendingListener = this.pendingListener;
        billingClient.getClass();
        ResultInfo result;
        int errorCode;
        // A client that is not ready gets no request; it fails at once with DISCONNECTED and error
        // code 2.
        if (!billingClient.isReady()) {
            result = StandardResults.DISCONNECTED;
            errorCode = 2;
        }
        else if (TextUtils.isEmpty("inapp")) {
            Log.w("BillingClient", "Please provide a valid product type.");
            result = StandardResults.INVALID_ARGUMENT;
            errorCode = 50;
        }
        else {
            // On a non-null return from submit the method exits without calling the listener here,
            // leaving the reply to the submitted task. A null return falls through as a failure
            // that uses the client's connection result and code 25.
            if (StoreClient.submit(new PurchasesQueryTask(billingClient, "inapp", pendingListener, 1), 30000L, new androidx.appcompat.widget.k_2(billingClient, pendingListener, 7), billingClient.callbackHandler(), billingClient.executor()) != null) {
                return;
            }
            result = billingClient.connectionResult();
            errorCode = 25;
        }
        // Each failure path ends here: the result is logged with the code chosen above, then the
        // listener gets it with an empty purchase list.
        billingClient.logResult(errorCode, 9, result);
        pendingListener.onResult(result, Collections.emptyList());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.handler = new Handler();
        this.purchases = new ArrayList();
        boolean overridesTesting = false;
        this.connecting = false;
        final PendingPurchaseOptions options = new PendingPurchaseOptions(false);
        final PurchaseHandler purchaseHandler = new PurchaseHandler(this);
        // Throws unless the options report that pending purchases for one-time products are
        // enabled.
        if (!options.oneTimeProductsEnabled) {
            throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
        }
        try {
            // Flag 128 is PackageManager.GET_META_DATA. If the manifest has no meta-data, metaData
            // is null and the resulting exception is caught, so overridesTesting stays false.
            overridesTesting = this.getPackageManager().getApplicationInfo(this.getPackageName(), 128).metaData.getBoolean("com.google.android.play.billingclient.enableBillingOverridesTesting", false);
        }
        catch (Exception ex) {
            Log.w("BillingClient", "Unable to retrieve metadata value for enableBillingOverridesTesting.", ex);
        }
        // A true manifest flag picks TestingStoreClient; otherwise the regular StoreClient is used
        // with the same options and handler.
        this.billingClient = overridesTesting ? new TestingStoreClient(options, this, purchaseHandler) : new StoreClient(options, this, purchaseHandler);
        System.out.getClass();
        // The connection callback is a second PurchaseHandler, separate from the one given to the
        // client as its purchase listener.
        this.billingClient.startConnection(new PurchaseHandler(this));
    }

    public abstract void onBillingUpdated();
}
