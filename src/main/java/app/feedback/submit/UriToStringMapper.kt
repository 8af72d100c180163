/*
 * An RxJava Function that maps each Uri to its toString form.
 */
package app.feedback.submit

import android.net.Uri
import io.reactivex.functions.Function

object UriToStringMapper : Function<Uri, String> {
    override fun apply(uri: Uri) = uri.toString()
}
