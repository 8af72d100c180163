/*
 * Bridges an Agora RTC engine and an RTM channel to the app's room state. Engine and channel
 * callbacks are logged, turned into CallState changes, and posted through Dispatcher as events or
 * Runnable tasks. initAudience sets the audience role and registers this proxy in ProxyHolder's
 * RTM client holder, and onDestroy clears that registration. leaveChannel acts only on channel ids
 * found in callingIdSet(); it then leaves the RTC channel and the RTM channel and resets
 * clientRole. The state the handlers share is CallState.instance rather than this object's fields.
 */
package app.av.room

import com.obvovik.lib_av.log.AVLogClient

import app.av.room.state.AudioRouteEvent
import app.av.room.state.CallState
import app.av.room.state.ClientRoleEvent
import app.av.room.state.ConnectionLostEvent
import app.av.room.state.ConnectionStateEvent
import app.av.room.state.JoinSuccessEvent
import app.av.room.state.MemberCountEvent
import app.av.room.state.MessageReceivedEvent
import app.av.room.state.RtmClientHolder
import app.av.room.state.UserJoinedEvent
import app.av.room.state.UserOfflineEvent
import app.av.room.state.ProxyHolder
import app.av.message.ChatMessage
import app.data.UserData
import platform.core.kit.thread.Dispatcher
import app.util.log.LogEvent

import `in`.srain.cube.request.JsonData

import io.agora.rtc.Constants
import io.agora.rtc.IRtcEngineEventHandler
import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback
import io.agora.rtm.RtmChannel
import io.agora.rtm.RtmChannelAttribute
import io.agora.rtm.RtmChannelListener
import io.agora.rtm.RtmChannelMember
import io.agora.rtm.RtmFileMessage
import io.agora.rtm.RtmImageMessage
import io.agora.rtm.RtmMessage

/**
 * The RTC engine, showToast, setScene and callingIdSet() are inherited, not defined here; the
 * class is also reachable through the companion's shared instance.
 */
open class AgoraRoomProxy : CallProxyBase(), CallProxy {
    val logTag = "==>AgoraAVRoomProxy"

    var rtmChannel: RtmChannel? = null
    /**
     * Kept as a plain string; leaveChannel resets it to "audience", and nothing in this class sets
     * another value.
     */
    var clientRole = "audience"
    /**
     * The scene value is passed to the base class before the engine role is set, and the proxy is
     * then registered with the RTM client holder.
     */
    override fun initAudience() {
        super.setScene(1)
        rtcEngine?.setClientRole(Constants.CLIENT_ROLE_AUDIENCE)
        ProxyHolder.instance.rtmClientHolder.proxy = this
    }

    override val rtcEventHandler: IRtcEngineEventHandler? = object : IRtcEngineEventHandler() {
        override fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
            // The event is posted before joined becomes true, and both happen inside a posted
            // Runnable rather than in the engine callback, so joined may still read false just
            // after the callback returns.
            Dispatcher.post {
                Dispatcher.post(JoinSuccessEvent(CallState.instance, uid))
                CallState.instance.joined = true
            }
        }

        override fun onRejoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
        }

        override fun onRemoteAudioStateChanged(fuid: Int, state: Int, reason: Int, elapsed: Int) {
            Dispatcher.post(
                RemoteAudioStateTask(
                    fuid,
                    state,
                    reason
                )
            )
        }

        // Builds the set of current speakers. For example, with uid 0 at volume 12 and uid 42 at
        // volume 0, the listener gets only the local user's uid. A null array skips the listener
        // call, and an empty array sends an empty set.
        override fun onAudioVolumeIndication(speakers: Array<out IRtcEngineEventHandler.AudioVolumeInfo>?, totalVolume: Int) {
            speakers?.let {
                val indicatorSet = mutableSetOf<String>()
                it.forEach {
                    // uid 0 stands for the local user
                    val speakerId = if (it.uid == 0) UserData.getInstance().uid else it.uid.toString()
                    if (it.volume > 0) {
                        indicatorSet.add(speakerId)
                    }
                }
                CallState.instance.roomListener?.onSpeakersChanged(indicatorSet)
            }
        }

        override fun onError(err: Int) {
            showToast("AVRoom rtc error: code=${err}")
        }

        override fun onAudioRouteChanged(routing: Int) {
            Dispatcher.post(Runnable {
                // Headset, Bluetooth headset and headset-without-mic routes count as earphone on;
                // every other route, such as the speaker, sends false.
                val isEarPhoneOn =
                    routing == Constants.AUDIO_ROUTE_HEADSET ||
                            routing == Constants.AUDIO_ROUTE_HEADSETBLUETOOTH ||
                            routing == Constants.AUDIO_ROUTE_HEADSETNOMIC
                Dispatcher.post(AudioRouteEvent(CallState.instance, isEarPhoneOn))
            })
        }

        // Unlike the join handler, this runs directly in the engine callback: it logs the total
        // duration and clears joined without posting.
        override fun onLeaveChannel(stats: IRtcEngineEventHandler.RtcStats?) {
            val event = LogEvent("onLeaveChannel")
            event.put("stats", stats?.totalDuration)
            AVLogClient.instance.log(event)
            CallState.instance.joined = false
        }

        override fun onClientRoleChanged(oldRole: Int, newRole: Int) {
            Dispatcher.post(Runnable {
                val event = LogEvent("onClientRoleChanged")
                event.put("proxy", "room")
                event.put("oldRole", oldRole)
                event.put("newRole", newRole)
                AVLogClient.instance.log(event)
                // The event's flag is true only when the new role is audience.
                Dispatcher.post(ClientRoleEvent(CallState.instance, newRole == Constants.CLIENT_ROLE_AUDIENCE))
            })
        }

        override fun onConnectionStateChanged(state: Int, reason: Int) {
            val event = LogEvent("onConnectionStateChanged")
            event.put("state", state)
            event.put("reason", reason)
            AVLogClient.instance.log(event)

            // A ban by the server counts as a lost connection and posts only ConnectionLostEvent.
            // Every other reason is forwarded as a ConnectionStateEvent with the raw state and
            // reason.
            if (reason == Constants.CONNECTION_CHANGED_BANNED_BY_SERVER) {
                CallState.instance.isConnected = false
                Dispatcher.post(ConnectionLostEvent(CallState.instance))
            } else {
                Dispatcher.post(ConnectionStateEvent(CallState.instance, state, reason))
            }
        }

        override fun onNetworkQuality(uid: Int, txQuality: Int, rxQuality: Int) {
            Dispatcher.post(NetworkQualityTask(txQuality, rxQuality, uid))
        }
        override fun onRtcStats(stats: IRtcEngineEventHandler.RtcStats?) {
            // RtcStatsTask writes the duration onto CallState.instance.roomProxy, which need not
            // be this object.
            Dispatcher.post(RtcStatsTask(stats))
        }

        override fun onUserJoined(uid: Int, elapsed: Int) {
            Dispatcher.post(Runnable {
                val uidStr = uid.toString()
                Dispatcher.post(UserJoinedEvent(CallState.instance, uidStr))
            })
        }

        override fun onUserOffline(uid: Int, reason: Int) {
            Dispatcher.post(Runnable {
                // Only a quit or a switch to audience posts UserOfflineEvent; for any other reason
                // the posted Runnable does nothing.
                if (reason == Constants.USER_OFFLINE_QUIT || reason == Constants.USER_OFFLINE_BECOME_AUDIENCE) {
                    Dispatcher.post(UserOfflineEvent(CallState.instance, uid.toString()))
                }
            })
        }
    }

    override fun setAudioEnabled(enable: Boolean) {
        // The engine's local stream is muted, then the listener is told.
        rtcEngine?.muteLocalAudioStream(!enable)
        CallState.instance.roomListener?.onLocalAudioMuted(!enable)
    }

    /**
     * Undoes the registration made in initAudience; onStart and onStop have no work.
     */
    override fun onDestroy() {
        ProxyHolder.instance.rtmClientHolder.proxy = null
    }

    override fun onStart() {
    }

    override fun onStop() {
    }

    open fun leaveChannel(channelId: String) {
        // A leave for a channel id not in callingIdSet() is only logged, along with the whole set.
        // It returns before touching the engine, the RTM channel or clientRole.
        if (!callingIdSet().contains(channelId)) {
            val event = LogEvent("leaveChannel")
            event.put("channelId", channelId)
            event.put("callingIdSet", callingIdSet())
            AVLogClient.instance.log(event)
            return    // we are not in that channel yet. ignore the leave call
        }
        // An interval of 0 turns the engine's volume reports off, so onAudioVolumeIndication stops
        // updating speakers once the channel is left.
        rtcEngine?.enableAudioVolumeIndication(
            0,
            3,
            true
        )
        // The result is null when rtcEngine is null, and that null is what gets logged.
        var leaveChannelResult = rtcEngine?.leaveChannel()
        // The id is removed whatever the engine returned, so a second leave for the same id stops
        // at the guard above.
        callingIdSet().remove(channelId)
        clientRole = "audience"
        val event = LogEvent("leaveChannel")
        event.put("channelId", channelId)
        event.put("result", leaveChannelResult)
        AVLogClient.instance.log(event)

        // The RTM leave reports back asynchronously. Only a failure has an effect, a toast with
        // the code and description, and release below is called without waiting for it.
        rtmChannel?.leave(object : ResultCallback<Void> {
            override fun onFailure(rtmErrorInfo: ErrorInfo?) {
                showToast(
                    "AVRoom rtm leaveRoom() failure, code="
                            + rtmErrorInfo?.getErrorCode()
                            + ", desc=" + rtmErrorInfo?.getErrorDescription()
                )
            }

            override fun onSuccess(void: Void?) {
            }
        })
        rtmChannel?.release()
    }

    /**
     * Only member counts and text messages reach the app; the attribute, image, file,
     * member-joined and member-left callbacks do nothing.
     */
    val rtmListener = object : RtmChannelListener {
        override fun onMemberCountUpdated(memberCount: Int) {
            Dispatcher.post(MemberCountEvent(CallState.instance, memberCount))
        }

        override fun onAttributesUpdated(attributes: List<RtmChannelAttribute>?) {}
        override fun onMessageReceived(message: RtmMessage?, member: RtmChannelMember?) {
            // The message text is parsed as JSON, wrapped in a ChatMessage, logged with the parsed
            // body, and posted as a MessageReceivedEvent.
            val messageData = JsonData.create(message?.getText())
            val chatMessage = ChatMessage(
                messageData
            )
            val event = LogEvent("onMessageReceived")
            event.put("messageBody", messageData)
            AVLogClient.instance.log(event)
            Dispatcher.post(MessageReceivedEvent(CallState.instance, chatMessage))
        }

        override fun onImageMessageReceived(imageMessage: RtmImageMessage?, member: RtmChannelMember?) {}
        override fun onFileMessageReceived(fileMessage: RtmFileMessage?, member: RtmChannelMember?) {}
        override fun onMemberJoined(member: RtmChannelMember?) {}
        override fun onMemberLeft(member: RtmChannelMember?) {}
    }

    /** Seconds the channel has been joined, from the engine's latest stats. */
    var totalDuration: Long = 0L

    /** The RTM client the room's channel and messages go through. */
    val rtmClient: io.agora.rtm.RtmClient?
        get() = ProxyHolder.instance.rtmClientHolder.rtmClient

    /** True once the room's RTM side ([rtmManager]) was set up; it is set up once. */
    @JvmField var initialized = false
    /** The room's RTM side: the client login, the room channel and its listener. */
    @JvmField var rtmManager: app.av.rtm.RtmManager? = null
    /** The room screen that first set the RTM side up. */
    @JvmField var lifecycleListener: com.app.voice.callback.RoomEventListener? = null
    /** True from the room channel's join until the room is left. */
    @JvmField var channelJoined = false

    /**
     * A single eagerly created instance; because the class is open, other instances can still
     * exist and keep their own field values.
     */
    companion object {
        /** The one room manager the room screen joins its channel through. */
        @JvmField val instance = AgoraRoomProxy()
    }
}
