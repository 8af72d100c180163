/*
 * Records that an install flow has begun by setting a flag in a private preferences file named
 * "ug_install_settings_pref". The preferences object is obtained through a `SingletonFactory`, and
 * the write runs off the calling thread.
 */
package analytics.core;

import android.content.Context;
import android.content.SharedPreferences;

public class InstallPrefs {

    public static SingletonFactory<SharedPreferences> prefsFactory =
            new SingletonFactory<SharedPreferences>() {
                @Override
                public SharedPreferences create(Object... args) {
                    // The first argument must be a `Context`. Any other type fails the cast.
                    Context context = (Context) args[0];
                    return context.getSharedPreferences("ug_install_settings_pref", Context.MODE_PRIVATE);
                }
            };

    /**
     * The write is handed to `ThreadUtils.execute`, and `apply()` persists it asynchronously, so
     * the flag may not be stored yet when this method returns.
     */
    public static void markInstallStarted(final Context context) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                SharedPreferences prefs = prefsFactory.get(context);
                prefs.edit().putBoolean("_install_started_v2", true).apply();
            }
        });
    }

    public static boolean isSupported() {
        return true;
    }

}
