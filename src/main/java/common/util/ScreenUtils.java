package common.util;

import android.content.res.Resources;

/** The device screen's size. */
public final class ScreenUtils {

    /** Screen width in pixels, read once when this class is first used. */
    public static final int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;

    private ScreenUtils() {
    }
}
