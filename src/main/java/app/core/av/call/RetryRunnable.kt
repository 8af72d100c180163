package app.core.av.call

/** Runs a login again. */
class RetryRunnable(private val retryLogin: Runnable) : Runnable {
    override fun run() {
        retryLogin.run()
    }
}
