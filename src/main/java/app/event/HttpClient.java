package app.event;

import android.util.Log;

import org.json.JSONObject;

import analytics.core.SessionStore;
import sdk.analytics.core.HeaderManager;

/**
 * Shared state of the analytics engine: its session store and header manager, both null until the engine is
 * started (this build starts none).
 */
public final class HttpClient {

    public static SessionStore sessionStore;
    public static HeaderManager headerManager;

    private HttpClient() {
    }

    /** Records a custom event; this build has no analytics server, so it goes to the log. */
    public static void onEvent(String name, JSONObject params) {
        Log.i("HttpClient", name + " " + params);
    }

    private static final HttpClient INSTANCE = new HttpClient();

    /** The one client. */
    public static HttpClient getInstance() {
        return INSTANCE;
    }

    /**
     * POSTs {@code body} to {@code url} with the headers given and returns the reply's body; a reply status of 400
     * or more, or no connection, throws.
     */
    public byte[] post(String url, byte[] body, java.util.Map<String, String> headers) throws java.io.IOException {
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            for (java.util.Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            try (java.io.OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            int code = connection.getResponseCode();
            if (code >= 400) {
                throw new java.io.IOException("HTTP " + code + " from " + url);
            }
            try (java.io.InputStream in = connection.getInputStream()) {
                java.io.ByteArrayOutputStream reply = new java.io.ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    reply.write(buffer, 0, n);
                }
                return reply.toByteArray();
            }
        } finally {
            connection.disconnect();
        }
    }
}
