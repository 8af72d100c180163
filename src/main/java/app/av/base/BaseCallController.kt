package app.av.base

import app.av.room.listener.CallLifecycleListener2
import app.av.room.message.CallMessage
import com.obvovik.lib_av.datamodel.CallParams

/**
 * Base of a call screen's controller. It is the listener CallManager talks to, and hands each call event on to the
 * screen callback that matches it; every screen callback does nothing unless the screen overrides it.
 */
abstract class BaseCallController : CallLifecycleListener2 {

    open fun handleMessage(message: CallMessage) {}
    open fun setCallDuration(callDuration: Long) {}
    open fun onUserUpdated(isLocal: Boolean, uid: String) {}
    open fun onConnectionStateChanged(state: Int) {}
    open fun onNetworkChanged(networkQuality: Int) {}
    open fun onRemoteVideoAvailable(fuid: String) {}
    open fun onRemoteVideoStateChanged(fuid: String, enabled: Boolean) {}
    open fun onRemoteJoined(fuid: String) {}
    open fun onCallConnected(fuid: String) {}
    open fun onCallAccepted(fuid: String, responseType: String, result: Int) {}
    open fun onCallCancelled(fuid: String, cause: Int?) {}
    open fun onCallRejected(callParams: CallParams) {}
    open fun onCallEnded() {}
    open fun submitJob() {}
    open fun onHangUp(fuid: String, hangUpType: String) {}
    open fun onAudioRouteChanged(headsetOn: Boolean) {}
    /** Takes up an incoming call from [fromUserId]. */
    open fun processReceiveCallParams(fromUserId: String, params: CallParams, runnable: Runnable?) {}
    /** The peer [fuid] answered the call with [responseType]. */
    open fun onResponse(fuid: String, responseType: String, index: Int) {}
    /** Takes away the notifications of the call [callParams]. */
    open fun dismissCallNotifications(callParams: CallParams) {}
    /** Lets go of what the controller holds. */
    open fun onRelease() {}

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

    override fun onMicToggled(isMuted: Boolean) {}
    override fun onSpeakingChanged(isSpeaking: Boolean, uid: String) {}
    override fun onUserStatus(fuid: String, state: Int?) {}
    override fun onUserMuted(fuid: String, muted: Boolean) {}
    override fun onUserSwitch() {}
    override fun onCallError(fuid: String, errorType: String) {}
    override fun onCallState(state: Int) {}
    override fun onCallParamsChanged(callParams: CallParams) {}
    override fun onNetworkChanged(enable: Boolean) {}
    override fun onTokenExpired() {}
    override fun onCallRejected(fuid: String, responseType: String, status: Int) {}
    override fun onCallResponse(fuid: String, responseType: String, status: Int) = onResponse(fuid, responseType, status)
    override fun logout() {}
    override fun onIncomingCall(fromUserId: String, params: CallParams, callbackReceiver: Runnable?) =
        processReceiveCallParams(fromUserId, params, callbackReceiver)
}
