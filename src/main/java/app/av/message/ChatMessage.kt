package app.av.message

import app.data.UserData
import `in`.srain.cube.request.JsonData
import java.util.UUID

/**
 * A voice-room message as it travels over the room's RTM channel: JSON text with an id, the sender, the type
 * ("text", "system", "action", "warning") and subtype, the text, the uid it is meant for (empty for everyone) and
 * its attributes (sender levels and VIP for chat lines; room, seat or gift data for system and action messages).
 */
class ChatMessage(private val jsonData: JsonData) {

    companion object {
        const val KEY_ID = "id"
        const val KEY_SENDER = "senderUid"
        const val KEY_TYPE = "type"
        const val KEY_SUBTYPE = "subtype"
        const val KEY_SOURCE = "source"
        const val KEY_TEXT = "text"
        const val KEY_CONTENT = "content"
        const val KEY_ATTRS = "attrs"
        const val KEY_TARGET = "targetUid"
        const val KEY_TIME = "time"

        /** The message sent when a sender was given nothing it knows how to send. */
        @JvmField
        val EMPTY = ChatMessage(JsonData.newMap())

        /** A new message from the signed-in user, with a fresh id and the current time. */
        @JvmStatic
        fun create(): ChatMessage {
            val data = JsonData.newMap()
            data.put(KEY_ID, UUID.randomUUID().toString())
            data.put(KEY_SENDER, UserData.getInstance().uid)
            data.put(KEY_TIME, System.currentTimeMillis())
            return ChatMessage(data)
        }
    }

    val id: String get() = jsonData.optString(KEY_ID)

    val senderUid: String get() = jsonData.optString(KEY_SENDER)

    var type: String
        get() = jsonData.optString(KEY_TYPE)
        set(value) = jsonData.put(KEY_TYPE, value)

    var subtype: String
        get() = jsonData.optString(KEY_SUBTYPE)
        set(value) = jsonData.put(KEY_SUBTYPE, value)

    var source: String
        get() = jsonData.optString(KEY_SOURCE)
        set(value) = jsonData.put(KEY_SOURCE, value)

    var text: String
        get() = jsonData.optString(KEY_TEXT)
        set(value) = jsonData.put(KEY_TEXT, value)

    /** The uid the message is meant for; empty when it is for everyone in the room. */
    val targetUid: String get() = jsonData.optString(KEY_TARGET)

    /** The attributes the sender attaches. */
    var extra: JsonData
        get() = jsonData.optJson(KEY_ATTRS)
        set(value) = jsonData.put(KEY_ATTRS, value.rawData)

    /** The attributes as received: room, seat, family or gift data of system and action messages. */
    val payload: JsonData? get() = if (jsonData.has(KEY_ATTRS)) jsonData.optJson(KEY_ATTRS) else null

    /** The message as the JSON that goes over the channel. */
    fun toJson(): JsonData = jsonData
}
