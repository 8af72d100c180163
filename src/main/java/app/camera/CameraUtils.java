package app.camera;

import android.hardware.Camera;

/** Camera helpers. */
public final class CameraUtils {

    private CameraUtils() {
    }

    /**
     * The clockwise angle the image of the camera facing {@code cameraFacing} (Camera.CameraInfo.CAMERA_FACING_*)
     * must be turned to stand upright; 0 when the device has no such camera.
     */
    public static int getCameraOrientation(int cameraFacing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == cameraFacing) {
                return info.orientation;
            }
        }
        return 0;
    }
}
