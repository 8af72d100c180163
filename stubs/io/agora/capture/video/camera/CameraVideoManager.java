// Stand-in for Agora video-capture's CameraVideoManager (not served; it drives the camera): keeps the Context and the frame preprocessor it is given, captures nothing.
package io.agora.capture.video.camera;

import android.content.Context;

import io.agora.capture.framework.modules.processors.IPreprocessor;

public class CameraVideoManager {

    private final Context context;
    private final IPreprocessor preprocessor;

    public CameraVideoManager(Context context, IPreprocessor preprocessor) {
        this.context = context;
        this.preprocessor = preprocessor;
    }

    public IPreprocessor getPreprocessor() {
        return preprocessor;
    }
}
