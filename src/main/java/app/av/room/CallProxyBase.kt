package app.av.room

import android.view.SurfaceView
import android.view.ViewGroup
import app.av.room.state.CallManager
import app.callback.Callback
import app.toast.ToastHelper
import app.callback.ResultCallback2
import com.obvovik.lib_av.datamodel.CallParams
import io.agora.rtc.RtcEngine

/**
 * A 1:1 call over the RTC engine: who is being called, the call state, the local media switches. Events go to
 * [CallManager.instance].
 */
open class CallProxyBase {

    companion object {
        const val STATE_IDLE = 0
        const val STATE_CALLING = 1
        const val STATE_IN_CALL = 2
    }

    var rtcEngine: RtcEngine? = RtcEngine()
    private val callingIds: MutableSet<String> = LinkedHashSet()
    var callState: Int = STATE_IDLE
        private set
    var micEnabled: Boolean? = true
    var videoEnabled: Boolean = false
        private set
    var started: Boolean = false
        private set
    var callParams: CallParams? = null
        private set

    /** The uids of the calls under way. */
    fun callingIdSet(): MutableSet<String> = callingIds

    val isCalling: Boolean
        get() = callingIds.isNotEmpty()

    val isInCall: Boolean
        get() = callState == STATE_IN_CALL

    open fun onStart() {
        started = true
    }

    open fun onStop() {
        started = false
    }

    /** Drops the call under way, leaving the channel. */
    open fun reset() {
        callingIds.clear()
        callParams = null
        rtcEngine?.leaveChannel()
        setCallState(STATE_IDLE)
    }

    open fun onDestroy() {
        reset()
    }

    fun setCallState(state: Int) {
        if (callState == state) {
            return
        }
        callState = state
        CallManager.instance.onCallState(state)
    }

    /** Calls [CallParams.fuid] on the params' channel. */
    open fun startCall(params: CallParams, callback: ResultCallback2<Boolean>?) {
        if (params.isInvalid) {
            callback?.onError(IllegalArgumentException("invalid call params"))
            return
        }
        callParams = params
        callingIds.add(params.fuid)
        rtcEngine?.joinChannel(null, params.channelId, null, 0)
        setCallState(STATE_CALLING)
        callback?.onSuccess(true)
    }

    /** Hangs up an established call with [fuid]. */
    open fun hangUp(fuid: String, callback: Callback?) {
        endCall(fuid)
        CallManager.instance.onCallHungUp(fuid)
        callback?.onSuccess()
    }

    /** Cancels a call with [fuid] that is not yet answered. */
    open fun hangUp(fuid: String, hangupType: String, callback: Callback?) {
        endCall(fuid)
        CallManager.instance.onCallCancelled(fuid, hangupType)
        callback?.onSuccess()
    }

    /** Answers a call from [fuid]: "accept" joins it, any other answer ends it. */
    open fun respond(fuid: String?, responseType: String, callback: Callback?) {
        if (fuid == null) {
            callback?.onError(IllegalArgumentException("no uid to respond to"))
            return
        }
        if (responseType == "accept") {
            callingIds.add(fuid)
            callParams?.let { rtcEngine?.joinChannel(null, it.channelId, null, 0) }
            setCallState(STATE_IN_CALL)
            CallManager.instance.onCallAccepted(fuid)
        } else if (callingIds.contains(fuid)) {
            endCall(fuid)
        }
        callback?.onSuccess()
    }

    private fun endCall(fuid: String) {
        callingIds.remove(fuid)
        if (callingIds.isEmpty()) {
            callParams = null
            rtcEngine?.leaveChannel()
            setCallState(STATE_IDLE)
        }
    }

    /** Plays [filepath] at [volume] after [waitSecond] seconds; no sound device here, so only the setting is kept. */
    open fun setVolume(volume: Int, filepath: String, waitSecond: Double) {
    }

    open fun setAudioEnabled(enable: Boolean) {
        micEnabled = enable
        rtcEngine?.muteLocalAudioStream(!enable)
        CallManager.instance.onMicToggled(!enable)
    }

    open fun setVideoEnabled(enable: Boolean) {
        videoEnabled = enable
        if (enable) rtcEngine?.enableVideo() else rtcEngine?.disableVideo()
    }

    /** Puts the local video view into [container]. */
    open fun showVideo(container: ViewGroup) {
        container.removeAllViews()
        container.addView(SurfaceView(container.context))
    }

    /** Puts [fuid]'s video view into [container]. */
    open fun showVideoForUser(container: ViewGroup, fuid: String) {
        container.removeAllViews()
        container.addView(SurfaceView(container.context).apply { tag = fuid })
    }

    /** The channel profile the engine runs with (0 communication, 1 live broadcasting). */
    var scene: Int = 0
        private set

    /** Sets the engine's channel profile. */
    open fun setScene(scene: Int) {
        this.scene = scene
        rtcEngine?.setChannelProfile(scene)
    }

    /** Shows [message] to the user as a toast. */
    fun showToast(message: String) {
        ToastHelper.getInstance().show(message, true)
    }
}
