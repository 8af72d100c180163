package app.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.annotation.StringRes;

import lib.framework.core.util.AppContextHolder;

/** Shows toasts with the application Context, from any thread (they are posted to the main thread). */
public final class ToastHelper {

    private static final ToastHelper INSTANCE = new ToastHelper();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ToastHelper() {
    }

    /** The one helper. */
    public static ToastHelper getInstance() {
        return INSTANCE;
    }

    /** Shows {@code text}, briefly when {@code isShort}, else for the long duration. */
    public void show(CharSequence text, boolean isShort) {
        int duration = isShort ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            makeAndShow(text, duration);
        } else {
            mainHandler.post(() -> makeAndShow(text, duration));
        }
    }

    /** Shows the string resource {@code resId} briefly. */
    public void show(@StringRes int resId) {
        show(context().getText(resId), true);
    }

    private void makeAndShow(CharSequence text, int duration) {
        Toast.makeText(context(), text, duration).show();
    }

    private static Context context() {
        return AppContextHolder.getInstance().context;
    }
}
