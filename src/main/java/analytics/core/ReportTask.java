/*
 * Sends a JSON payload by POST with an API-key header on whatever thread runs the task. The
 * outcome goes back on the main thread, through dispatchers posted to a shared main-looper
 * handler.
 */
package analytics.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.event.HttpClient;
import app.event.callback.ResultCallback2;
import common.util.ViewUtils;

import java.util.HashMap;

public class ReportTask implements Runnable {

    public String url;
    public String apiKey;
    public String payload;

    public Context context;
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final ResultCallback2 listener;

    public ReportTask(String url, String apiKey, String payload, ResultCallback2 listener, Context context) {
        this.url = url;
        this.apiKey = apiKey;
        this.payload = payload;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            if (!ViewUtils.isNetworkAvailable()) {
                // Failure code 0 means no network, and the request is never attempted.
                mainHandler.post(new FailDispatcher(this, 0));
                return;
            }
            HashMap<String, String> header = new HashMap<>();
            header.put("Content-Type", "application/json");
            header.put("X-APIKEY", apiKey);
            // getBytes() encodes the payload in the platform default charset. Success is posted
            // only if this call returns without throwing.
            HttpClient.getInstance().post(url, payload.getBytes(), header);
            mainHandler.post(new SuccessDispatcher(this));
        } catch (Throwable e) {
            e.printStackTrace();
            mainHandler.post(new FailDispatcher(this, 1));
        }
    }
}
