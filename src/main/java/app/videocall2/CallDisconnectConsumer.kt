package app.videocall2

import androidx.lifecycle.Lifecycle
import com.obvovik.base.model.User
import com.obvovik.lanling.feature.videocall.controller.`VideoCallViewController$showDisconnectedDialog$2$1`
import com.obvovik.lanling.feature.videocall.controller.`VideoCallViewController$showDisconnectedDialog$2$2`
import com.obvovik.base.app.App
import app.data.UserData
import app.callback.ValueConsumer
import app.videocall.VideoCallActivityTracker

internal class CallDisconnectConsumer(private val controller: VideoCallViewController) : ValueConsumer {
    override fun accept(userObj: Any?) {
        val user = userObj as User?
        App.getInstance().onCallDisconnected()
        // In the background the call just ends, with no dialog.
        if (!controller.fragmentActivity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            controller.finishCall()
        } else if (controller.isCaller) {
            controller.finishCall()
            // Prefers the screen remembered outside the call, so the dialog shows on the screen
            // the user returns to.
            val dialogActivity = VideoCallActivityTracker.currentActivity ?: controller.fragmentActivity
            s0.q.k.a(dialogActivity).a(`VideoCallViewController$showDisconnectedDialog$2$1`(this, dialogActivity, user, null))
        } else {
            val userData = UserData.getInstance()
            val currentUser = userData.user
            // On the receiver side, male users get no dialog; everyone else gets the second dialog
            // after the call ends.
            if (currentUser.isMale) {
                controller.finishCall()
            } else {
                controller.finishCall()
                val dialogActivity = VideoCallActivityTracker.currentActivity ?: controller.fragmentActivity
                s0.q.k.a(dialogActivity).b(`VideoCallViewController$showDisconnectedDialog$2$2`(this, dialogActivity, user, null))
                "activity?:${VideoCallActivityTracker.currentActivity}"
            }
        }
    }
}
