/*
 * Switches the torch of the first camera id that CameraManager lists. A CameraAccessException is
 * logged and swallowed, so callers get no failure back.
 */
package arrow.flash.alert1.utils;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.util.Log;

/**
 * Turns the torch of the first camera on or off.
 */
public class Torch {

    public static void set(Context context, boolean on) {
        CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            cameraManager.setTorchMode(cameraManager.getCameraIdList()[0], on);
        } catch (CameraAccessException e) {
            Log.e("Torch", "torch not available", e);
        }
    }
}
