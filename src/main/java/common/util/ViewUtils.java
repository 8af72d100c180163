package common.util;

import android.content.Context;
import android.content.DialogInterface;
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
import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import app.data.UserData;
import org.json.JSONArray;
import android.graphics.drawable.Drawable;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import com.normevo.aiyu.R;
import androidx.fragment.app.FragmentManager;
import app.client.core.feature.widget.menu.ActionItem;
import app.dialog.ActionDialogs;
import app.family.action.ActionPanelRequest;
import family.room.dialog.FamilyRoomUserBottomDialog;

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

    /** The app's string resource. */
    public static String getString(int resId) {
        return getContext().getString(resId);
    }

    /** The app's string resource {@code resId} with the format arguments filled in. */
    public static String getString(int resId, Object... formatArgs) {
        return getContext().getString(resId, formatArgs);
    }

    /** Sets {@code listener} as the click listener of {@code view}. */
    public static void setOnClick(View view, View.OnClickListener listener) {
        view.setOnClickListener(listener);
    }

    /** Keeps {@code data} on the view (its tag), for a click handler to read back with getTagData. */
    public static void setTagData(View view, Object data) {
        view.setTag(data);
    }

    /**
     * Binds a family room user panel's 更多 button to the extra actions its answer lists: a tap lists those that the
     * panel's action factory makes, and the one chosen runs.
     */
    public static void bindMoreActions(View view, List<String> actions) {
        view.setOnClickListener(v -> {
            FamilyRoomUserBottomDialog panel = FragmentManager.findFragment(v);
            ActionPanelRequest factory = FamilyRoomUserBottomDialog.Companion.createActionPanel(panel);
            if (factory == null) {
                return;
            }
            List<ActionItem> items = new ArrayList<>();
            for (String action : actions) {
                ActionItem item = factory.createAction(action);
                if (item != null) {
                    items.add(item);
                }
            }
            ActionDialogs.INSTANCE.show(items, (DialogInterface.OnDismissListener) null);
        });
    }

    /** The data kept on the view with setTagData, or null. */
    public static Object getTagData(View view) {
        return view.getTag();
    }

    /** Keeps the user a view shows on it, for a click handler to read back with getViewUser. */
    public static void setViewUser(View view, com.obvovik.base.model.User user) {
        view.setTag(com.normevo.aiyu.R.id.view_user, user);
    }

    /** The user kept on the view with setViewUser, or null. */
    public static Object getViewUser(View view) {
        return view.getTag(com.normevo.aiyu.R.id.view_user);
    }

    /** The app's string resource formatted with the arguments. */
    public static String formatString(int resId, Object[] args) {
        return getContext().getString(resId, args);
    }

    /** The app's view helper hooks, set by AppInitializer once the privacy agreement is stored. */
    public static app.common.ViewUtilsDelegate delegate;

    /** Fresco's network fetcher over the app's HTTP client, set by AppInitializer.initFresco. */
    public static app.image.OkHttpImageFetcher imageFetcher;

    /** Pixels of {@code dp} density-independent pixels on this screen. */
    public static float dp(int dp) {
        return dp * getContext().getResources().getDisplayMetrics().density;
    }

    /** Keeps {@code value} on the view under a small number {@code key} (e.g. 14, 18), read back with getTag(view, key). */
    public static void setTag(View view, int key, Object value) {
        if (view == null) {
            return;
        }
        Object tags = view.getTag(com.obvovik.lanling.R.id.tag);
        if (!(tags instanceof android.util.SparseArray)) {
            tags = new android.util.SparseArray<Object>();
            view.setTag(com.obvovik.lanling.R.id.tag, tags);
        }
        ((android.util.SparseArray<Object>) tags).put(key, value);
    }

    /** The value kept on the view under {@code key} by setTag(view, key, value), or null. */
    public static Object getTag(View view, int key) {
        Object tags = view == null ? null : view.getTag(com.obvovik.lanling.R.id.tag);
        return tags instanceof android.util.SparseArray ? ((android.util.SparseArray<?>) tags).get(key) : null;
    }

    /** Emits the path of a copy of the image scaled to at most 1080 px a side, saved as JPEG in the cache. */
    public static io.reactivex.Observable<String> compressImage(String path) {
        return io.reactivex.Observable.fromCallable(() -> {
            android.graphics.BitmapFactory.Options bounds = new android.graphics.BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            android.graphics.BitmapFactory.decodeFile(path, bounds);
            android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
            options.inSampleSize = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > 1080) {
                options.inSampleSize *= 2;
            }
            android.graphics.Bitmap bitmap = android.graphics.BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                throw new java.io.IOException("not an image: " + path);
            }
            java.io.File out = new java.io.File(getContext().getCacheDir(), "compressed_" + System.currentTimeMillis() + ".jpg");
            try (java.io.FileOutputStream stream = new java.io.FileOutputStream(out)) {
                bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 80, stream);
            }
            return out.getAbsolutePath();
        });
    }

    /** Runs the upstream in the background and hands its items to the main thread. */
    public static <T> io.reactivex.Observable<T> compress(io.reactivex.Observable<T> upstream) {
        return upstream.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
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

    /** Disposes each subscription that is set and not yet disposed. */
    public static void disposeAll(Disposable... disposables) {
        for (Disposable disposable : disposables) {
            dispose(disposable);
        }
    }




    /** Subscribes on the io scheduler and delivers on the main thread. */
    public static <T> Single<T> singleToMain(Single<T> upstream) {
        return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** Subscribes on the io scheduler and delivers on the main thread. */
    public static <T> Observable<T> observableToMain(Observable<T> upstream) {
        return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** Runs the work on the io scheduler and completes on the main thread. */
    public static Completable applySchedulers(Completable upstream) {
        return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** The signed-in user's uid ("" when nobody is signed in). */
    public static String currentUid() {
        return UserData.getInstance().uid;
    }

    /** True for a uid that names a user: not empty and not "0". */
    public static boolean isValidUid(String uid) {
        return uid != null && !uid.isEmpty() && !"0".equals(uid);
    }

    /** A colour resource of the app. */
    public static int getColor(int colorRes) {
        return getContext().getResources().getColor(colorRes);
    }

    /** True when a file is at {@code path}. */
    public static boolean fileExists(String path) {
        return path != null && new java.io.File(path).isFile();
    }

    /** The size in bytes of the file at {@code path}; 0 when there is none. */
    public static long getFileSize(String path) {
        return new java.io.File(path).length();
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

    /** The same keyed store as setTag(view, key, value), under the name other callers use. */
    public static void setTagById(View view, int key, Object value) {
        setTag(view, key, value);
    }

    /** The value kept under {@code key} by setTagById or setTag(view, key, value), or null. */
    public static Object getTagById(View view, int key) {
        return getTag(view, key);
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
        } else {
            android.app.Application app = activity.getApplication();
            app.registerActivityLifecycleCallbacks(new android.app.Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(android.app.Activity a, android.os.Bundle state) {
                }

                @Override
                public void onActivityStarted(android.app.Activity a) {
                }

                @Override
                public void onActivityResumed(android.app.Activity a) {
                }

                @Override
                public void onActivityPaused(android.app.Activity a) {
                }

                @Override
                public void onActivityStopped(android.app.Activity a) {
                }

                @Override
                public void onActivitySaveInstanceState(android.app.Activity a, android.os.Bundle state) {
                }

                @Override
                public void onActivityDestroyed(android.app.Activity a) {
                    if (a == activity) {
                        app.unregisterActivityLifecycleCallbacks(this);
                        disposable.dispose();
                    }
                }
            });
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

    /**
     * Shows the image at {@code url} in {@code imageView}: a Fresco view loads any URL; a plain ImageView takes
     * local (file, content, resource) URIs. An empty url clears it.
     */
    public static void loadImage(android.widget.ImageView imageView, String url) {
        android.net.Uri uri = android.text.TextUtils.isEmpty(url) ? null : android.net.Uri.parse(url);
        if (imageView instanceof com.facebook.drawee.view.SimpleDraweeView) {
            ((com.facebook.drawee.view.SimpleDraweeView) imageView).setImageURI(uri);
        } else {
            imageView.setImageURI(uri);
        }
    }
    /** Sets {@code listener} as the click listener of {@code view}. */
    public static void bindClick(View view, View.OnClickListener listener) {
        view.setOnClickListener(listener);
    }

    /** Keeps {@code model} on the view, for its click handler to read back with getModel. */
    public static void bindModel(View view, Object model) {
        view.setTag(R.id.view_utils_model, model);
    }

    /** The model kept on the view with bindModel, or null. */
    public static Object getModel(View view) {
        return view.getTag(R.id.view_utils_model);
    }

    /** Emits the path of a compressed copy of the image at {@code path} (see compressImage). */
    public static Single<String> toSingle(String path) {
        return compressImage(path).singleOrError();
    }

    /** Emits the paths of compressed copies of the images at {@code paths}, in order. */
    public static Single<String[]> toSingleArray(List<String> paths) {
        return Observable.fromIterable(paths)
                .concatMap(ViewUtils::compressImage)
                .toList()
                .map(list -> list.toArray(new String[0]));
    }

    /** Maps each element of {@code list}, in order, through {@code mapper}. */
    public static <T, V> List<V> mapList(List<T> list, Function<T, V> mapper) {
        List<V> result = new ArrayList<>(list.size());
        for (T item : list) {
            try {
                result.add(mapper.apply(item));
            } catch (Exception e) {
                throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
            }
        }
        return result;
    }

    /** Maps each element with its index (0 up), in order; a mapper that throws fails the whole call. */
    public static <T, R> List<R> convertListWith(List<T> list, io.reactivex.functions.BiFunction<T, Integer, R> mapper) {
        List<R> result = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            try {
                result.add(mapper.apply(list.get(i), i));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return result;
    }

    /** Maps each entry of a JSON array with its index (0 up) to an item, in order. */
    public static <R> List<R> mapJsonList(JsonData array, io.reactivex.functions.BiFunction<JsonData, Integer, R> mapper) {
        return convertListWith(array.toArrayList(), mapper);
    }

    /** Whether {@code index} is a valid position in {@code list} (false for a null list). */
    public static boolean isIndexValid(List<?> list, int index) {
        return list != null && index >= 0 && index < list.size();
    }

    /** Stores each chat's info from the server (chatId, type, ...) as a local conversation, so the chat can open at once. */
    public static void updateChatInfoList(List<JsonData> chatInfos) {
        for (JsonData info : chatInfos) {
            String chatId = info.optString("chatId");
            if (chatId.isEmpty()) {
                continue;
            }
            app.entity.Conversation c = app.cache.task.ConversationManager.getInstance().ensureConversation(chatId);
            c.type = info.optString("type", "FAMILY");
            c.toUid = "SINGLE".equals(c.type) ? c.toUid : "";
            c.ext = info.toString();
            c.lastUpdateTime = System.currentTimeMillis();
            app.cache.task.ConversationManager.getInstance().save(c);
        }
    }

    /** Binds a count to the view (read back with app.util.boundData), e.g. the visitor count on the mine page. */
    public static void bindCount(View view, String count) {
        view.setTag(com.normevo.aiyu.R.id.view_bound_data, count);
    }

    /** Shows {@code text} as a short toast. */
    public static void showToast(CharSequence text) {
        app.toast.ToastHelper.getInstance().show(text, true);
    }

    /** The app string named {@code name}; the name itself when no such string exists. */
    public static String getStringByName(String name) {
        Context context = getContext();
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? name : context.getString(id);
    }

    /** Whether the device has a connected network. */
    public static boolean isNetworkAvailable() {
        android.net.ConnectivityManager manager =
                (android.net.ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** A new, empty file in the app's cache for a recording of {@code kind} (4: voice, ".m4a"; else ".tmp"). */
    public static java.io.File createFile(int kind) {
        java.io.File dir = new java.io.File(getContext().getCacheDir(), kind == 4 ? "audio" : "files");
        dir.mkdirs();
        return new java.io.File(dir, System.currentTimeMillis() + (kind == 4 ? ".m4a" : ".tmp"));
    }

    /** Sets {@code onClick} as the view's click listener. */
    public static void bind(View view, kotlin.jvm.functions.Function1<View, kotlin.Unit> onClick) {
        view.setOnClickListener(onClick::invoke);
    }

    /** Runs the stream on the io scheduler and delivers it on the main thread. */
    public static <T> io.reactivex.Flowable<T> applySchedulers(io.reactivex.Flowable<T> upstream) {
        return upstream.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /** Pixels of {@code dp} density-independent pixels (fractions allowed) on this screen. */
    public static float dpToPx(float dp) {
        return dp * getContext().getResources().getDisplayMetrics().density;
    }

    /** The elements of {@code items}, in order, each passed through {@code mapper}. */
    public static <T, R> List<R> map(Collection<T> items, io.reactivex.functions.Function<T, R> mapper) {
        List<R> result = new java.util.ArrayList<>(items.size());
        try {
            for (T item : items) {
                result.add(mapper.apply(item));
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return result;
    }

    /** The keys and raw values (strings, numbers, JSONObjects, JSONArrays) of a JSON map; empty when the data is not a map. */
    public static java.util.Map<String, Object> toMap(JsonData map) {
        java.util.Map<String, Object> values = new java.util.HashMap<>();
        if (map.getRawData() instanceof org.json.JSONObject) {
            org.json.JSONObject object = (org.json.JSONObject) map.getRawData();
            java.util.Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                values.put(key, object.opt(key));
            }
        }
        return values;
    }

    /** Hides the soft keyboard of the activity in front, if it shows. */
    public static void hideKeyboard() {
        android.app.Activity activity = com.obvovik.base.app.App.getInstance().getTopActivity();
        View focus = activity == null ? null : activity.getCurrentFocus();
        if (focus != null) {
            ((android.view.inputmethod.InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** Puts {@code text} on the clipboard. */
    public static void copyToClipboard(Context context, String text) {
        android.content.ClipboardManager clipboard =
                (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(android.content.ClipData.newPlainText(text, text));
    }

    /** A time of day as "HH:mm" for today, "MM-dd HH:mm" for another day this year, else "yyyy-MM-dd HH:mm". */
    public static String formatTime(long time) {
        java.util.Calendar then = java.util.Calendar.getInstance();
        then.setTimeInMillis(time);
        java.util.Calendar now = java.util.Calendar.getInstance();
        String pattern = then.get(java.util.Calendar.YEAR) != now.get(java.util.Calendar.YEAR) ? "yyyy-MM-dd HH:mm"
                : then.get(java.util.Calendar.DAY_OF_YEAR) != now.get(java.util.Calendar.DAY_OF_YEAR) ? "MM-dd HH:mm" : "HH:mm";
        return new java.text.SimpleDateFormat(pattern, java.util.Locale.getDefault()).format(new java.util.Date(time));
    }

    /** Keeps the family's id on its top-1 spot, the view that opens the family's board. */
    public static void bindFamilyTop1(View view, String familyId) {
        setTagData(view, familyId);
    }
}
