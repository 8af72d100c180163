package lib.common.android.ext

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.ui.SafeClickListener
import common.util.ViewUtils
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream

/** This many dp in pixels of this screen. */
fun Int.dp2px(): Float = this * Resources.getSystem().displayMetrics.density

/** The value [setViewTag] stored on the view. */
fun View.getViewTag(): Any? = tag

/** Stores [value] as the view's tag. */
fun View.setViewTag(value: Any?) {
    tag = value
}

/** A click listener that acts at most once per half second. */
fun View.setDebuggingSingleClickListener(onClick: (View) -> Unit) {
    setOnClickListener(object : SafeClickListener() {
        override fun onSafeClick(v: View) = onClick(v)
    })
}

/** Runs the upstream on the io scheduler and delivers on the main thread. */
fun <T> applySchedulers(upstream: Single<T>): Single<T> =
    upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

/** Disposes this when [owner] is destroyed. */
infix fun Disposable.bindLifecycle(owner: LifecycleOwner) {
    owner.lifecycle.addObserver(object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                source.lifecycle.removeObserver(this)
                dispose()
            }
        }
    })
}

/**
 * The image at [path] scaled down to at most 1280 px on its longer side and saved as a JPEG in the app's cache;
 * emits the new file's path.
 */
fun getImagePathAfterCompress(path: String): Single<String> = Single.fromCallable {
    val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    BitmapFactory.decodeFile(path, bounds)
    var sample = 1
    while (maxOf(bounds.outWidth, bounds.outHeight) / sample > 1280) {
        sample *= 2
    }
    val bitmap = BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sample })
        ?: throw IllegalArgumentException("not an image: $path")
    val out = File(ViewUtils.getContext().cacheDir, "compressed_${System.currentTimeMillis()}.jpg")
    FileOutputStream(out).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 85, it) }
    out.absolutePath
}
