/*
 * Serves as the error callback in loadChatHistory and prints the stack trace of the Throwable it
 * receives.
 */
package family.chat.handler

import io.reactivex.functions.Consumer

object PrintErrorConsumer : Consumer<Any> {
    override fun accept(t: Any?) {
        (t as Throwable).printStackTrace()
    }
}
