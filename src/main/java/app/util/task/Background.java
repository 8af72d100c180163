package app.util.task;

import java.util.concurrent.Callable;

import app.callback.ResultCallback2;
import app.callback.ValueConsumer;
import lib.framework.core.task.TaskExecutor;
import platform.core.kit.thread.Dispatcher;

/**
 * Runs work off the main thread and hands its result, or what it threw, back on the main thread.
 */
public final class Background {

    private Background() {
    }

    /** Runs {@code work} in the background, then gives its result or error to {@code callback} on the main thread. */
    public static <T> void execute(Callable<T> work, ResultCallback2<T> callback) {
        TaskExecutor.execute(() -> {
            try {
                T result = work.call();
                Dispatcher.post(() -> callback.onSuccess(result));
            } catch (Exception e) {
                Dispatcher.post(() -> callback.onError(e));
            }
        });
    }

    /** Runs {@code work} in the background, then gives its result (null when it threw) to {@code consumer} on the main thread. */
    public static <T> void execute(Callable<T> work, ValueConsumer<T> consumer) {
        TaskExecutor.execute(() -> {
            T result = null;
            try {
                result = work.call();
            } catch (Exception e) {
                e.printStackTrace();
            }
            final T value = result;
            Dispatcher.post(() -> consumer.accept(value));
        });
    }
}
