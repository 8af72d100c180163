package app.io;

import android.content.Context;

import in.srain.cube.cache.DiskFileUtils;

/**
 * File and collection helpers.
 */
public class CollectionUtils {

    /** The app's files directory path: external storage first when {@code external} is true, else internal. */
    public static String getStorageDir(Context context, boolean external) {
        return DiskFileUtils.wantFilesPath(context, external);
    }
}
