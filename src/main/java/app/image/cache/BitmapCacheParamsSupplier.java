package app.image.cache;

import android.app.ActivityManager;

import com.facebook.imagepipeline.cache.DefaultBitmapMemoryCacheParamsSupplier;

/**
 * Sizes Fresco's bitmap memory cache from the device's memory class.
 */
public class BitmapCacheParamsSupplier extends DefaultBitmapMemoryCacheParamsSupplier {

    public BitmapCacheParamsSupplier(ActivityManager activityManager) {
        super(activityManager);
    }
}
