package app.toast;

import android.widget.Toast;

import common.util.ViewUtils;

/** Shows toasts with the application context. */
public class ToastHelper {

    private static final ToastHelper instance = new ToastHelper();

    public static ToastHelper getInstance() {
        return instance;
    }

    /** Shows {@code text}, briefly when {@code isShort}, else for longer. */
    public void show(String text, boolean isShort) {
        Toast.makeText(ViewUtils.getContext(), text, isShort ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
    }

    /** Shows the string resource briefly. */
    public void show(int textRes) {
        show(ViewUtils.getString(textRes), true);
    }
}
