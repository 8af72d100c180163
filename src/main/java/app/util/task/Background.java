package app.util.task;

import java.util.concurrent.Callable;

import app.callback.ResultCallback2;
import lib.framework.core.task.TaskExecutor;
import platform.core.kit.thread.Dispatcher;

/**
 * Runs work off the main thread and hands its result, or what it threw, to a callback on the main thread.
 */
public final class Background {

    private Background() {
    }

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
}
