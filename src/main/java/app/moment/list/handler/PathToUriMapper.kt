/*
 * Turns a file system path string into a file Uri, usable as an RxJava mapping function.
 */
package app.moment.list.handler

import android.net.Uri
import io.reactivex.functions.Function
import java.io.File

object PathToUriMapper : Function<String, Uri> {
    override fun apply(path: String): Uri {
        return Uri.fromFile(File(path))
    }
}
