package app.util

import android.content.res.Resources
import io.reactivex.functions.Function

/** This many dp in pixels, on the device's screen density. */
val Int.dp: Float
    get() = this * Resources.getSystem().displayMetrics.density

/** Each element mapped through [mapper], in order. */
fun <T : Any, R : Any> List<T>.mapList(mapper: Function<T, R>): List<R> = map { mapper.apply(it) }
