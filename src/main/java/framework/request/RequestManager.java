package framework.request;

import android.os.Handler;
import android.os.Looper;

import com.obvovik.net.request.RequestWithJsonDataReturn;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.net.ApiClient;
import app.request.RequestInterceptor;
import base.request.RequestConfig;
import in.srain.cube.request.FailData;

/**
 * Sends the app's API requests: each one on a background thread through ApiClient, then its result (or its
 * FailData) is handed back to the request on the main thread.
 */
public class RequestManager {

    private static RequestManager instance;

    /** Runs on every request's data before it is sent. */
    public RequestInterceptor interceptor = new RequestInterceptor();

    private final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "api-request");
        thread.setDaemon(true);
        return thread;
    });
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized RequestManager getInstance() {
        if (instance == null) {
            instance = new RequestManager();
        }
        return instance;
    }

    /** Sends the request in the background; its onRequestSuccess or onRequestFail runs on the main thread. */
    public <T> void enqueue(final RequestWithJsonDataReturn<T> request) {
        executor.execute(() -> {
            final T data = execute(request);
            mainHandler.post(() -> {
                if (data != null) {
                    request.onRequestSuccess(data);
                } else {
                    FailData failData = request.getFailData();
                    if (RequestConfig.errorHandler != null) {
                        RequestConfig.errorHandler.accept(failData);
                    }
                    request.onRequestFail(failData);
                }
            });
        });
    }

    /** Sends the request on this thread; null when it failed, with the reason as the request's FailData. */
    public <T> T execute(RequestWithJsonDataReturn<T> request) {
        try {
            if (interceptor != null) {
                interceptor.intercept(request.getRequestData());
            }
            return ApiClient.execute(request, ApiClient.getInstance().buildRequest(request), request.parser);
        } catch (Throwable e) {
            e.printStackTrace();
            if (request.getFailData() == null) {
                request.setFailData(FailData.customizedError(request, FailData.ERROR_UNKNOWN, e));
            }
            return null;
        }
    }
}
