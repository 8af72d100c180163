package lib.framework.core.util;

import android.content.Context;

/**
 * Holds the application Context, set first thing in BaseApplication.onCreate.
 */
public class AppContextHolder {

    private static AppContextHolder instance;

    public Context context;

    public static synchronized AppContextHolder getInstance() {
        if (instance == null) {
            instance = new AppContextHolder();
        }
        return instance;
    }
}
