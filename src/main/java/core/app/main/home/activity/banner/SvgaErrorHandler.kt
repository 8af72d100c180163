package core.app.main.home.activity.banner

import io.reactivex.functions.Consumer

/** A banner animation that could not be loaded: the error is printed and the banner stays empty. */
object SvgaErrorHandler : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        error.printStackTrace()
    }
}
