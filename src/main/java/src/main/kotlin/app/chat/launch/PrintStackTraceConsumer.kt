package app.chat.launch

import w0.b.e0.g

internal object PrintStackTraceConsumer : g<Any> {
    /**
     * The cast throws ClassCastException if anything other than a Throwable arrives.
     */
    override fun accept(error: Any) {
        (error as Throwable).printStackTrace()
    }
}
