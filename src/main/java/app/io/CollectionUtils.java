package app.io;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import in.srain.cube.cache.DiskFileUtils;

/**
 * File and asset helpers.
 */
public class CollectionUtils {

    /** The whole text of an asset file, read as UTF-8; "" when it can't be read. */
    public static String readAssetText(Context context, String path) {
        try (InputStream in = context.getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString(StandardCharsets.UTF_8.name());
        } catch (IOException e) {
            return "";
        }
    }

    /** The app's files directory path: external storage first when {@code external} is true, else internal. */
    public static String getStorageDir(Context context, boolean external) {
        return DiskFileUtils.wantFilesPath(context, external);
    }

    /** The date as the app shows birthdays: yyyy-MM-dd. */
    public static String format(java.util.Date date) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.ROOT).format(date);
    }

    /** The app's cache directory path: the external cache first when {@code external} is true and mounted, else internal. */
    public static String getCacheDirPath(Context context, boolean external) {
        java.io.File dir = external ? context.getExternalCacheDir() : null;
        return (dir != null ? dir : context.getCacheDir()).getAbsolutePath();
    }
}
