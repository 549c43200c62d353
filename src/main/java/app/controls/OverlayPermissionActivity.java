/*
 * Activity base that obtains the draw-over-other-apps permission. requestOverlayPermission opens
 * the system overlay settings screen for this package through a launcher registered in the
 * constructor. After a permission request with code 1, the activity runs pendingPermissionAction
 * if the overlay permission is held; otherwise it sends the user back to that settings screen.
 */
package app.controls;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;

import drawable.OverlayPermissionResultCallback;

import java.io.PrintStream;

import androidx.core.content.ContextCompat;

public abstract class OverlayPermissionActivity extends AppCompatActivity {
    public final androidx.activity.result.ActivityResultLauncher<Intent> overlayPermissionLauncher;
    public Runnable pendingPermissionAction;

    public OverlayPermissionActivity() {
        final StartActivityForResult contract = new StartActivityForResult();
        // Registration happens in the constructor because AndroidX requires
        // registerForActivityResult to be called before the activity is started.
        this.overlayPermissionLauncher = this.registerForActivityResult(contract, new OverlayPermissionResultCallback(this));
    }

    public static boolean isOverlayPermissionGranted(final Context context) {
        return Settings.canDrawOverlays(context);
    }

    /**
     * Below Android 13 POST_NOTIFICATIONS is not a runtime permission, so it counts as granted
     * there.
     */
    public static boolean isNotificationPermissionGranted(final Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                || ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 is handled; results for other codes go only to the superclass.
        if (requestCode != 1) {
            return;
        }
        final PrintStream out = System.out;
        isNotificationPermissionGranted(this);
        out.getClass();
        if (isOverlayPermissionGranted(this)) {
            final Runnable pendingPermissionAction = this.pendingPermissionAction;
            // With no pending action set, a granted permission leads to no further step.
            if (pendingPermissionAction != null) {
                pendingPermissionAction.run();
            }
        }
        else {
            this.requestOverlayPermission();
        }
    }

    public final void requestOverlayPermission() {
        // The "package:" URI limits the settings screen to this app's own overlay switch.
        final Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + this.getPackageName()));
        this.overlayPermissionLauncher.launch(intent);
    }
}
