/*
 * Generic error handler that prints the stack trace of the Throwable it receives.
 */
package app.videocall2

import io.reactivex.functions.Consumer

internal object PrintErrorConsumer : Consumer<Any?> {
    override fun accept(obj: Any?) {
        (obj as Throwable).printStackTrace()
    }
}
