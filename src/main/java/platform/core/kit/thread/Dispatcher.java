package platform.core.kit.thread;

import android.os.Handler;
import android.os.Looper;

/** Runs tasks on the main thread. */
public final class Dispatcher {

    private static final Handler handler = new Handler(Looper.getMainLooper());

    private Dispatcher() {
    }

    /** Queues {@code task} to run on the main thread after what is already queued. */
    public static void post(Runnable task) {
        handler.post(task);
    }
}
