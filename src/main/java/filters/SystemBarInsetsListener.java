/*
 * Each time insets are dispatched, keeps MainActivity's content clear of the status and navigation
 * bars and passes the bottom bar's height to the activity's bottom view.
 */
package filters;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import ios.smooth.assistive.assisitivetouch.MainActivity;

/**
 * MainActivity's window-insets listener: pads the content view by the system bars and records the
 * bottom bar's height as bottomInset for refreshBottomView.
 */
public final class SystemBarInsetsListener implements OnApplyWindowInsetsListener {
    public final MainActivity activity;

    public SystemBarInsetsListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
        // Set before refreshBottomView is called, so the refresh sees the new height.
        activity.bottomInset = bars.bottom;
        activity.refreshBottomView();
        // The insets are handed back as received, not consumed.
        return insets;
    }
}
