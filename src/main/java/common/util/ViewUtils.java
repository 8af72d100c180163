package common.util;

import android.content.Context;

import lib.framework.core.util.AppContextHolder;

/**
 * The app's static helper bag for views, resources, preferences and Rx plumbing. The code imports it under many
 * package names; they all point here.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    /** The application Context, as BaseApplication set it on AppContextHolder. */
    public static Context getContext() {
        return AppContextHolder.getInstance().context;
    }
}
