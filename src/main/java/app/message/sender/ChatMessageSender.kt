package app.message.sender

import im.ChatToken
import `in`.srain.cube.request.JsonData
import com.obvovik.lib_av.datamodel.CallParams

/**
 * Builds one chat message for a conversation and sends it. There is no IM server here, so sent messages are kept in
 * memory, newest last ([sentMessages]).
 */
class ChatMessageSender private constructor(val chatToken: ChatToken, val fromType: String?) {

    private var msgType: Int = 0
    private var type: String? = null
    private var duration: Long = 0
    private var callParams: CallParams? = null

    fun setMsgType(msgType: Int) { this.msgType = msgType }
    fun setType(type: String?) { this.type = type }
    fun setDuration(duration: Long) { this.duration = duration }
    fun setCallParams(callParams: CallParams?) { this.callParams = callParams }

    /** Sends the message to the conversation's peer. */
    fun send() {
        val message = JsonData.newMap()
        message.put("chatId", chatToken.chatId)
        message.put("toUid", chatToken.uid)
        message.put("msgType", msgType)
        message.put("type", type)
        message.put("duration", duration)
        message.put("from", fromType)
        callParams?.let { message.put("channelId", it.channelId) }
        synchronized(sentMessages) { sentMessages.add(message) }
    }

    companion object {
        /** The messages sent, oldest first. */
        @JvmField
        val sentMessages: MutableList<JsonData> = ArrayList()

        @JvmStatic
        fun create(chatToken: ChatToken, fromType: String?): ChatMessageSender = ChatMessageSender(chatToken, fromType)
    }
}
