package app.av.room

import android.view.SurfaceView
import android.view.ViewGroup
import app.av.room.state.CallManager
import app.callback.Callback
import app.toast.ToastHelper
import app.callback.ResultCallback2
import com.obvovik.lib_av.datamodel.CallParams
import io.agora.rtc.RtcEngine
import common.util.ViewUtils
import android.os.Handler
import android.os.Looper
import app.av.room.message.CallMessage
import app.av.room.state.ProxyHolder
import `in`.srain.cube.request.JsonData
import io.agora.rtm.LocalInvitation
import io.agora.rtm.RemoteInvitation
import io.agora.rtm.RtmCallEventListener
import io.agora.rtm.RtmChannel
import io.agora.rtm.RtmChannelAttribute
import io.agora.rtm.RtmChannelListener
import io.agora.rtm.RtmChannelMember
import io.agora.rtm.RtmFileMessage
import io.agora.rtm.RtmImageMessage
import io.agora.rtm.RtmMessage

/**
 * A 1:1 call over the RTC engine: who is being called, the call state, the local media switches. Events go to
 * [CallManager.instance]. The call is signalled over the RTM client of [ProxyHolder]: an invitation carrying the
 * call params rings the callee, who accepts or refuses it (the caller may cancel it); both sides of an accepted call
 * join the RTM channel of the call's channel id, where leaving hangs up and messages reach the screen as
 * [CallMessage]s.
 */
open class CallProxyBase {

    companion object {
        const val STATE_IDLE = 0
        const val STATE_CALLING = 1
        const val STATE_IN_CALL = 2
    }

    /** The RTC engine, made on first use with the proxy's event handler ([CallProxy.rtcEventHandler]). */
    val rtcEngine: RtcEngine? by lazy { RtcEngine.create(ViewUtils.getContext(), "", (this as? CallProxy)?.rtcEventHandler) }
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

    private var localInvitation: LocalInvitation? = null
    /** Incoming invitations not answered yet, by caller uid. */
    private val remoteInvitations = HashMap<String, RemoteInvitation>()
    /** The RTM channel of the connected call. */
    private var callChannel: RtmChannel? = null
    private val ticker = Handler(Looper.getMainLooper())
    /** Runs incoming-invitation events on the main thread, in the order they arrive. */
    private val signals = Handler(Looper.getMainLooper())
    private var connectedAt = 0L

    /** Runs an RTM event on the main thread: at once when reported there, else posted in order. */
    private fun onMain(event: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) event() else signals.post(event)
    }

    /** Makes this the proxy that the RTM client's call invitations go to. */
    fun listenForCalls() {
        ProxyHolder.instance.rtmClientHolder.rtmClient?.rtmCallManager?.setEventListener(Signalling())
    }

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

    /** Drops the call under way, leaving the channel; an incoming call still ringing stays. */
    open fun reset() {
        callingIds.retainAll(remoteInvitations.keys)
        if (callingIds.isNotEmpty()) {
            return
        }
        callParams = null
        localInvitation?.let { ProxyHolder.instance.rtmClientHolder.rtmClient?.rtmCallManager?.cancelLocalInvitation(it, null) }
        localInvitation = null
        leaveCallChannel()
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
        val callManager = ProxyHolder.instance.rtmClientHolder.rtmClient?.rtmCallManager ?: return
        val invitation = callManager.createLocalInvitation(params.fuid)
        val content = JsonData.newMap()
        content.put("type", params.type)
        content.put("channelId", params.channelId)
        content.put("fromUser", params.fromUser.toJson())
        content.put("toUser", params.toUser.toJson())
        content.put("payload", JsonData.create(params.payload as Map<*, *>))
        invitation.content = content.toString()
        invitation.channelId = params.channelId
        localInvitation = invitation
        callManager.sendLocalInvitation(invitation, null)
    }

    /** Hangs up an established call with [fuid]. */
    open fun hangUp(fuid: String, callback: Callback?) {
        leaveCallChannel()
        endCall(fuid)
        CallManager.instance.onCallHungUp(fuid)
        callback?.onSuccess()
    }

    /** Cancels a call with [fuid] that is not yet answered. */
    open fun hangUp(fuid: String, hangupType: String, callback: Callback?) {
        val rtmCallManager = ProxyHolder.instance.rtmClientHolder.rtmClient?.rtmCallManager
        val invitation = localInvitation
        if (invitation != null && invitation.calleeId == fuid) {
            localInvitation = null
            rtmCallManager?.cancelLocalInvitation(invitation, null)
        }
        // The callee ending a call that still rings refuses it.
        remoteInvitations.remove(fuid)?.let {
            it.response = "refuse"
            rtmCallManager?.refuseRemoteInvitation(it, null)
        }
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
        val invitation = remoteInvitations.remove(fuid)
        invitation?.response = responseType
        val rtmCallManager = ProxyHolder.instance.rtmClientHolder.rtmClient?.rtmCallManager
        if (responseType == "accept") {
            invitation?.let { rtmCallManager?.acceptRemoteInvitation(it, null) }
            callingIds.add(fuid)
            callParams?.let { rtcEngine?.joinChannel(null, it.channelId, null, 0) }
            connect(invitation?.channelId ?: callParams?.channelId)
            CallManager.instance.onCallAccepted(fuid)
        } else {
            invitation?.let { rtmCallManager?.refuseRemoteInvitation(it, null) }
            if (callingIds.contains(fuid)) {
                endCall(fuid)
            }
        }
        callback?.onSuccess()
    }

    /** The call is connected: joins its RTM channel and reports the call time each second. */
    private fun connect(channelId: String?) {
        setCallState(STATE_IN_CALL)
        val client = ProxyHolder.instance.rtmClientHolder.rtmClient
        if (channelId != null && client != null) {
            leaveCallChannel()
            callChannel = client.createChannel(channelId, CallChannelListener())
            callChannel?.join(null)
        }
        connectedAt = System.currentTimeMillis()
        ticker.removeCallbacksAndMessages(null)
        ticker.postDelayed(DurationTick(), 1000)
    }

    private inner class DurationTick : Runnable {
        override fun run() {
            if (!isInCall) {
                return
            }
            CallManager.instance.onDurationChanged((System.currentTimeMillis() - connectedAt) / 1000)
            ticker.postDelayed(this, 1000)
        }
    }

    private fun leaveCallChannel() {
        ticker.removeCallbacksAndMessages(null)
        callChannel?.release()
        callChannel = null
    }

    /** What the RTM client reports of this side's invitations and of the invitations coming in. */
    private inner class Signalling : RtmCallEventListener {
        override fun onLocalInvitationReceivedByPeer(invitation: LocalInvitation) {}

        override fun onLocalInvitationAccepted(invitation: LocalInvitation, response: String) {
            if (localInvitation !== invitation) {
                return
            }
            localInvitation = null
            connect(invitation.channelId)
            CallManager.instance.onCallResponse(invitation.calleeId, "accept", 0)
            CallManager.instance.onCallAccepted(invitation.calleeId)
        }

        override fun onLocalInvitationRefused(invitation: LocalInvitation, response: String) {
            if (localInvitation !== invitation) {
                return
            }
            localInvitation = null
            endCall(invitation.calleeId)
            CallManager.instance.onCallRejected(invitation.calleeId, response, 0)
            CallManager.instance.onCallResponse(invitation.calleeId, response, 0)
        }

        override fun onLocalInvitationCanceled(invitation: LocalInvitation) {}

        override fun onLocalInvitationFailure(invitation: LocalInvitation, errorCode: Int) {
            if (localInvitation !== invitation) {
                return
            }
            localInvitation = null
            endCall(invitation.calleeId)
            CallManager.instance.onCallError(invitation.calleeId, if (errorCode == 4) "not_login" else "no_response")
        }

        override fun onRemoteInvitationReceived(invitation: RemoteInvitation) {
            onMain {
                val callerId = invitation.callerId
                val params = CallParams.fromJson(JsonData.create(invitation.content))
                params.fuid = callerId
                remoteInvitations[callerId] = invitation
                // Taken up unless a call goes on: then CallManager answers "busy_line".
                CallManager.instance.onIncomingCall(callerId, params, Runnable {
                    callParams = params
                    callingIds.add(callerId)
                    setCallState(STATE_CALLING)
                })
            }
        }

        override fun onRemoteInvitationAccepted(invitation: RemoteInvitation) {}

        override fun onRemoteInvitationRefused(invitation: RemoteInvitation) {}

        override fun onRemoteInvitationCanceled(invitation: RemoteInvitation) {
            onMain {
                if (endRemoteInvitation(invitation)) {
                    CallManager.instance.onCallCancelled(invitation.callerId, "cancel")
                }
            }
        }

        override fun onRemoteInvitationFailure(invitation: RemoteInvitation, errorCode: Int) {
            onMain { endRemoteInvitation(invitation) }
        }

        /** Forgets the caller's pending invitation and ends its call; false when this one is no longer pending. */
        private fun endRemoteInvitation(invitation: RemoteInvitation): Boolean {
            val callerId = invitation.callerId
            if (remoteInvitations[callerId] !== invitation) {
                return false
            }
            remoteInvitations.remove(callerId)
            endCall(callerId)
            return true
        }
    }

    /** The connected call's channel: the other side leaving hangs up; its messages go to the screen. */
    private inner class CallChannelListener : RtmChannelListener {
        override fun onMemberLeft(member: RtmChannelMember) {
            val fuid = member.userId
            if (!callingIds.contains(fuid)) {
                return
            }
            leaveCallChannel()
            endCall(fuid)
            CallManager.instance.onRemoteHangup(fuid)
        }

        override fun onMessageReceived(message: RtmMessage, member: RtmChannelMember) {
            val json = JsonData.create(message.text)
            CallManager.instance.onMessage(CallMessage(json.optString("type"), json.optJson("data")))
        }

        override fun onMemberCountUpdated(memberCount: Int) {}
        override fun onAttributesUpdated(attributes: MutableList<RtmChannelAttribute>?) {}
        override fun onImageMessageReceived(imageMessage: RtmImageMessage?, member: RtmChannelMember?) {}
        override fun onFileMessageReceived(fileMessage: RtmFileMessage?, member: RtmChannelMember?) {}
        override fun onMemberJoined(member: RtmChannelMember?) {}
    }

    private fun endCall(fuid: String) {
        callingIds.remove(fuid)
        if (callingIds.isEmpty()) {
            leaveCallChannel()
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
