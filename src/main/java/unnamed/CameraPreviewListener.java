/*
 * Camera callback that runs when the preview reports ready. Depending on kind, it either closes
 * the owning camera activity or restarts the preview on the camera view's surface. The target must
 * be a CameraActivity, or the cast fails.
 */
package unnamed;

import android.view.SurfaceHolder;

import camera.listener.CameraCallback;
import camera.state.CameraController;
import com.obvovik.camera.JCameraView;
import com.obvovik.lanling.R;
import com.obvovik.lanling.feature.camera.CameraActivity;

public final class CameraPreviewListener implements CameraCallback {
    // 0: close the camera screen, 1: restart the camera preview
    public final int kind;
    public final Object target;

    @Override
    public final void onPreviewReady() {
        switch (this.kind) {
            case 0:
                ((CameraActivity) this.target).finish();
                return;
            case 1:
                // The view is found through the activity's view cache, so the activity's layout
                // must already be set.
                JCameraView cameraView = (JCameraView) ((CameraActivity) this.target)._$_findCachedViewById(R.id.camera_view);
                CameraController controller = cameraView.controller;
                SurfaceHolder holder = cameraView.previewView.getHolder();
                float screenRatio = cameraView.screenRatio;
                // Passes the current surface holder and screen ratio so the restarted preview
                // matches the view's present surface and size.
                controller.state.restartPreview(holder, screenRatio);
                return;
            default:
                throw null;
        }
    }

    public CameraPreviewListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
