package app.util.task;

import java.util.concurrent.Callable;

import app.callback.ValueConsumer;
import platform.core.kit.thread.Dispatcher;

/** Runs work off the main thread and hands its result back on the main thread. */
public final class Background {

    private Background() {
    }

    /** Runs {@code work} in the background, then gives its result (null when it threw) to {@code consumer} on the main thread. */
    public static <T> void execute(Callable<T> work, ValueConsumer<T> consumer) {
        Dispatcher.execute(() -> {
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
