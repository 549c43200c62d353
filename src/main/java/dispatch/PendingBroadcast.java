/*
 * Holds a broadcast Intent together with the ReceiverRecord list it matched until delivery; the
 * constructor stores the list by reference, not as a copy.
 */
package dispatch;

import android.content.Intent;

import broadcast.ReceiverRecord;

import java.util.ArrayList;

/**
 * A local broadcast waiting for delivery, with the records it matched.
 */
public final class PendingBroadcast {
    public final Intent intent;
    public final ArrayList<ReceiverRecord> receivers;

    public PendingBroadcast(Intent intent, ArrayList<ReceiverRecord> receivers) {
        this.intent = intent;
        this.receivers = receivers;
    }
}
