/*
 * Turns a Uri into its string form; saveDraft uses it for image URIs.
 */
package app.moment.publish2

import android.net.Uri
import io.reactivex.functions.Function

object UriToStringConverter : Function<Uri, String> {
    override fun apply(uri: Uri): String {
        return uri.toString()
    }
}
