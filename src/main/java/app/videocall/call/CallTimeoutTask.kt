package app.videocall.call

/**
 * Posted 5 seconds after a callee's online-status query: when the query has not answered by then, the pending
 * call-out goes on with the status unknown ("timeout"); otherwise it does nothing.
 */
object CallTimeoutTask : Runnable {
    override fun run() {
        OnlineStatusCheck.pending?.run()
    }
}
