/*
 * Tracks cached resources by key, along with storage paths for Lottie loading, and exposes a lazy
 * Single that looks up a resource by key.
 */
package app.config2;

import common.util.ViewUtils;
import app.io.CollectionUtils;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieResult;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;

public class ResourceCache {
    /**
     * Computed once, when the class first loads, from the global context, so that context must be
     * available before anything touches this class.
     */
    public final static String baseDir = CollectionUtils.getStorageDir(ViewUtils.getContext(), true);
    public final static String loaderDir = baseDir + File.separator + "airbnb_loader";
    public final static String imagesDir = baseDir + File.separator + "images";

    public final static ResourceCache INSTANCE = new ResourceCache();

    /**
     * Plain HashMap, shared through INSTANCE with no synchronization.
     */
    public Map<String, ResourceCache.CachedResource> resources = new HashMap<>();

    public static Single<LottieResult<LottieComposition>> loadResource(final String key) {
        // Single.create defers the lookup until subscription, so calling loadResource alone does
        // no work.
        return Single.create((SingleOnSubscribe<LottieResult<LottieComposition>>) emitter -> {
            ResourceCache.CachedResource cachedResource = ResourceCache.INSTANCE.resources.get(key);
            if (cachedResource != null) {
                new StringBuilder().append(loaderDir).append(File.separator);
                throw null;
            }
        });
    }

    public static class CachedResource {

    }
}
