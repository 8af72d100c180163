/*
 * Call controller that reacts to call lifecycle callbacks. It dismisses the notification matching
 * a call's type and forwards received calls to a ReceiveCallTask posted on the Dispatcher. It can
 * also hold one pending CallParams for later processing. Every path that consumes or drops the
 * pending params also removes this object from LifecycleManager, except logout, which only clears
 * them.
 */
package com.obvovik.lanling.feature.voicecall.listener

import android.os.Build
import app.av.base.BaseCallController
import app.call.receive.ReceiveCallAction
import app.data.UserManager
import platform.core.kit.thread.Dispatcher
import app.startup.lifecycle.LifecycleListener
import app.startup.lifecycle.LifecycleManager
import app.util.task.ReceiveCallTask
import common.util.ViewUtils
import app.videomatch.notification.VideoMatchNotifier
import app.voicematch.notification.VoiceMatchNotifier
import com.obvovik.lanling.event.accost.ValriFenSingleAnswerDismissEvent
import com.obvovik.lanling.feature.videocall.util.VideoCallNotificationUtils
import com.obvovik.lanling.feature.voicecall.data.CallData
import com.obvovik.lanling.feature.voicecall.util.VoiceCallNotificationUtils
import com.obvovik.lib_av.datamodel.CallParams

class CallLifecycleListener : BaseCallController(), LifecycleListener {
    companion object {
        /**
         * Built on first access; callers read instance.value.
         */
        val instance: Lazy<CallLifecycleListener> = lazy { CallLifecycleListener() }
    }
    /**
     * Only read and cleared in this class; processPendingCallParams acts on it when it is
     * non-null.
     */
    private var pendingCallParams: CallParams? = null

    override fun dismissCallNotifications(callParams: CallParams) {
        // Unknown types skip dismissal but still reach the listener removal and reset below.
        when (callParams.type) {
            "videoMatch" -> {
                val notifier = VideoMatchNotifier.instance
                // From API 26 on the notification is held by a running service
                if (Build.VERSION.SDK_INT >= 26) {
                    val serviceIntent = notifier.serviceIntent
                    // stopService runs only if the service was started and its intent is known;
                    // otherwise nothing is cancelled on API 26 and above.
                    if (notifier.serviceStarted && serviceIntent != null) {
                        ViewUtils.getContext().stopService(serviceIntent)
                    }
                } else {
                    notifier.cancelNotification()
                }
            }
            "voiceMatch" -> VoiceMatchNotifier.instance.stop()
            "voiceCall" -> VoiceCallNotificationUtils.instance.dismiss()
            "videoCall" -> {
                // The dismiss event is posted before the notification itself is dismissed.
                ValriFenSingleAnswerDismissEvent().post()
                VideoCallNotificationUtils.instance.dismiss()
            }
            else -> {
            }
        }

        LifecycleManager.removeLifecycleListener(this)
        pendingCallParams = null
    }

    override fun onRelease() {
        LifecycleManager.removeLifecycleListener(this)
        pendingCallParams = null
    }

    override fun processPendingCallParams() {
        // Copied to a local so the lambda captures a non-null value while the field is cleared
        // right after posting.
        val params = pendingCallParams
        if (params != null) {
            LifecycleManager.removeLifecycleListener(this)
            // Unlike processReceiveCallParams, this passes no event listener to ReceiveCallAction.
            Dispatcher.post(
                ReceiveCallTask(
                    { UserManager.UnreadTracker.clearUnread(params.fuid) },
                    ReceiveCallAction(this, params, null)
                )
            )
            pendingCallParams = null
        }
    }

    override fun logout() {
        pendingCallParams = null
    }

    override fun onTokenExpired() {
        CallData.tokenFetchTask.run()
    }

    override fun onResponse(fuid: String, responseType: String, index: Int) {
        // Only "refuse" dismisses the video call notification; other responses and the index are
        // ignored.
        if (responseType == "refuse") {
            VideoCallNotificationUtils.instance.dismiss()
        }
    }

    override fun processReceiveCallParams(fromUserId: String, params: CallParams, runnable: Runnable?) {
        // The posted task clears the caller's unread count (params.fuid), and its action receives
        // CallReceiveLogger.
        Dispatcher.post(
            ReceiveCallTask(
                { UserManager.UnreadTracker.clearUnread(params.fuid) },
                ReceiveCallAction(this, params, CallReceiveLogger)
            )
        )
    }
}
