/*
 * Holds one shared call state that passes commands to its proxy and relays the proxy's lifecycle
 * events to listeners. proxy is lateinit, so it must be assigned before any command runs. Most
 * events go to the room listener set by attachListener and dropped by reset or releaseProxy.
 * applicationListener gets only params changes, token expiry, call responses and incoming calls.
 * An incoming call during an active call is answered busy and never reaches the application.
 */
package app.av.room.state

import android.view.ViewGroup
import app.av.room.CallProxyBase
import `in`.srain.cube.diskcache.DiskCache
import platform.core.kit.thread.Dispatcher
import app.callback.Callback
import app.callback.ResultCallback2
import app.util.log.LogEvent
import com.obvovik.lib_av.datamodel.CallParams
import com.obvovik.lib_av.log.AVLogClient
import app.av.room.message.CallMessage
import app.av.room.listener.CallEventListener
import app.av.room.listener.CallLifecycleListener2
import common.util.ViewUtils
import app.io.file.DiskFileUtils

/**
 * 通话状态管理类
 */

class CallManager : CallLifecycleListener2 {

    /** AVCall real instance**/
    lateinit var proxy: CallProxyBase
    /**
     * Null between calls, so every forward uses a safe call and events arriving while it is unset
     * are dropped.
     */
    private var listener: CallEventListener? = null
    /**
     * Used without a null check by onCallParamsChanged, onTokenExpired, onCallResponse and
     * onIncomingCall, so it must be assigned before any of those fire.
     */
    lateinit var applicationListener: CallEventListener
    private val cache: DiskCache = DiskFileUtils.getDiskCache(ViewUtils.getContext(), "call-cache", 1024 * 1024L)


    companion object {

        val instance = CallManager()
    }

    /**
     * 销毁当前Proxy并解除监听
     */
    fun releaseProxy() {
        proxy.onDestroy()
        // Clearing the listener here stops events from the destroyed proxy from reaching the room.
        listener = null
    }

    /** Detaches the room listener of the call that ended. */
    fun reset() {
        listener = null
    }

    fun attachListener(listener: CallEventListener) {
        // The proxy is reset first, then the new listener replaces any earlier one and receives
        // all forwarded room events from now on.
        proxy.reset()
        this.listener = listener
    }


    fun setCallState(state: Int) {
        proxy.setCallState(state)
    }

    fun startCall(params: CallParams, callback: ResultCallback2<Boolean>?) {
        proxy.startCall(params, callback)
    }

    fun hangupCall(fuid: String, hangupType: String, callback: Callback? = null) {
        // 未在通话中，只上报日志
        if (!proxy.isCalling) {
            // The log records the caller, the hangup type and ProxyHolder's calling set, and
            // callback is never invoked on this path.
            val event = LogEvent("hangup")
            event.put("isCalling", proxy.isCalling)
            event.put("fuid", fuid)
            event.put("hangupType", hangupType)
            event.put("callingSet", ProxyHolder.getInstance().getCallingSet())
            AVLogClient.instance.log(event)
            return
        }

        // The in-call branch uses the two-argument hangUp, which does not get hangupType;
        // otherwise the type is passed along.
        if (proxy.isInCall) {
            proxy.hangUp(fuid, callback)
        } else {
            proxy.hangUp(fuid, hangupType, callback)
        }
    }

    fun respond(fuid: String?, responseType: String,  callback: Callback?=null) {
        proxy.respond(fuid, responseType, callback)
    }

    fun setVolume(volume: Int, filepath: String, waitSecond: Double) {
        proxy.setVolume(volume, filepath, waitSecond)
    }

    fun setAudio(enable: Boolean?) {
        // Both null and false turn the speakerphone off; a null engine makes this do nothing.
        proxy.rtcEngine?.setEnableSpeakerphone(enable == true)
    }

    fun showVideo(container: ViewGroup) {
        proxy.showVideo(container)
    }

    fun showVideoForUser(container: ViewGroup, fuid: String) {
        proxy.showVideoForUser(container, fuid)
    }

    fun isCalling(): Boolean {
        return proxy.isCalling
    }

    /** Set while a call's params are being asked for (until [VideoCallTimeout][app.videocall.helper.VideoCallTimeout] clears it). */
    private var requestingCall = false

    fun isRequestingCall(): Boolean = requestingCall

    fun setRequestingCall(requesting: Boolean = true) {
        requestingCall = requesting
    }

    fun isMicEnabled():Boolean?{
        return proxy.micEnabled
    }

    override fun onMessage(message: CallMessage) {
        // Only messages are posted through Dispatcher; every other event is forwarded on the
        // calling thread. The listener is read when the task runs, so a reset in between drops the
        // message.
        Dispatcher.post(MessagePoster(message))
    }

    override fun onMicToggled(isMuted:Boolean) {
        listener?.onMicToggled(isMuted)
    }

    inner class MessagePoster(private val message: CallMessage) : Runnable {
        override fun run() {
            listener?.onMessage(message)
        }
    }

    override fun onSpeakingChanged(isSpeaking: Boolean, uid: String) {
        listener?.onSpeakingChanged(isSpeaking,uid)
    }

    override fun onUserAudioChanged(fuid: String, audioEnable: Boolean) {
        listener?.onUserAudioChanged(fuid, audioEnable)
    }

    override fun onUserStatus(fuid: String, state: Int?) {
        listener?.onUserStatus(fuid, state)
    }

    /**
     * Muting, acceptance and user switch reach the listener only if it also implements
     * CallLifecycleListener2; otherwise they are dropped.
     */
    override fun onUserMuted(fuid: String, muted: Boolean) {
        (listener as? CallLifecycleListener2)?.onUserMuted(fuid, muted)
    }

    override fun onRemoteHangup(fuid: String) {
        listener?.onRemoteHangup(fuid)
    }

    override fun onCallError(fuid: String, errorType: String) {
        listener?.onCallError(fuid, errorType)
    }


    override fun onCallAccepted(fuid: String) {
        (listener as? CallLifecycleListener2)?.onCallAccepted(fuid)
    }

    override fun onDurationChanged(duration: Long) {
        listener?.onDurationChanged(duration)
    }

    override fun onCallState(state: Int) {
        listener?.onCallState(state)
    }

    override fun onCallParamsChanged(callParams: CallParams) {
        // The application listener hears of new params before the room listener does.
        applicationListener.onCallParamsChanged(callParams)
        listener?.onCallParamsChanged(callParams)
    }

    override fun onNetworkChanged(enable: Boolean) {
        listener?.onNetworkChanged(enable)
    }

    override fun onTokenExpired() {
        applicationListener.onTokenExpired()
    }


    override fun onCallEnded(second: Int) {
        listener?.onCallEnded(second)
    }

    override fun onCallHungUp(fuid: String) {
        listener?.onCallHungUp(fuid)
    }

    override fun onCallCancelled(fuid: String, hangupType: String) {
        listener?.onCallCancelled(fuid, hangupType)
    }
    override fun onUserSwitch() {
        (listener as? CallLifecycleListener2)?.onUserSwitch()
    }

    override fun onCallRejected(fuid: String, responseType: String, status: Int) {
        listener?.onCallRejected(fuid, responseType, status)
    }

    override fun onCallResponse(fuid: String, responseType: String, status: Int) {
        // Here the room listener goes first, the reverse of onCallParamsChanged.
        listener?.onCallResponse(fuid, responseType, status)
        applicationListener.onCallResponse(fuid, responseType, status)
    }

    override fun logout() {
        listener?.logout()
    }

    override fun onIncomingCall(fromUserId: String, params: CallParams, callbackReceiver: Runnable?) {
        // 正在通话中，回复忙线
        if (isCalling()) {
            proxy.respond(fromUserId, "busy_line", null)
            return
        }

        // callbackReceiver runs before the application is notified, and the application gets null
        // in its place.
        callbackReceiver?.run()

        applicationListener.onIncomingCall(fromUserId, params, null)
    }
}
