/*
 * Singleton that holds receiver registrations by receiver and by action, plus a queue of
 * broadcasts waiting for delivery. A Handler on the main looper calls handleMessage. That method
 * takes each batch off the queue under the receivers lock and calls the receivers after releasing
 * it, so the lock is never held while a receiver runs.
 */
package broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import dispatch.PendingBroadcast;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The in-process broadcast registry: senders queue PendingBroadcasts and message 1 delivers them on
 * the main thread. Callers lock on receivers while they read or change the maps.
 */
public final class LocalBroadcastHub implements Handler.Callback {
    private static LocalBroadcastHub instance;

    public final Context appContext;
    public final HashMap<BroadcastReceiver, ArrayList<ReceiverRecord>> receivers = new HashMap<>();
    public final HashMap<String, ArrayList<ReceiverRecord>> actions = new HashMap<>();
    public final ArrayList<PendingBroadcast> pendingBroadcasts = new ArrayList<>();
    public final Handler handler;

    private LocalBroadcastHub(Context context) {
        this.appContext = context;
        this.handler = new Handler(context.getMainLooper(), this);
    }

    public static LocalBroadcastHub getInstance(Context context) {
        synchronized (LocalBroadcastHub.class) {
            if (instance == null) {
                // Only the application context is kept, so the singleton holds no activity alive.
                instance = new LocalBroadcastHub(context.getApplicationContext());
            }
            return instance;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only message 1 is handled; returning false lets the Handler deal with any other message
        // itself.
        if (msg.what != 1) {
            return false;
        }
        // Broadcasts queued while delivering are picked up by the next pass.
        while (true) {
            PendingBroadcast[] batch;
            synchronized (receivers) {
                if (pendingBroadcasts.isEmpty()) {
                    return true;
                }
                // The queue is copied and cleared under the lock, so senders can keep queuing
                // while this batch is delivered outside it.
                batch = pendingBroadcasts.toArray(new PendingBroadcast[0]);
                pendingBroadcasts.clear();
            }
            for (PendingBroadcast broadcast : batch) {
                for (ReceiverRecord record : broadcast.receivers) {
                    // A receiver unregistered after the match is skipped.
                    if (!record.dead) {
                        record.receiver.onReceive(appContext, broadcast.intent);
                    }
                }
            }
        }
    }
}
