package call.beauty;

import android.content.Context;

import io.agora.capture.framework.modules.processors.IPreprocessor;

/**
 * The camera frame preprocessor that puts FaceUnity beauty on the video-call camera.
 */
public class BeautyPreprocessor implements IPreprocessor {

    public final Context context;

    public BeautyPreprocessor(Context context) {
        this.context = context.getApplicationContext();
    }
}
