/*
 * Runs when the call disconnects: it notifies the app, finishes the call and, for callers and for
 * receivers who are not male, shows an after-call dialog. The dialog goes on the activity recorded
 * by VideoCallActivityTracker, falling back to the call activity. showDisconnectedDialog either
 * shows it at once or leaves it as the tracker's pending action.
 */
package app.videocall2

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.obvovik.base.model.User
import com.obvovik.lanling.feature.videocall.fragment.ShowProfitDialogAction
import com.obvovik.lanling.feature.videocall.fragment.VideoCallProfitBottomDialogFragment
import com.obvovik.lanling.feature.voicecall.dialog.ShowDialogAction
import com.obvovik.lanling.feature.voicecall.dialog.VideoCallEvaluateDialogFragment
import com.obvovik.base.app.App
import app.data.UserData
import app.callback.ValueConsumer
import app.videocall.VideoCallActivityTracker

internal class CallDisconnectConsumer(private val controller: VideoCallViewController) : ValueConsumer<Any?> {
    override fun accept(userObj: Any?) {
        val user = userObj as User?
        App.getInstance().onCallDisconnected()
        // If the call screen is below STARTED, the call is finished and no dialog is shown,
        // whatever the role.
        if (!controller.fragmentActivity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            controller.finishCall()
        } else if (controller.isCaller) {
            controller.finishCall()
            // finishCall has already run, so the dialog targets the screen outside the call when
            // one is recorded.
            val dialogActivity = VideoCallActivityTracker.currentActivity ?: controller.fragmentActivity
            dialogActivity.lifecycleScope.launchWhenCreated { showDisconnectedDialog(dialogActivity, user, true) }
        } else {
            val userData = UserData.getInstance()
            val currentUser = userData.user
            if (currentUser.isMale) {
                controller.finishCall()
            } else {
                controller.finishCall()
                val dialogActivity = VideoCallActivityTracker.currentActivity ?: controller.fragmentActivity
                // Receivers wait for STARTED and callers only for CREATED before the dialog logic
                // runs.
                dialogActivity.lifecycleScope.launchWhenStarted { showDisconnectedDialog(dialogActivity, user, false) }
                "activity?:${VideoCallActivityTracker.currentActivity}"
            }
        }
    }
}

/**
 * After the call the caller rates it and a receiver sees what it earned. The dialog shows on [activity] at once when
 * that screen is resumed, else when it resumes (VideoCallActivityTracker runs the pending action then).
 */
private fun showDisconnectedDialog(activity: FragmentActivity, user: User?, isCaller: Boolean) {
    val arguments = Bundle().apply {
        putSerializable("user", user)
        putString("from", "video_call")
    }
    // Callers get the evaluation dialog and receivers the profit bottom sheet; both get the same
    // user and from arguments.
    val action: () -> Unit = if (isCaller) {
        ShowDialogAction(VideoCallEvaluateDialogFragment().also { it.arguments = arguments }, activity.supportFragmentManager)
    } else {
        ShowProfitDialogAction(VideoCallProfitBottomDialogFragment().also { it.arguments = arguments }, activity.supportFragmentManager)
    }
    // When not resumed, the action replaces any earlier pending action in the tracker.
    if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
        action()
    } else {
        VideoCallActivityTracker.pendingAction = action
    }
}
