/*
 * Plugs a face-effects renderer into the camera capture pipeline as a frame preprocessor.
 * initPreprocessor builds and configures the renderer once. onPreProcessFrame then passes each
 * frame's image bytes and texture to the native fuDualInputToTexture call and writes the returned
 * texture back into the frame. Frames pass through untouched until initPreprocessor has run, or
 * while enablePreProcess(false) is in effect, and releasePreprocessor only logs.
 */
package app.beauty;

import android.content.Context;
import android.opengl.GLES20;
import android.util.Log;

import com.faceunity.wrapper.faceunity;

import app.camera.CameraUtils;
import app.faceunity.FaceUnityRenderer;
import app.faceunity.module.BodySlimModule;
import app.faceunity.module.FaceBeautyModule;
import app.faceunity.module.MakeupModule;
import app.faceunity.module.StickerModule;
import com.faceunity.utils.LogUtils;

import io.agora.capture.framework.modules.channels.VideoChannel;
import io.agora.capture.framework.modules.processors.IPreprocessor;
import io.agora.capture.video.camera.VideoCaptureFrame;

/**
 * PreProcessor 接口实现类
 */
public class FaceUnityPreprocessor implements IPreprocessor {

    /**
     * Used only to reach the application context when the renderer is built.
     */
    public Context context;
    /**
     * Starts true in the constructor; when false, onPreProcessFrame returns frames unchanged.
     */
    public boolean enabled;

    /**
     * Null until initPreprocessor assigns it as its last step; onPreProcessFrame reads it once
     * into a local for each frame.
     */
    public FaceUnityRenderer renderer;

    public FaceUnityPreprocessor(Context context) {
        this.context = context;
        this.enabled = true;
    }

    @Override
    public void enablePreProcess(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void initPreprocessor() {
        Log.e("a", "initPreprocessor: " );

        // The renderer gets the application context, not the context passed to the constructor.
        Context applicationContext = context.getApplicationContext();
        // The orientation is looked up with the same value 1 that is set as cameraFacing below.
        int inputImageOrientation = CameraUtils.getCameraOrientation(1);
        FaceUnityRenderer renderer = new FaceUnityRenderer(applicationContext, null);
        renderer.isCreateEglContext = false;
        renderer.maxFaces = 4;
        renderer.deviceOrientation = 90;
        // With inputTextureType 1 and inputImageFormat 0, onPreProcessFrame starts its flags at 0
        // | 1 = 1.
        renderer.inputTextureType = 1;
        renderer.inputImageFormat = 0;
        renderer.inputImageOrientation = inputImageOrientation;
        renderer.cameraFacing = 1;
        // All four effect modules are created here, which matches the isCreate values logged as
        // true below.
        renderer.faceBeautyModule = new FaceBeautyModule();
        renderer.stickerModule = new StickerModule();
        renderer.makeupModule = new MakeupModule();
        renderer.bodySlimModule = new BodySlimModule();
        renderer.isRunBenchmark = false;
        renderer.errorListener = null;
        renderer.debugListener = null;
        renderer.trackStatusListener = null;

        // The log line is built from literals, not read back from the renderer, so it matches the
        // settings above only while both are edited together.
        StringBuilder builder = new StringBuilder();
        builder.append("FURenderer fields. isCreateEglContext: ");
        builder.append(false);
        builder.append(", maxFaces: ");
        builder.append(4);
        builder.append(", inputTextureType: ");
        builder.append(1).append(", inputImageFormat: ").append(0).append(", inputImageOrientation: ");
        builder.append(inputImageOrientation).append(", deviceOrientation: ").append(90).append(", cameraFacing: ");
        LogUtils.debug("FURenderer",
                builder.append(1).append(", isRunBenchmark: ").append(false).append(", isCreateFaceBeauty: ")
                .append(true).append(", isCreateSticker: ").append(true).append(", isCreateMakeup: ").append(true)
                .append(", isCreateBodySlim: ").append(true).toString());
        // Assigned only after every field is set; before this, frames are returned unprocessed.
        this.renderer = renderer;
    }


    //只要enablePreProcess是true，就会一直走这里
    @Override
    public VideoCaptureFrame onPreProcessFrame(VideoCaptureFrame videoFrame, VideoChannel.ChannelContext context) {
        FaceUnityRenderer renderer = this.renderer;
        // Pass-through case: before initPreprocessor, or while disabled, the frame, its texture
        // and its format are returned as received.
        if (renderer == null || !enabled) {
            return videoFrame;
        }

        byte[] image = videoFrame.image;
        int textureId = videoFrame.textureId;
        int width = videoFrame.format.getWidth();
        int height = videoFrame.format.getHeight();

        //使用FU美颜贴纸
        int outputTexture;
        // The native call needs the byte image, a positive texture id and a positive size. If any
        // is missing, the frame's texture is set to 0 below, yet the frame is still returned and
        // marked as a 2D texture.
        if (image != null && textureId > 0 && width > 0 && height > 0) {
            renderer.prepareDrawFrame();
            int inputTextureType = renderer.inputTextureType;
            // With the settings from initPreprocessor, format 0 | type 1 gives 1. Because the type
            // is 1 and the facing is 1, the 0x20 bit is not added, so flags stays 1.
            int flags = renderer.inputImageFormat | inputTextureType;
            // flag 0x20 unless texture type is set and the camera facing is 1
            if (inputTextureType == 0 || renderer.cameraFacing != 1) {
                flags |= 0x20;
            }
            if (renderer.isRunBenchmark) {
                // Benchmark timing brackets only the native call, in nanoseconds.
                renderer.benchmarkStartTime = System.nanoTime();
            }
            // frameId is post-incremented, so each processed frame passes the current id and the
            // next frame gets one more; frames rejected above do not advance it.
            outputTexture = faceunity.fuDualInputToTexture(image, textureId, flags, width, height,
                    renderer.frameId++, renderer.itemsArray);
            if (renderer.isRunBenchmark) {
                // This frame's elapsed time is added to the running total, so benchmarkTotalTime
                // accumulates across frames rather than holding only the last one.
                long totalTime = renderer.benchmarkTotalTime;
                renderer.benchmarkTotalTime = System.nanoTime() - renderer.benchmarkStartTime + totalTime;
            }
        } else {
            outputTexture = 0;
            LogUtils.error("FURenderer", "onDrawFrame data is invalid");
        }

        // The frame's incoming texture id is overwritten with the rendered one, or with 0 on
        // invalid input.
        videoFrame.textureId = outputTexture;

        //因为FU处理的图片多数是纹理
        videoFrame.format.setTexFormat(GLES20.GL_TEXTURE_2D);
        return videoFrame;
    }

    /**
     * Only logs; the renderer field stays set, so frames that arrive afterwards are still
     * processed while enabled is true.
     */
    @Override
    public void releasePreprocessor(VideoChannel.ChannelContext context) {
        Log.d("a", "releasePreprocessor: ");
    }

}
