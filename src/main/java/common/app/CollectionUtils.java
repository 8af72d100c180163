package common.app;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

/** Checks of what the system lets the app do: open an intent, draw over other apps. */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    /** True when some activity can handle {@code intent}. */
    public static boolean canResolve(Context context, Intent intent) {
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    /** True when the app may draw windows over other apps (always below API 23). */
    public static boolean canDrawOverlays(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }
}
