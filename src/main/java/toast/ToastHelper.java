/*
 * A process-wide singleton that keeps the last toast so each show cancels it before the next
 * appears; holding only the application context keeps any activity passed in from being retained.
 */
package toast;

import android.content.Context;
import android.widget.Toast;

/** Shows short toasts from the app context, replacing the one still shown. */
public final class ToastHelper {

    private static ToastHelper instance;
    private final Context context;
    private Toast toast;

    private ToastHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ToastHelper getInstance(Context context) {
        if (instance == null) instance = new ToastHelper(context);
        return instance;
    }

    public void show(int resId) {
        if (toast != null) toast.cancel();
        toast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
        toast.show();
    }
}
