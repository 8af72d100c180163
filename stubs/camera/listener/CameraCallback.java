// Stand-in for the JCameraView camera library's (not served) callback: told when the preview surface is ready.
package camera.listener;

/** Told by {@link com.obvovik.camera.JCameraView} when its preview surface is ready (created or changed). */
public interface CameraCallback {
    void onPreviewReady();
}
