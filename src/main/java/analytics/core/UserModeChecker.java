package analytics.core;

import android.content.Context;

/** Tells whether the device is in new-user mode: the install has not been marked started yet (see InstallPrefs). */
public final class UserModeChecker {

    private UserModeChecker() {
    }

    public static boolean isNewUser(Context context) {
        return !InstallPrefs.prefsFactory.get(context).getBoolean("_install_started_v2", false);
    }
}
