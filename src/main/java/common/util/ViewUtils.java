package common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import in.srain.cube.request.JsonData;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import app.util.log.LogEvent;
import com.obvovik.lanling.log.AppLogClient;
import lib.framework.core.util.AppContextHolder;
import org.json.JSONArray;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import com.normevo.aiyu.R;

/**
 * The app's static helper bag for views, resources, preferences and Rx plumbing. The code imports it under many
 * package names; they all point here.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    /** Disposes the subscription unless it is null or already disposed. */
    public static void dispose(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /** Maps each element of a JSON list, in order, through {@code mapper}; a missing list gives an empty list. */
    public static <T> List<T> convertToList(JsonData list, Function<JsonData, T> mapper) {
        ArrayList<T> result = new ArrayList<>();
        for (JsonData item : list.toArrayList()) {
            try {
                result.add(mapper.apply(item));
            } catch (Exception e) {
                throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
            }
        }
        return result;
    }

    /** The application Context, as BaseApplication set it on AppContextHolder. */
    public static Context getContext() {
        return AppContextHolder.getInstance().context;
    }

    /** The app's default shared preferences. */
    public static SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(getContext());
    }

    /** Sets {@code listener} as the click listener of {@code view}. */
    public static void onClick(View view, View.OnClickListener listener) {
        view.setOnClickListener(listener);
    }

    /** A new analytics event of that name. */
    public static LogEvent createEvent(String name) {
        return new LogEvent(name);
    }

    /** Puts one parameter on an analytics event. */
    public static void putParam(LogEvent event, String key, Object value) {
        event.put(key, value);
    }

    /** Sends an analytics event to the app's log. */
    public static void report(LogEvent event) {
        AppLogClient.Companion.getInstance().log(event);
    }

    /** True when the collection is null or has no elements. */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /** The raw values of a JSON list (strings, numbers, JSONObjects); empty when the data is not a list. */
    public static List<Object> asList(JsonData list) {
        List<Object> values = new ArrayList<>();
        if (list.getRawData() instanceof JSONArray) {
            JSONArray array = (JSONArray) list.getRawData();
            for (int i = 0; i < array.length(); i++) {
                values.add(array.opt(i));
            }
        }
        return values;
    }

    /** Stores {@code tag} as the view's tag (the shared row click listener reads it back). */
    public static void setTag(View view, Object tag) {
        view.setTag(tag);
    }

    /** The view's tag, as {@link #setTag} stored it. */
    public static Object getTag(View view) {
        return view.getTag();
    }

    /** The app's drawable of that id. */
    public static Drawable getDrawable(@DrawableRes int resId) {
        return ContextCompat.getDrawable(getContext(), resId);
    }

    /** {@code dp} density-independent pixels in pixels of this screen. */
    public static float dp(int dp) {
        return dp * getContext().getResources().getDisplayMetrics().density;
    }

    /**
     * Stores {@code value} on the view under a small numeric key (the code uses keys such as 12, which Android's
     * keyed tags refuse; they are kept in one map under the view's R.id.view_utils_tags tag).
     */
    public static void setTagById(View view, int key, Object value) {
        Object tags = view.getTag(R.id.view_utils_tags);
        if (!(tags instanceof SparseArray)) {
            tags = new SparseArray<Object>();
            view.setTag(R.id.view_utils_tags, tags);
        }
        ((SparseArray<Object>) tags).put(key, value);
    }

    /** The value {@link #setTagById} stored under {@code key}, or null. */
    public static Object getTagById(View view, int key) {
        Object tags = view.getTag(R.id.view_utils_tags);
        return tags instanceof SparseArray ? ((SparseArray<?>) tags).get(key) : null;
    }
}
