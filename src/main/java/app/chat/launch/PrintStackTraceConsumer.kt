/*
 * Error handler that casts whatever it receives to Throwable and prints that throwable's stack
 * trace.
 */
package app.chat.launch

import io.reactivex.functions.Consumer

internal object PrintStackTraceConsumer : Consumer<Any> {
    override fun accept(error: Any) {
        (error as Throwable).printStackTrace()
    }
}
