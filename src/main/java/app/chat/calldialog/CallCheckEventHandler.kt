/*
 * Handles, on the main thread, the two responses the call-out dialog waits for. A
 * PreCallCheckEvent is passed straight to ChatCallOutDialogFragment.updateCallLabels. A
 * CheckIntimacyEvent either starts a video or voice call when the check passed, or shows
 * IntimacyNotEnoughDialog and closes the call-out dialog when it failed. The target user and
 * source are read from the fragment's companion fields, which onViewReady must already have
 * filled.
 */
package app.chat.calldialog

import androidx.lifecycle.Lifecycle
import com.normevo.aiyu.R
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.chat.intimacy.CheckIntimacyEvent
import com.obvovik.lanling.event.videocall.PreCallCheckEvent
import com.obvovik.lanling.feature.chat.data.intimacy.IntimacyData
import com.obvovik.lanling.feature.voicecall.data.CallData
import app.av.room.state.ProxyHolder
import app.av.room.state.RtmOnlineStatusCallback
import app.chat.intimacy.dialog.IntimacyNotEnoughDialog
import app.videocall.call.OnlineStatusCheck as PeerOnlineStatusRunnable
import app.videocall.call.CallTimeoutTask as PeerOnlineStatusTimeout
import app.toast.ToastHelper
import app.av.room.state.CallManager
import common.util.ViewUtils
import common.collection.CollectionUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import platform.core.kit.thread.Dispatcher as MainHandler

class CallCheckEventHandler(fragment: ChatCallOutDialogFragment) : SimpleEventHandler() {

    private val fragment: ChatCallOutDialogFragment = fragment

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PreCallCheckEvent) {
        ChatCallOutDialogFragment.updateCallLabels(fragment, event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CheckIntimacyEvent) {
        // Other screens also send intimacy checks of this event type; only checks requested with
        // ChatCallOutDialogFragment.lock are handled here.
        if (event.isNotFromThisRequestTag(ChatCallOutDialogFragment.lock)) {
            return
        }
        if (event.pass) {
            when (event.where) {
                // On the video path the call parameters are not fetched here: CallParamsCallback
                // is built and handed to the online-status runnable instead of being called
                // directly.
                IntimacyData.WHERE.VIDEO_CALL.type -> {
                    val callUser = ChatCallOutDialogFragment.currentUser
                    if (callUser != null) {
                        val peerUid = callUser.uid
                        val from = ChatCallOutDialogFragment.currentFrom
                        val callback = CallParamsCallback(this.fragment)
                        // A call already in progress blocks a new one with a toast, and
                        // CallManager is reset only when no call is running.
                        if (CallManager.instance.isCalling()) {
                            ToastHelper.getInstance().show(R.string.call_is_calling_toast)
                        } else {
                            CallManager.instance.reset()
                            ViewUtils.report(ViewUtils.createEvent("video_call_query_online_status"))
                            val onlineStatusRunnable = PeerOnlineStatusRunnable(peerUid, callback, from)
                            val rtmClient = ProxyHolder.instance.rtmClientHolder.rtmClient
                            // The query is sent only when the RTM client holder has a client, and
                            // its result comes back through RtmOnlineStatusCallback, which wraps
                            // the runnable.
                            rtmClient?.queryPeersOnlineStatus(CollectionUtils.setOf(peerUid), RtmOnlineStatusCallback(onlineStatusRunnable, peerUid))
                            MainHandler.postDelayed(PeerOnlineStatusTimeout, 5000L)
                        }
                    }
                }
                // The voice path skips the online-status query and fetches call parameters
                // directly; CallParamsConsumer opens the call if they are valid.
                IntimacyData.WHERE.VOICE_CALL.type -> {
                    val user = ChatCallOutDialogFragment.currentUser
                    if (user != null) {
                        ViewUtils.report(ViewUtils.createEvent("voice_call_get_call_param_request_start"))
                        CallData.getCallParams(user.uid, CallParamsConsumer(this.fragment))
                    }
                }
            }
        } else if (event.dialog.valid) {
            val state = this.fragment.getActivity()?.getLifecycle()?.getCurrentState()
            if (state != null) {
                // DialogFragment.show commits a fragment transaction, which the fragment manager
                // refuses once the activity has saved its state; requiring RESUMED avoids that
                // case.
                if (state.isAtLeast(Lifecycle.State.RESUMED)) {
                    val user2 = ChatCallOutDialogFragment.currentUser
                    if (user2 != null) {
                        this.fragment.getActivity()?.getSupportFragmentManager()?.let { fm ->
                            val content = event.dialog
                            val where = event.where
                            // fromNotice is true only when the call dialog was opened with the
                            // source string user, and from receives the event's intimacy WHERE
                            // type, not currentFrom.
                            IntimacyNotEnoughDialog.show(fragmentManager = fm,
                                    dialogContent = content,
                                    toUser = user2,
                                    from = where,
                                    fromNotice = "user" == ChatCallOutDialogFragment.currentFrom)
                        }
                        // The call-out dialog is dismissed even when no fragment manager was
                        // available and nothing was shown.
                        this.fragment.dismissDialog()
                    }
                }
            }
        }
    }
}
