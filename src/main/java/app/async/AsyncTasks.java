package app.async;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.callback.ValueConsumer;
import app.callback.ValueSupplier;

/** Runs work off the main thread and hands its result back on the main thread. */
public final class AsyncTasks {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AsyncTasks() {
    }

    /** Gets the value on a worker thread, then gives it to the consumer on the main thread. */
    public static <T> void runAsync(ValueSupplier<T> supplier, ValueConsumer<T> consumer) {
        EXECUTOR.execute(() -> {
            T value = supplier.get();
            MAIN.post(() -> consumer.accept(value));
        });
    }
}
