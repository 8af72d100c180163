// Stands in for the Qiniu Android SDK's UploadManager (its uploads go to Qiniu's hosts, not reachable here).
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Uploads a file to the upload host: a POST of the file's bytes to {@code uploadHost + "/upload/file"} with the key
 * and the upload token as query parameters. The host answers {@code {"key": ..., "hash": ...}} (HTTP 200) or
 * {@code {"error": ...}}; the completion handler gets the outcome and that answer on the main thread.
 */
public final class UploadManager {

    /** Scheme, host and port of the upload host, without a trailing slash: the {@code qiniu.upload.host} system property. */
    public static volatile String uploadHost = System.getProperty("qiniu.upload.host", "");

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "qiniu-upload");
        thread.setDaemon(true);
        return thread;
    });

    private final Configuration config;
    private final Handler mainThread = new Handler(Looper.getMainLooper());

    public UploadManager(Configuration config) {
        this.config = config;
    }

    /** Uploads the file under the key with the token; returns at once, the handler is told when it ends. */
    public void put(File file, String key, String token, UpCompletionHandler completionHandler, UploadOptions options) {
        EXECUTOR.execute(() -> {
            ResponseInfo info;
            JSONObject response = null;
            if (options != null && options.cancellationSignal != null && options.cancellationSignal.isCancelled()) {
                info = new ResponseInfo(-2, "cancelled by user");
            } else {
                try {
                    byte[] bytes = Files.readAllBytes(file.toPath());
                    URL url = new URL(uploadHost + "/upload/file?key=" + URLEncoder.encode(key, "UTF-8")
                            + "&token=" + URLEncoder.encode(token, "UTF-8"));
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.setConnectTimeout(config.connectTimeout * 1000);
                    connection.setReadTimeout(config.responseTimeout * 1000);
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type",
                            options != null && options.mimeType != null ? options.mimeType : "application/octet-stream");
                    connection.setFixedLengthStreamingMode(bytes.length);
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(bytes);
                    }
                    int status = connection.getResponseCode();
                    InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
                    String body = in == null ? "" : readAll(in);
                    response = body.isEmpty() ? new JSONObject() : new JSONObject(body);
                    info = new ResponseInfo(status, status == 200 ? null : response.optString("error", body));
                } catch (Exception e) {
                    info = new ResponseInfo(-1, String.valueOf(e));
                }
            }
            ResponseInfo result = info;
            JSONObject answer = response;
            mainThread.post(() -> {
                if (result.isOK() && options != null && options.progressHandler != null) {
                    options.progressHandler.progress(key, 1.0);
                }
                completionHandler.complete(key, result, answer);
            });
        });
    }

    private static String readAll(InputStream in) throws java.io.IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = input.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }
}
