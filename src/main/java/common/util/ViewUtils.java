package common.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import lib.framework.core.util.AppContextHolder;

/**
 * The app's static helper bag for views, resources, preferences and Rx plumbing. The code imports it under many
 * package names; they all point here.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    /** The app's default preferences. */
    public static SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getInstance().context);
    }
}
