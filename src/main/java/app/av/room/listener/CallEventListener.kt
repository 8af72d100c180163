/*
 * Declares the callbacks through which one call reports to its listener: local mic and speaking
 * changes, remote users' audio, status and hang-ups, call state, duration, parameter and network
 * changes, token expiry, the call's end, and answers such as cancel, reject or response, plus
 * incoming invitations.
 */
package app.av.room.listener

import app.av.room.message.CallMessage
import com.obvovik.lib_av.datamodel.CallParams

/** Listener of one call's events, which CallManager hands on from its proxy. */
interface CallEventListener {
    fun onMicToggled(isMuted: Boolean)
    fun onMessage(message: CallMessage)
    fun onSpeakingChanged(isSpeaking: Boolean, uid: String)
    fun onUserAudioChanged(fuid: String, audioEnable: Boolean)
    /**
     * The state may be null, so implementers must handle a missing status.
     */
    fun onUserStatus(fuid: String, state: Int?)
    fun onRemoteHangup(fuid: String)
    fun onCallError(fuid: String, errorType: String)
    fun onDurationChanged(duration: Long)
    fun onCallState(state: Int)
    fun onCallParamsChanged(callParams: CallParams)
    fun onNetworkChanged(enable: Boolean)
    fun onTokenExpired()
    fun onCallEnded(second: Int)
    fun onCallHungUp(fuid: String)
    fun onCallCancelled(fuid: String, hangupType: String)
    fun onCallRejected(fuid: String, responseType: String, status: Int)
    fun onCallResponse(fuid: String, responseType: String, status: Int)
    fun logout()
    /**
     * The callback receiver is nullable, so an incoming call may arrive with nothing to run.
     */
    fun onIncomingCall(fromUserId: String, params: CallParams, callbackReceiver: Runnable?)
}
