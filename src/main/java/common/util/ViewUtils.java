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
import lib.framework.core.util.AppContextHolder;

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

    /** True when the collection is null or has no elements. */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /** Disposes {@code disposable} when {@code activity} is destroyed (at once if it already is). */
    public static void attach(Disposable disposable, android.app.Activity activity) {
        if (activity instanceof androidx.lifecycle.LifecycleOwner) {
            androidx.lifecycle.Lifecycle lifecycle = ((androidx.lifecycle.LifecycleOwner) activity).getLifecycle();
            if (lifecycle.getCurrentState() == androidx.lifecycle.Lifecycle.State.DESTROYED) {
                disposable.dispose();
                return;
            }
            lifecycle.addObserver((androidx.lifecycle.LifecycleEventObserver) (owner, event) -> {
                if (event == androidx.lifecycle.Lifecycle.Event.ON_DESTROY) {
                    disposable.dispose();
                }
            });
        } else if (activity.isDestroyed()) {
            disposable.dispose();
        }
    }

    /** Sets a click listener that ignores a second click within 500 ms of the last one it passed on. */
    public static void setOnClickDebounced(View view, View.OnClickListener listener) {
        view.setOnClickListener(new View.OnClickListener() {
            private long lastClick;

            @Override
            public void onClick(View v) {
                long now = android.os.SystemClock.elapsedRealtime();
                if (now - lastClick >= 500) {
                    lastClick = now;
                    listener.onClick(v);
                }
            }
        });
    }

    /** Keeps {@code value} on {@code view} under a small app key (such as 12 for the shown user's id). */
    public static void setTagById(View view, int key, Object value) {
        Object holder = view.getTag(com.obvovik.lanling.R.id.view_utils_keyed_tags);
        android.util.SparseArray<Object> tags;
        if (holder instanceof android.util.SparseArray) {
            tags = (android.util.SparseArray<Object>) holder;
        } else {
            tags = new android.util.SparseArray<>();
            view.setTag(com.obvovik.lanling.R.id.view_utils_keyed_tags, tags);
        }
        tags.put(key, value);
    }

    /** The value kept on {@code view} under the app key, or null. */
    public static Object getTagById(View view, int key) {
        Object holder = view.getTag(com.obvovik.lanling.R.id.view_utils_keyed_tags);
        return holder instanceof android.util.SparseArray ? ((android.util.SparseArray<?>) holder).get(key) : null;
    }

    /** Maps each entry of a JSON array to an item, in order. */
    public static <T> List<T> parseList(JsonData array, Function<JsonData, T> mapper) {
        List<T> list = new ArrayList<>();
        for (JsonData item : array.toArrayList()) {
            try {
                list.add(mapper.apply(item));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return list;
    }
}
