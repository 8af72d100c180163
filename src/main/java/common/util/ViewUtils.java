package common.util;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

/**
 * The app's static helper bag for views, resources, preferences and Rx plumbing. The code imports it under many
 * package names; they all point here.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    /** The application context. */
    public static Context getContext() {
        return ActivityThread.currentApplication();
    }

    /** The app's default shared preferences. */
    public static SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(getContext());
    }

    /** Sets {@code listener} as the click listener of {@code view}. */
    public static void onClick(View view, View.OnClickListener listener) {
        view.setOnClickListener(listener);
    }
}
