/*
 * Builds a room chat message from fields set on a fresh instance and sends it over the current
 * room's RTM channel. Callers get an instance through create(), set type, subtype, source, text or
 * extra, and then call send(). send() calls buildMessage() to turn those fields into a
 * ChatMessage, serialises it to JSON and passes it to the RTM channel with a SendMessageCallback.
 * Which fields are copied depends on type and, for system messages, on subtype.
 */
package app.room.request

import com.obvovik.lanling.feature.user.model.UserExtra
import com.obvovik.lanling.feature.vip.model.VipInfo
import app.av.message.ChatMessage
import app.av.room.state.CallState
import app.av.room.SendMessageCallback
import `in`.srain.cube.request.JsonData
import io.agora.rtm.SendMessageOptions

/**
 * The private constructor leaves create() as the only way to get an instance.
 */
class RoomMessageSender private constructor() {
    companion object {
        @JvmStatic
        fun create(): RoomMessageSender {
            return RoomMessageSender()
        }
    }

    var type: String = ""

    var subtype: String = ""

    var source: String = ""

    var text: String = ""
    /**
     * Starts as an empty JSON map, and buildMessage adds the sender's VIP and level data to it.
     */
    var extra: JsonData = JsonData.newMap()


    /**
     * Each call writes the vipInfo, generosityLevel and charmLevel keys into extra, replacing
     * earlier values, but only text and action messages carry extra into the result.
     */
    fun buildMessage(): ChatMessage {
        val vip = VipInfo(UserExtra.getInstance().profile.optJson("vipInfo"))
        extra.put("vipInfo", vip?.toJson())
        extra.put("generosityLevel", UserExtra.getInstance().generosityLevel)
        extra.put("charmLevel", UserExtra.getInstance().charmLevel)
        // Unknown types and unknown system subtypes yield ChatMessage.EMPTY. For example, type
        // "system" with subtype "welcome" copies only type and subtype and ignores any text that
        // was set.
        return when (type) {
            "text" -> {
                ChatMessage.create().apply {
                    type = this@RoomMessageSender.type
                    text = this@RoomMessageSender.text
                    extra = this@RoomMessageSender.extra
                }
            }
            "action" -> {
                ChatMessage.create().apply {
                    type = this@RoomMessageSender.type
                    subtype = this@RoomMessageSender.subtype
                    source = this@RoomMessageSender.source
                    extra = this@RoomMessageSender.extra
                }
            }
            "system" -> {
                when (subtype) {
                    "welcome" -> {
                        ChatMessage.create().apply {
                            type = this@RoomMessageSender.type
                            subtype = this@RoomMessageSender.subtype
                        }
                    }
                    "roomAnnouncement" -> {
                        ChatMessage.create().apply {
                            type = this@RoomMessageSender.type
                            subtype = this@RoomMessageSender.subtype
                            text = this@RoomMessageSender.text
                        }
                    }
                    "pity" -> {
                        ChatMessage.create().apply {
                            type = this@RoomMessageSender.type
                            subtype = this@RoomMessageSender.subtype
                            text = this@RoomMessageSender.text
                        }
                    }
                    "gift" -> {
                        ChatMessage.create().apply {
                            type = this@RoomMessageSender.type
                            subtype = this@RoomMessageSender.subtype
                            text = this@RoomMessageSender.text
                        }
                    }
                    "html" -> {
                        ChatMessage.create().apply {
                            type = this@RoomMessageSender.type
                            subtype = this@RoomMessageSender.subtype
                            text = this@RoomMessageSender.text
                        }
                    }
                    "congratulation" -> {
                        ChatMessage.create().apply {
                            type = this@RoomMessageSender.type
                            subtype = this@RoomMessageSender.subtype
                            text = this@RoomMessageSender.text
                        }
                    }
                    else -> {
                        ChatMessage.EMPTY
                    }
                }
            }
            "warning" -> {
                ChatMessage.create().apply {
                    type = this@RoomMessageSender.type
                    text = this@RoomMessageSender.text
                }
            }
            else -> {
                ChatMessage.EMPTY
            }
        }
    }

    fun send() {
        val message = buildMessage()
        // With no room proxy nothing is sent. Inside the block, rtmClient and rtmChannel come from
        // the proxy, and the RTM message text is the ChatMessage's JSON string.
        CallState.instance.roomProxy?.run {
            val rtmMsg = rtmClient?.createMessage()
            rtmMsg?.text = message.toJson().toString()
            // SendMessageCallback is given both the proxy and the unserialised ChatMessage, and
            // the send options are the defaults.
            rtmChannel?.sendMessage(rtmMsg, SendMessageOptions(), SendMessageCallback(this, message))
        }
    }
}
