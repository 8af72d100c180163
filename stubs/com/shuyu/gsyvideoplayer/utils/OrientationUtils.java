// Stands in for com.shuyu.gsyvideoplayer.utils.OrientationUtils (GSYVideoPlayer, not served): a full-screen player's screen orientation.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

/** Turns the activity of a full-screen player; back to portrait when the player leaves full screen. */
public class OrientationUtils {

    private Activity activity;
    private boolean enabled = true;

    public OrientationUtils(Activity activity) {
        this.activity = activity;
    }

    /** The screen goes back to portrait. */
    public void backToProtVideo() {
        if (activity != null && enabled) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public void setEnable(boolean enabled) {
        this.enabled = enabled;
    }

    /** Lets go of the activity. */
    public void releaseListener() {
        activity = null;
    }
}
