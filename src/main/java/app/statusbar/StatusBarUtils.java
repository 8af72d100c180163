package app.statusbar;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/** Status bar helpers: its height, and its icon colour for the screen on show. */
public final class StatusBarUtils {

    private StatusBarUtils() {
    }

    /** Height of the status bar in pixels (0 when the system gives none). */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Re-applies the status bar look after the page changes: dark icons over the app's light pages. */
    public static void update(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
