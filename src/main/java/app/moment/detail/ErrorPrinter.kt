package app.moment.detail

/**
 * Load failures are only printed to the stack trace and never shown to the user.
 */
object ErrorPrinter : w0.b.e0.g<Throwable> {
    override fun accept(error: Throwable) {
        error.printStackTrace()
    }
}
