package app.controls;

import android.hardware.camera2.CameraManager;

import ios.smooth.assistive.assisitivetouch.R;

import toast.ToastHelper;

/** Tracks torch state changes, unregisters once the torch is off and shows a message. */
public final class FlashTorchCallback extends CameraManager.TorchCallback {
    public final FlashlightController flashlight;
    /** False until a report matches the state the controller asked for. */
    public boolean settled;

    public FlashTorchCallback(FlashlightController flashlight) {
        this.flashlight = flashlight;
    }

    @Override
    public void onTorchModeChanged(String cameraId, boolean enabled) {
        super.onTorchModeChanged(cameraId, enabled);
        // A freshly registered callback first hears the state from before the toggle; reports
        // are ignored until one matches the requested state.
        if (!settled && enabled != flashlight.torchOn) {
            return;
        }
        settled = true;
        // The controller's cached state follows the system's report, so the next toggle flips from
        // the real torch state.
        flashlight.torchOn = enabled;
        if (!enabled) {
            // The callback is dropped only when the torch turns off. Each toggle registers a new
            // one.
            flashlight.cameraManager.unregisterTorchCallback(this);
        }
        ToastHelper.getInstance(flashlight.context)
                .show(enabled ? R.string.msg_flashlight_on : R.string.msg_flashlight_off);
    }
}
