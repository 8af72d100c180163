/*
 * Converts a Uri to its string form, as an RxJava function.
 */
package app.moment.publish2

import android.net.Uri
import io.reactivex.functions.Function

object UriStringMapper : Function<Uri, String> {
    override fun apply(t: Uri): String {
        return t.toString()
    }
}
