package app.visitor.accost

import io.reactivex.functions.Consumer

/** Prints a failed load's stack trace; the failure is not shown to the user. */
internal object PrintStackConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        t.printStackTrace()
    }
}
