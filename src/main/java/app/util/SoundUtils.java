package app.util;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

/** Sound helpers. */
public final class SoundUtils {

    private SoundUtils() {
    }

    /** The uri of the app's raw sound resource {@code rawId} (android.resource://package/id). */
    public static Uri getRawUri(Context context, int rawId) {
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/" + rawId);
    }
}
