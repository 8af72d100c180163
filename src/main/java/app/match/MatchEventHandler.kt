/*
 * Reacts on the main thread to voice and video match events posted on the event bus. Entry-status
 * events are acted on only when their request tag matches the fragment's eventLock. For a status
 * event it first reports a click event with the entry's open state, the call state and the pay
 * mode. It then does one of three things: shows a busy toast, shows the entry's own dialog
 * message, or opens the matching waiting screen. Continue-match events are handed to the voice or
 * video continue helper along with the same lock.
 */
package app.match

import android.os.Bundle
import com.normevo.aiyu.R
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.videomatch.VideoMatchCheckEntryStatusEvent
import com.obvovik.lanling.event.videomatch.VideoMatchContinueMatchEvent
import com.obvovik.lanling.event.voicematch.VoiceMatchCheckEntryStatusEvent
import com.obvovik.lanling.event.voicematch.VoiceMatchContinueMatchEvent
import com.obvovik.lanling.log.AppLogClient
import com.obvovik.lanling.router.Router
import app.voicematch.helper.VoiceContinueHelper
import app.videomatch.helper.VideoContinueHelper
import app.videomatch.room.RoomController
import app.toast.ToastHelper
import base.stat.EventTracker
import app.av.room.state.ProxyHolder
import app.av.room.state.CallManager
import common.util.ViewUtils
import app.util.AbTestManager
import app.util.log.LogEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MatchEventHandler(private val fragment: MateFragment) : SimpleEventHandler() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: VoiceMatchCheckEntryStatusEvent) {
        // Status events whose request tag is not this fragment's eventLock are ignored, so only
        // checks started for this fragment drive dialogs or navigation.
        if (event.isNotFromThisRequestTag(fragment.eventLock)) {
            return
        }
        // The call state is read once and reused as it, both for the report's is_calling value and
        // for the branch below.
        CallManager.instance.isCalling().let {
            val openStatus = if (event.entry.open) "open" else "close"
            // A firstFree entry gives mode "first_free" and any other gives "pay"; the same string
            // is later passed to the waiting screen.
            val payMode = if (event.entry.firstFree) "first_free" else "pay"
            // 2. 先上报埋点
            val bundle = Bundle().apply {
                putString("from", event.from)
                putString("open_status", openStatus)
                putBoolean("is_calling", it)
                putString("mode", payMode)
                putString("order_type", "match")
            }

            // The tracker held by the A/B test manager is cast to EventTracker to send the click
            // report.
            AbTestManager.getInstance().apply {
                (tracker as EventTracker).track("voice_match_click", bundle)
            }
            // 3. 判断是否正在通话 - 通话中，不弹窗，弹toast
            if (it) {
                // The busy check comes before the open check, so a user already in a call gets the
                // toast even when the voice entry is closed.
                AppLogClient.instance.log(
                    LogEvent("voiceMatchCallBusy").apply {
                        put("callingId", ProxyHolder.getInstance().getCallingSet().toTypedArray())
                        put("available", event.entry.open)
                    }
                )
                ToastHelper.getInstance().show(R.string.call_is_calling_toast)
            } else if (event.entry.open.not()) {
                // A closed entry shows the message supplied with the entry instead of navigating.
                RoomController.showDialogMessage(event.entry.dialogMessage)
            } else {
                Router.instance.openVoiceMatchWaiting(fragment.activity, "home", payMode, "match")
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: VideoMatchCheckEntryStatusEvent) {
        if (event.isNotFromThisRequestTag(fragment.eventLock)) {
            return
        }
        val openStatus = if (event.entry.open) "open" else "close"
        val payMode = if (event.entry.firstFree) "first_free" else "pay"
        val from = event.from
        val isCalling = CallManager.instance.isCalling()

        // 1. 先上报打点
        ViewUtils.createEvent("video_match_click").apply {
            ViewUtils.putParam(this, "from", from)
            ViewUtils.putParam(this, "open_status", openStatus)
            ViewUtils.putParam(this, "is_calling", isCalling)
            ViewUtils.putParam(this, "mode", payMode)
            ViewUtils.putParam(this, "order_type", "match")
            ViewUtils.report(this)
        }

        // Unlike the voice path, the closed check runs first here, so a closed video entry shows
        // its dialog message even during a call.
        if (!event.entry.open) {
            RoomController.showDialogMessage(event.entry.dialogMessage)
            return
        }
        if (CallManager.instance.isCalling()) {
            AppLogClient.instance.log(
                LogEvent("videoMatchCallBusy").apply {
                    // The ids currently in the calling set are logged as an array, together with
                    // whether the entry was open.
                    put("callingId", ProxyHolder.getInstance().getCallingSet().toTypedArray())
                    put("available", event.entry.open)
                }
            )
            ToastHelper.getInstance().show(R.string.call_is_calling_toast)
            return
        }
        // Reached only when the entry is open and no call is active.
        Router.instance.openVideoMatchWaiting(fragment.activity, "home", payMode, "match")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: VoiceMatchContinueMatchEvent) {
        // Continue events are not filtered by tag; the fragment's eventLock and the source name
        // are passed on to the helper.
        VoiceContinueHelper.continueMatch(fragment.eventLock, "voice_match")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: VideoMatchContinueMatchEvent) {
        VideoContinueHelper.continueMatch(fragment.eventLock, "video_match")
    }
}
