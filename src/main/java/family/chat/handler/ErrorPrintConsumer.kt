/*
 * Stateless Rx error consumer that prints the stack trace of each throwable.
 */
package family.chat.handler

import io.reactivex.functions.Consumer

/**
 * 打印错误堆栈
 */
object ErrorPrintConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
