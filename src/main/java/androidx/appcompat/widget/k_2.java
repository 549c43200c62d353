/*
 * Runnable whose kind picks the job. Kind 7 reports a timed-out purchases query to the listener in
 * b, and every other kind treats a as an AppLoader and b as its app list. The two constructors
 * differ only in argument order and fill the same a and b.
 */
package androidx.appcompat.widget;

import app.ui.appmenu.AppInfo;
import app.ui.appmenu.AppLoader;

import billingapi.StandardResults;

import java.util.ArrayList;
import java.util.Collections;

import speed.ButtonSpeedListener;

/**
 * Kind 7: the purchases query timed out, so the listener hears SERVICE_TIMEOUT and no purchase.
 * Kind 17: on the main thread, hands the loaded app list to the AppLoader's screen and stops its
 * executor.
 */
public final class k_2 implements Runnable {
    public final int kind;
    public final Object a;
    public final Object b;

    public k_2(Object client, Object listener, int kind) {
        this.kind = kind;
        a = client;
        b = listener;
    }

    public k_2(Object loader, int kind, Object list) {
        this.kind = kind;
        a = loader;
        b = list;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 7:
                ((ButtonSpeedListener) b).onResult(StandardResults.SERVICE_TIMEOUT, Collections.emptyList());
                break;
            default:
                AppLoader loader = (AppLoader) a;
                // The list is handed over before shutdown, and shutdown lets submitted tasks
                // finish but accepts no new ones.
                loader.callback.populateList((ArrayList<AppInfo>) b);
                loader.executor.shutdown();
                break;
        }
    }
}
