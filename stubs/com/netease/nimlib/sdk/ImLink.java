// Part of the stand-in for the NetEase IM SDK (the SDK needs its native library and NetEase's servers): its link to the IM server.
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's link to the IM server, which stands at the address of the {@code nim.server} system property (the
 * replacement API server's {@code /im/*} endpoints). The account logged in is named by its token. While logged in,
 * a receive thread asks the server for the events after the last one seen and hands them to {@link #listener}.
 */
public final class ImLink {

    /** Gets each event the server hands on (a JSON object with "kind": message or recall), on the main thread. */
    public interface Listener {
        void onServerEvent(JSONObject event);
    }

    private static final Handler main = new Handler(Looper.getMainLooper());
    private static final ExecutorService calls = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "nim-call");
        thread.setDaemon(true);
        return thread;
    });
    private static volatile String token;
    private static volatile int generation;
    public static volatile Listener listener;

    private ImLink() {
    }

    /** Logs the token's account in and starts receiving; a login before it stops. */
    public static synchronized void login(String newToken) {
        token = newToken;
        int mine = ++generation;
        Thread receiver = new Thread(() -> receive(mine, newToken), "nim-receive");
        receiver.setDaemon(true);
        receiver.start();
    }

    /** Logs out: no more sends or events. */
    public static synchronized void logout() {
        token = null;
        generation++;
    }

    public static boolean isLoggedIn() {
        return token != null;
    }

    private static void receive(int mine, String loginToken) {
        long seq = 0;
        while (generation == mine) {
            try {
                JSONObject data = call("/im/sync", loginToken, Map.of("after", String.valueOf(seq), "wait", "5000"));
                if (generation != mine) {
                    return;
                }
                JSONArray list = data.getJSONArray("list");
                for (int i = 0; i < list.length(); i++) {
                    JSONObject event = list.getJSONObject(i);
                    main.post(() -> {
                        Listener target = listener;
                        if (target != null && generation == mine) {
                            target.onServerEvent(event);
                        }
                    });
                }
                seq = data.getLong("seq");
            } catch (Exception e) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException interrupted) {
                    return;
                }
            }
        }
    }

    /**
     * Posts the parameters to the path off the main thread; the result, or the exception ({@link Refused} for the
     * server's refusal), comes on the main thread.
     */
    public static <T> InvocationFuture<T> post(String path, Map<String, String> params, Answer<T> answer) {
        return callback -> calls.execute(() -> {
            String loginToken = token;
            try {
                if (loginToken == null) {
                    throw new IllegalStateException("not logged in");
                }
                T result = answer.read(call(path, loginToken, params));
                main.post(() -> {
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                });
            } catch (Exception e) {
                main.post(() -> {
                    if (callback != null) {
                        callback.onException(e);
                    }
                });
            }
        });
    }

    /** Turns the server's data into the call's result. */
    public interface Answer<T> {
        T read(JSONObject data) throws Exception;
    }

    /** The server refused the call with this code and message. */
    public static final class Refused extends Exception {
        public final int code;

        Refused(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static JSONObject call(String path, String loginToken, Map<String, String> params) throws Exception {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
        }
        HttpURLConnection connection =
                (HttpURLConnection) new URL(System.getProperty("nim.server", "") + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setReadTimeout(15000);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        connection.setRequestProperty("accessToken", loginToken);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        int status = connection.getResponseCode();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            if (in != null) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
        }
        JSONObject envelope = new JSONObject(body.toString("UTF-8"));
        if (envelope.optInt("code") != 0) {
            throw new Refused(envelope.optInt("code"), envelope.optString("message"));
        }
        JSONObject data = envelope.optJSONObject("data");
        return data == null ? new JSONObject() : data;
    }
}
