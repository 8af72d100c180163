package app.av.base

import app.av.room.listener.CallLifecycleListener2
import app.av.room.message.CallMessage
import app.av.room.state.CallManager
import com.obvovik.lib_av.datamodel.CallParams
import common.util.ViewUtils

/**
 * Base of a call screen's controller. It is the listener CallManager talks to, and hands each call event on to the
 * screen callback that matches it; every screen callback does nothing unless the screen overrides it.
 */
abstract class BaseCallController : CallLifecycleListener2 {

    open fun handleMessage(message: CallMessage) {}
    open fun setCallDuration(callDuration: Long) = onDurationUpdate(callDuration)
    open fun onUserUpdated(isLocal: Boolean, uid: String) {}
    open fun onConnectionStateChanged(state: Int) {}
    open fun onNetworkChanged(networkQuality: Int) {}
    open fun onRemoteVideoAvailable(fuid: String) {}
    open fun onRemoteVideoStateChanged(fuid: String, enabled: Boolean) {}
    open fun onRemoteJoined(fuid: String) {}
    open fun onCallConnected(fuid: String) {}
    open fun onCallAccepted(fuid: String, responseType: String, result: Int) {}
    open fun onCallCancelled(fuid: String, cause: Int?) = onCallCancel(fuid, cause)
    open fun onCallRejected(callParams: CallParams) {}
    open fun onCallEnded() {
        CallManager.instance.proxy.callParams?.let { onCallEnded(it) }
    }
    open fun submitJob() {}
    open fun onHangUp(fuid: String, hangUpType: String) = onCallHangUp(fuid, hangUpType)
    open fun onAudioRouteChanged(headsetOn: Boolean) = onHeadsetStateChanged(headsetOn)
    /** Takes up an incoming call from [fromUserId]. */
    open fun processReceiveCallParams(fromUserId: String, params: CallParams, runnable: Runnable?) {}
    /** The peer [fuid] answered the call with [responseType]. */
    open fun onResponse(fuid: String, responseType: String, index: Int) {}
    /** Takes away the notifications of the call [callParams]. */
    open fun dismissCallNotifications(callParams: CallParams) {}
    /** Lets go of what the controller holds. */
    open fun onRelease() {}

    // The voice call screen's callbacks, handed on from the listener calls above.
    /** The peer [fuid] turned the call down ("refuse", "busy_line", ...). */
    open fun onCallRefused(fuid: String, responseType: String, roomId: Int) {}
    /** A headset was plugged in ([headsetOn]) or out. */
    open fun onHeadsetStateChanged(headsetOn: Boolean) {}
    /** The call to [fuid] is ringing. */
    open fun onCallProgress(fuid: String) {}
    /** The call with [fuid] was hung up, by the peer ("negative") or this side ("positive"). */
    open fun onCallHangUp(fuid: String, hangUpType: String) {}
    /** The call with [fuid] was cancelled before it was answered. */
    open fun onCallCancel(fuid: String, requestType: Int?) {}
    /** The call [callParams] ended. */
    open fun onCallEnded(callParams: CallParams) {}
    /** The call has lasted [duration] so far. */
    open fun onDurationUpdate(duration: Long) {}
    /** The call moved to [newState]. */
    open fun onCallStateChanged(newState: Int) {}
    /** This side's microphone was muted ([mute]) or opened. */
    open fun onMuteChanged(mute: Boolean) {}
    /** The network of [uid] became usable ([enable]) or not. */
    open fun onNetworkStatus(enable: Boolean, uid: String) {}

    override fun onMessage(message: CallMessage) = handleMessage(message)
    override fun onDurationChanged(duration: Long) = setCallDuration(duration)
    override fun onCallAccepted(fuid: String) = onCallConnected(fuid)
    override fun onUserAudioChanged(fuid: String, audioEnable: Boolean) {}
    /** The peer hung up. */
    override fun onRemoteHangup(fuid: String) = onHangUp(fuid, "negative")
    /** This side's hang-up went through. */
    override fun onCallHungUp(fuid: String) = onHangUp(fuid, "positive")
    override fun onCallCancelled(fuid: String, hangupType: String) = onCallCancelled(fuid, null as Int?)
    override fun onCallEnded(second: Int) = onCallEnded()

    override fun onMicToggled(isMuted: Boolean) = onMuteChanged(isMuted)
    override fun onSpeakingChanged(isSpeaking: Boolean, uid: String) {}
    override fun onUserStatus(fuid: String, state: Int?) {}
    override fun onUserMuted(fuid: String, muted: Boolean) {}
    override fun onUserSwitch() {}
    override fun onCallError(fuid: String, errorType: String) {}
    override fun onCallState(state: Int) = onCallStateChanged(state)
    override fun onCallParamsChanged(callParams: CallParams) {}
    override fun onNetworkChanged(enable: Boolean) = onNetworkStatus(enable, ViewUtils.currentUid())
    override fun onTokenExpired() {}
    override fun onCallRejected(fuid: String, responseType: String, status: Int) =
        onCallRefused(fuid, responseType, status)
    override fun onCallResponse(fuid: String, responseType: String, status: Int) = onResponse(fuid, responseType, status)
    override fun logout() {}
    override fun onIncomingCall(fromUserId: String, params: CallParams, callbackReceiver: Runnable?) =
        processReceiveCallParams(fromUserId, params, callbackReceiver)
}
