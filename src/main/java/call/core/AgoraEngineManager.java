package call.core;

import io.agora.capture.video.camera.CameraVideoManager;

/**
 * The call engine's settings: the task that logs in to the call service and the camera capture.
 */
public class AgoraEngineManager {

    /** Fetches the call token and logs in; AppInitializer sets it and runs it once the camera is set. */
    public Runnable loginRunnable;

    public CameraVideoManager cameraVideoManager;
}
