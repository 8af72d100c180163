package app.feedback.submit

import android.net.Uri
import io.reactivex.functions.Function as i

/**
 * Lets an image Uri be passed wherever an i<Uri, String> is needed, using Uri.toString() as the
 * string.
 */
object UriToStringMapper : i<Uri, String> {
    override fun apply(uri: Uri) = uri.toString()
}
