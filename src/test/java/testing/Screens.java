package testing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static testing.MainLoop.deliverUntil;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.drawee.drawable.ArrayDrawable;
import com.facebook.drawee.drawable.ForwardingDrawable;
import com.facebook.drawee.drawable.RoundedBitmapDrawable;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obvovik.lanling.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import apiserver.ApiServer;

/** The screens the app starts, each opened from the app's own intent, and closed again after the test. */
public final class Screens {

    private final List<ActivityController<?>> opened = new ArrayList<>();
    /** The screen the test opened itself (e.g. the main page), which it also closes itself. */
    private ActivityController<?> first;

    /** Opens the first screen (e.g. the main page); the screens followed from it stop it while they are open. */
    public <T extends Activity> ActivityController<T> first(ActivityController<T> controller) {
        first = controller;
        opened.add(controller);
        return controller;
    }

    /** Like next, and the screen in front until now is stopped while the new one is open. */
    public <T extends Activity> T follow(Class<T> expected) {
        Intent intent = started(expected);
        if (!opened.isEmpty()) {
            opened.get(opened.size() - 1).pause().stop();
        }
        ActivityController<T> controller = Robolectric.buildActivity(expected, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Closes the screen in front the way back does, and brings the one below it to the front again. */
    public void back() {
        ActivityController<?> top = opened.remove(opened.size() - 1);
        top.pause().stop().destroy();
        if (!opened.isEmpty()) {
            opened.get(opened.size() - 1).restart().resume();
        }
    }

    /** Builds the screen in front again, as a configuration change does, and returns the new one. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T recreate() {
        return ((ActivityController<T>) opened.get(opened.size() - 1)).recreate().get();
    }

    /** Waits for the app to start an activity of the class (others started before it are passed over) and opens it. */
    public <T extends Activity> T next(Class<T> expected) {
        ActivityController<T> controller = Robolectric.buildActivity(expected, started(expected)).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Waits for the app to start an activity of the class (others started before it are passed over). */
    public static Intent started(Class<? extends Activity> expected) {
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

    /** Leaves the screen (the one under it resumes, as when the user goes back). */
    public void back(Activity screen) {
        for (ActivityController<?> controller : opened) {
            if (controller.get() == screen) {
                controller.pause().stop().destroy();
                opened.remove(controller);
                return;
            }
        }
    }

    /** Resumes the screen again (after the one above it closed). */
    public void resume(Activity screen) {
        for (ActivityController<?> controller : opened) {
            if (controller.get() == screen) {
                controller.pause().resume();
            }
        }
    }

    /** Closes every screen opened here, but the one the test opened itself (first). */
    public void closeAll() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            if (opened.get(i) != first) {
                opened.get(i).pause().stop().destroy();
            }
        }
        opened.clear();
    }

    /** Lets more than the app's click debounce time pass. */
    public static void waitOutDebounce() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The dialog fragment of that tag while its dialog shows, else null. */
    public static DialogFragment shown(FragmentManager fm, String tag) {
        DialogFragment dialog = (DialogFragment) fm.findFragmentByTag(tag);
        return dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing() ? dialog : null;
    }

    /** Every text shown under the view, joined by "|". */
    public static String texts(View view) {
        assertNotNull(view);
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** The texts of a list laid out on a phone-sized screen, as the screen shows it. */
    public static String laidOut(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        return texts(list);
    }

    /** The text view under the view that shows exactly the text (none of a hidden part), else null. */
    public static TextView withText(View view, String text) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE
                && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view under [root] showing exactly [text] that takes taps (itself or a parent), else null. */
    public static View tappable(View root, String text) {
        // lets the screen draw its next frames (a pager creates its pages, a list its rows)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        View found = withText(root, text);
        while (found != null && !found.hasOnClickListeners()) {
            found = found.getParent() instanceof View ? (View) found.getParent() : null;
        }
        return found;
    }

    /** The end of a pull on the layout: the layout hands it to the listener the screen set. */
    public static void pullDown(SwipeRefreshLayout pull) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
    }

    /** In an open chat: the voice button's recorder panel, a take of two seconds, committed (sent). */
    public static void recordVoice(Activity chat) {
        waitOutDebounce();
        chat.findViewById(R.id.audio).performClick();
        deliverUntil(() -> chat.findViewById(R.id.audio_record_button) != null);
        chat.findViewById(R.id.audio_record_button).performClick();
        TextView time = chat.findViewById(R.id.audio_record_time);
        deliverUntil(() -> "2 s".contentEquals(time.getText()));
        chat.findViewById(R.id.audio_record_button).performClick();
        deliverUntil(() -> chat.findViewById(R.id.audio_record_commit).getVisibility() == View.VISIBLE);
        chat.findViewById(R.id.audio_record_commit).performClick();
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

    /** Picks the entry [title] of the action list shown last. */
    public static void pick(String title) {
        deliverUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (title.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        throw new AssertionError("no entry " + title);
    }

    /** The decoded picture a Fresco view draws (its bitmap's drawable) once its image came, else null. */
    public static Drawable picture(SimpleDraweeView view) {
        return view.getHierarchy().hasImage() ? bitmapIn(view.getHierarchy().getTopLevelDrawable()) : null;
    }

    private static Drawable bitmapIn(Drawable drawable) {
        if (drawable instanceof BitmapDrawable || drawable instanceof RoundedBitmapDrawable) {
            return drawable;
        }
        if (drawable instanceof ForwardingDrawable) {
            return bitmapIn(drawable.getCurrent());
        }
        for (int i = 0; drawable instanceof ArrayDrawable && i < ((ArrayDrawable) drawable).getNumberOfLayers(); i++) {
            Drawable found = bitmapIn(((ArrayDrawable) drawable).getDrawable(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
