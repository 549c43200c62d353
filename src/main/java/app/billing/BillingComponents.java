package app.billing;

import core.BillingClientImpl;

import listeners.BillingListener;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import storage.BillingStorage;

import prefs.BillingPreferences;

import cache.ProductCache;

/**
 * Holds the billing collaborators passed in at construction. Every field is final, so swapping one
 * means building a new instance.
 */
public final class BillingComponents implements BillingComponentsHolder {
    /**
     * The logger is named after BillingClientImpl rather than this class, so its records appear
     * under that name.
     */
    public static final Logger LOGGER = Logger.getLogger(BillingClientImpl.class.getName());
    public final Executor executor;
    public final BillingListener connection;
    public final BillingStorage storage;
    public final BillingPreferences preferences;
    public final ProductCache productCache;

    public BillingComponents(Executor executor, BillingListener connection, BillingStorage storage, BillingPreferences preferences, ProductCache productCache) {
        this.executor = executor;
        this.connection = connection;
        this.storage = storage;
        this.preferences = preferences;
        this.productCache = productCache;
    }
}
