/*
 * Runnable that waits for the controller's initialization and then sends the hang-up with the
 * request tag. The finally block sends it even when the wait is interrupted.
 */
package app.videocall2

internal class CallStarter(
    private val controller: VideoCallViewController,
    private val requestTag: String
) : Runnable {
    override fun run() {
        try {
            VideoCallViewController.awaitInitialization(controller)
        } catch (e: InterruptedException) {
            e.printStackTrace()
        } finally {
            VideoCallViewController.sendPositiveHangup(controller, requestTag)
        }
    }
}
