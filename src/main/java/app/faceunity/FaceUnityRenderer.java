package app.faceunity;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.faceunity.module.BodySlimModule;
import app.faceunity.module.FaceBeautyModule;
import app.faceunity.module.MakeupModule;
import app.faceunity.module.StickerModule;

/**
 * The settings and per-frame state of FaceUnity rendering on camera frames: input format, orientation, which effect
 * modules are on, the loaded items and the frame counter. {@link #prepareDrawFrame} runs the work queued for the
 * GL thread before each frame is drawn.
 */
public class FaceUnityRenderer {

    public final Context context;
    /** The licence the library is set up with (null: none). */
    public final byte[] authPack;

    public boolean isCreateEglContext;
    public int maxFaces;
    public int deviceOrientation;
    public int inputTextureType;
    public int inputImageFormat;
    public int inputImageOrientation;
    public int cameraFacing;

    public FaceBeautyModule faceBeautyModule;
    public StickerModule stickerModule;
    public MakeupModule makeupModule;
    public BodySlimModule bodySlimModule;

    public boolean isRunBenchmark;
    public long benchmarkStartTime;
    public long benchmarkTotalTime;

    /** Listeners of errors, debug figures and face tracking (none set in this build). */
    public Object errorListener;
    public Object debugListener;
    public Object trackStatusListener;

    /** The handles of the loaded items, in render order. */
    public int[] itemsArray = new int[0];
    /** The number of the next frame to render. */
    public int frameId;

    private final List<Runnable> glTasks = new ArrayList<>();

    public FaceUnityRenderer(Context context, byte[] authPack) {
        this.context = context;
        this.authPack = authPack;
    }

    /** Queues {@code task} to run on the GL thread before the next frame. */
    public synchronized void queueEvent(Runnable task) {
        glTasks.add(task);
    }

    /** Runs the queued GL tasks; called on the GL thread before each frame is drawn. */
    public void prepareDrawFrame() {
        List<Runnable> tasks;
        synchronized (this) {
            tasks = new ArrayList<>(glTasks);
            glTasks.clear();
        }
        for (Runnable task : tasks) {
            task.run();
        }
    }
}
