/*
 * Supplies the user that UnreadTracker holds for the controller's current peer uid, looking it up
 * again on each get call.
 */
package app.videocall2

import app.callback.ValueSupplier
import app.data.UserManager.UnreadTracker

internal class CallUserIdProvider(private val controller: VideoCallViewController) : ValueSupplier<Any?> {
    override fun get(): Any? {
        return UnreadTracker.getUser(controller.peerUid)
    }
}
