package common.app;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

/** Checks of what the system lets the app do: open an intent, draw over other apps. */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    /** True when some installed activity can handle {@code intent}, also one that names its component (false for none). */
    public static boolean canResolve(Context context, Intent intent) {
        return intent != null
                && context.getPackageManager().resolveActivity(intent, android.content.pm.PackageManager.MATCH_DEFAULT_ONLY) != null;
    }

    /** True when the app of {@code packageName} is installed. */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** True when the app may draw windows over other apps (always below API 23). */
    public static boolean canDrawOverlays(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }
}
