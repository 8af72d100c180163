package app.io.file;

import android.content.Context;

import in.srain.cube.diskcache.DiskCache;
import in.srain.cube.diskcache.lru.SimpleDiskLruCache;

/** Disk caches in the app's cache folders. */
public class DiskFileUtils {

    /** A cache of at most {@code size} bytes in the cache folder named {@code name}. */
    public static DiskCache getDiskCache(Context context, String name, long size) {
        return new SimpleDiskLruCache(in.srain.cube.cache.DiskFileUtils.getDiskCacheDir(context, name, size).path, 1, size);
    }
}
