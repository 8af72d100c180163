package app.image

import android.graphics.Bitmap
import com.facebook.cache.common.CacheKey
import com.facebook.cache.common.SimpleCacheKey
import com.facebook.imagepipeline.filter.IterativeBoxBlurFilter
import com.facebook.imagepipeline.request.BasePostprocessor

/**
 * Fresco's iterative box blur on its Java filter: the library's own post-processor of that name blurs through its
 * native library, which the Java image pipeline (AppInitializer.initFresco) does without.
 */
class IterativeBoxBlurPostProcessor(private val iterations: Int, private val blurRadius: Int) : BasePostprocessor() {

    override fun process(bitmap: Bitmap) = IterativeBoxBlurFilter.boxBlurBitmapInPlace(bitmap, iterations, blurRadius)

    override fun getPostprocessorCacheKey(): CacheKey = SimpleCacheKey("i${iterations}r$blurRadius")
}
