/*
 * Continues OverlayPermissionActivity's permission chain once the overlay-settings screen returns,
 * reading both permissions again from the activity instead of trusting the result code.
 */
package drawable;

import android.Manifest;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.app.ActivityCompat;

import app.controls.OverlayPermissionActivity;

/**
 * Result of the overlay-permission screen: once overlays are allowed, asks for the notification
 * permission (request code 1) when it is missing, otherwise runs the pending action.
 */
public final class OverlayPermissionResultCallback implements ActivityResultCallback<ActivityResult> {
    public final OverlayPermissionActivity activity;

    public OverlayPermissionResultCallback(OverlayPermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        // The result code is never checked: a user who comes back without allowing overlays ends
        // the chain here, and the pending action does not run.
        if (!OverlayPermissionActivity.isOverlayPermissionGranted(activity)) {
            return;
        }
        // The answer arrives in onRequestPermissionsResult, which then runs the pending action.
        if (!OverlayPermissionActivity.isNotificationPermissionGranted(activity)) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1);
        } else if (activity.pendingPermissionAction != null) {
            activity.pendingPermissionAction.run();
        }
    }
}
