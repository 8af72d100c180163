package common.util;

import android.content.res.Resources;

/** The device screen's size in pixels. */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    /** The screen's width in px. */
    public static final int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;

    /** The screen's height in px. */
    public static final int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
}
