package common.util

import `in`.srain.cube.request.JsonData

/**
 * The values of a JSON list as a list of T; numbers are converted when T is Long or Int, anything is turned into
 * its text when T is String. Empty when the data is not a list.
 */
@Suppress("UNCHECKED_CAST")
inline fun <reified T> JsonData.asList(): List<T> = ViewUtils.asList(this).map {
    when {
        T::class == Long::class && it is Number -> it.toLong() as T
        T::class == Int::class && it is Number -> it.toInt() as T
        T::class == String::class -> it.toString() as T
        else -> it as T
    }
}
