package app.util

import android.net.Uri

/** What kind of place a Uri names. */
object UriUtils {
    /** True for a file on this device: a "file" Uri or one with no scheme (a plain path). */
    @JvmStatic
    fun isLocalFile(uri: Uri): Boolean = uri.scheme == null || uri.scheme == "file"

    /** True for a web address ("http" or "https"). */
    @JvmStatic
    fun isNetwork(uri: Uri): Boolean = uri.scheme == "http" || uri.scheme == "https"
}
