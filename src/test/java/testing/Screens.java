package testing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static testing.MainLoop.deliverUntil;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import apiserver.ApiServer;

/** Follows the screens the app starts, and lets another user's client call the replacement server. */
public final class Screens {

    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** Opens the first screen (e.g. the main page); the screens followed from it stop it while they are open. */
    public <T extends Activity> ActivityController<T> first(ActivityController<T> controller) {
        opened.add(controller);
        return controller;
    }

    /** Waits for the app to start an activity of the class (passing over others) and opens it from that intent. */
    public <T extends Activity> T follow(Class<T> expected) {
        Intent intent = awaitStarted(expected);
        if (!opened.isEmpty()) {
            opened.get(opened.size() - 1).pause().stop();
        }
        ActivityController<T> controller = Robolectric.buildActivity(expected, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Waits for the app to start an activity of the class (passing over others) and returns its intent. */
    public Intent awaitStarted(Class<? extends Activity> expected) {
        Intent[] next = new Intent[1];
        deliverUntil(() -> {
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null && intent.getComponent() != null
                    && intent.getComponent().getClassName().equals(expected.getName())) {
                next[0] = intent;
            }
            return next[0] != null;
        });
        return next[0];
    }

    /** Closes a screen the way back does, and brings the one below it to the front again. */
    public void back() {
        ActivityController<?> top = opened.remove(opened.size() - 1);
        top.pause().stop().destroy();
        if (!opened.isEmpty()) {
            opened.get(opened.size() - 1).restart().resume();
        }
    }

    /** Closes every screen opened after the first, the way back does. */
    public void closeAll() {
        while (opened.size() > 1) {
            back();
        }
    }

    /** Every visible text under the view, joined by "|". */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** Another user's client: calls the server at [path] with that user's access token; returns the reply. */
    public static String call(ApiServer server, String token, String path, Map<String, String> params) throws Exception {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            query.append(query.length() == 0 ? "?" : "&").append(param.getKey()).append('=')
                    .append(URLEncoder.encode(param.getValue(), StandardCharsets.UTF_8));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + path + query).openConnection();
        connection.setRequestProperty("accessToken", token);
        try (InputStream in = connection.getInputStream()) {
            String reply = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertEquals(200, connection.getResponseCode());
            return reply;
        }
    }
}
