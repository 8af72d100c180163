package platform.core.kit.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs tasks on the main thread. */
public final class Dispatcher {

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final ExecutorService background = Executors.newCachedThreadPool();

    private Dispatcher() {
    }

    /** Queues {@code task} to run on the main thread after what is already queued. */
    public static void post(Runnable task) {
        handler.post(task);
    }

    /** Runs {@code task} on a background thread. */
    public static void execute(Runnable task) {
        background.execute(task);
    }

    /** Runs {@code task} on the main thread: at once when called there, else queued. */
    public static void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            handler.post(task);
        }
    }

    /** Queues {@code task} to run on the main thread after {@code delayMillis}. */
    public static void postDelayed(Runnable task, long delayMillis) {
        handler.postDelayed(task, delayMillis);
    }
}
