/*
 * Toggles the torch on every flash-capable camera at once. The first toggle scans the camera list
 * into cameraIds, and later toggles reuse that list. Each toggle registers a fresh
 * FlashTorchCallback, flips torchOn and sets that mode on each cached camera. The callback then
 * confirms the state, shows a message and unregisters itself once the torch is off.
 */
package app.controls;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

/** Turns the camera torch on/off, caching the flash-capable camera list. */
public final class FlashlightController {

    public static FlashlightController instance;

    public final Context context;
    public final CameraManager cameraManager;
    public boolean torchOn = false;
    /**
     * Filled in scan order; only the first flashCameraCount entries are valid.
     */
    public final String[] cameraIds = new String[16];
    /**
     * -1 means no flash camera has been recorded yet, so the scan runs again on the next toggle.
     */
    public int flashCameraCount = -1;

    public FlashlightController(Context context) {
        this.context = context;
        this.cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
    }

    public void toggleTorch() {
        if (flashCameraCount == -1) {
            try {
                String[] allCameraIds = cameraManager.getCameraIdList();
                if (allCameraIds.length != 0) {
                    for (String cameraId : allCameraIds) {
                        CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(cameraId);
                        Boolean available = characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                        if (Boolean.TRUE.equals(available)) {
                            // Turns the -1 sentinel into 0 on the first match, so the first id
                            // lands at index 0; two flash cameras leave the count at 2.
                            flashCameraCount = Math.max(flashCameraCount, 0);
                            cameraIds[flashCameraCount++] = cameraId;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (flashCameraCount > 0) {
            FlashTorchCallback callback = new FlashTorchCallback(this);
            cameraManager.registerTorchCallback(callback, null);
            // Flipped after registering, because the callback compares each report with torchOn to
            // skip the stale one.
            torchOn = !torchOn;
            try {
                for (int i = 0; i < flashCameraCount; i++) {
                    cameraManager.setTorchMode(cameraIds[i], torchOn);
                }
            } catch (CameraAccessException e) {
                e.printStackTrace();
                // The torch kept its state, so the cached state and the new callback are undone.
                torchOn = !torchOn;
                cameraManager.unregisterTorchCallback(callback);
            }
        } else {
            throw new RuntimeException("No flash found");
        }
    }
}
