package app.im.client.source;

import android.os.Handler;
import android.os.Looper;

import app.im.MessageHistoryCallback;

/** Where the IM client gets its data from; hands results back on the main thread. */
public class IMDataSource {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Gives the result to the listener on the main thread. */
    public <T> void dispatchResult(MessageHistoryCallback<T> listener, boolean success, T data, Throwable error) {
        mainHandler.post(() -> listener.onResult(success, data, error));
    }
}
