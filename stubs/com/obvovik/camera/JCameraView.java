// Stand-in for the JCameraView camera library's (not served) view: a SurfaceView preview driven by a CameraController.
package com.obvovik.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import camera.listener.CameraCallback;
import camera.state.CameraController;

/** The camera preview: {@link #previewView} fills the view; the callback hears when its surface is ready. */
public class JCameraView extends FrameLayout implements SurfaceHolder.Callback {

    public final CameraController controller = new CameraController();
    public final SurfaceView previewView;
    /** The screen's long side over its short side, the preview size the camera picks. */
    public float screenRatio;
    private CameraCallback callback;

    public JCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        previewView = new SurfaceView(context);
        addView(previewView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        previewView.getHolder().addCallback(this);
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        screenRatio = (float) Math.max(width, height) / Math.max(1, Math.min(width, height));
    }

    public void setCameraCallback(CameraCallback callback) {
        this.callback = callback;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (callback != null) {
            callback.onPreviewReady();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        controller.state.release();
    }
}
