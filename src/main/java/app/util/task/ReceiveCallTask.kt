package app.util.task

/** Takes up an incoming call: first [prepare] (clears the caller's unread state), then [action] (opens the call). */
class ReceiveCallTask(private val prepare: Runnable, private val action: Runnable) : Runnable {
    override fun run() {
        prepare.run()
        action.run()
    }
}
