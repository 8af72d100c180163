/*
 * Null-tolerant string checks and defaults built on TextUtils.
 */
package app.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;

public class StringUtils {

    private static final SimpleDateFormat timeDayFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a");

    /**
     * Returns true as soon as one argument is null or empty; calling with no arguments gives
     * false.
     */
    public static boolean isAnyEmpty(String... strings) {
        for (String str : strings) {
            if (TextUtils.isEmpty(str)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Like isAnyEmpty, but whitespace-only strings such as "  " also count as blank.
     */
    public static boolean isAnyBlank(String... strings) {
        for (String str : strings) {
            if ((str == null) || TextUtils.isEmpty(str.trim())) {
                return true;
            }
        }
        return false;
    }

    public static String emptyString() {
        return "";
    }

    public static String defaultIfEmpty(String first, String second) {
        return TextUtils.isEmpty(first) ? second : first;
    }

    /**
     * Null or empty input counts as true; otherwise only "true", in any letter case, gives true,
     * so "yes" gives false.
     */
    public static boolean parseBoolean(String str) {
        if (TextUtils.isEmpty(str)) {
            return true;
        } else {
            return Boolean.valueOf(str);
        }
    }

    public static String nullToEmpty(String str) {
        return str == null ? emptyString() : str;
    }

}
