/*
 * Groups the transport runtime's five collaborators (an executor, a backend registry, a work
 * scheduler, an event store and a synchronization guard) in public final fields that the
 * constructor sets once, plus one static logger.
 */
package app.billing;

import com.google.android.datatransport.runtime.TransportRuntime;

import com.google.android.datatransport.runtime.backends.BackendRegistry;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class BillingComponents {
    /**
     * The logger is named after TransportRuntime rather than this class, so its records appear
     * under that name.
     */
    public static final Logger LOGGER = Logger.getLogger(TransportRuntime.class.getName());
    public final Executor executor;
    /**
     * The field names do not match their types: connection holds the BackendRegistry, storage the
     * WorkScheduler, preferences the EventStore and productCache the SynchronizationGuard.
     */
    public final BackendRegistry connection;
    public final WorkScheduler storage;
    public final EventStore preferences;
    public final SynchronizationGuard productCache;

    public BillingComponents(Executor executor, BackendRegistry connection, WorkScheduler storage, EventStore preferences, SynchronizationGuard productCache) {
        this.executor = executor;
        this.connection = connection;
        this.storage = storage;
        this.preferences = preferences;
        this.productCache = productCache;
    }
}
