// Part of the stand-in for the ShanYan (Chuanglan) one-key login SDK (vendor): see shared/onekey/sdk/tool/ShanYanHelper.
package shared.onekey.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/** Checks before a login attempt. */
public final class PermissionUtils {

    private PermissionUtils() {
    }

    /** True when the SDK can run with this context. */
    public static boolean isAvailable(Context context) {
        return context != null;
    }

    public static boolean hasPermission(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
