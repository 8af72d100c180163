/*
 * Parses the string form of any value into a Uri.
 */
package app.moment.publish2

import android.net.Uri
import io.reactivex.functions.Function

object UrlToUriMapper : Function<Any, Uri> {
    override fun apply(url: Any): Uri {
        return Uri.parse(url.toString())
    }
}
