package app.message.sender

import app.chat.message.RedPacketCardData
import app.chat.paging.MessageCache
import app.im.core.ChatManager
import app.main.im.engine.nim.service.ChatRoomServiceWrapper
import family.info.FamilyChatData
import im.client.IMClient
import app.im.MessageType
import app.im.model.ChatMessage
import im.ChatToken
import im.message.MessagePayload
import com.obvovik.lib_av.datamodel.CallParams
import com.obvovik.base.model.User
import app.core.client.module.chat.model.video.VideoModel

/**
 * Builds one chat message for a conversation and sends it through the IM layer (ChatManager's message handler).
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
        if (msgType == 0) return
        val payload = MessagePayload(msgType)
        filePath?.let { payload.put("text", it).put("localPath", it) }
        imageUrl?.let { payload.put("url", it).put("mediaKey", it) }
        gameId?.let { payload.putAttr("gameId", it) }
        if (count > 0) payload.putAttr("count", count)
        if (duration > 0) payload.put("duration", duration)
        type?.let { payload.putAttr("type", it) }
        text?.let { payload.put("text", it) }
        fromType?.let { payload.putAttr("from", it) }
        callParams?.let { payload.putAttr("channelId", it.channelId) }
        if (mentions.isNotEmpty()) payload.putAttr("atUids", mentions.joinToString(",") { it.uid })
        imageList?.firstOrNull()?.let { payload.put("localPath", it).put("mediaKey", it).putAttr("images", imageList!!.joinToString(",")) }
        videoModel?.let { payload.put("localPath", it.path).put("mediaKey", it.path).put("duration", (it.duration / 1000).toInt()) }
        videoId?.let { payload.putAttr("videoId", it) }
        coverUrl?.let { payload.putAttr("coverUrl", it) }
        cardData?.let { payload.putAttr("title", it.title).putAttr("red_packet_id", it.redPacketId) }
        if (msgType == MessageType.CALL) payload.putAttr("callDuration", duration)
        val message = ChatMessage(chatToken, payload)
        if (fromType == "chatroom") {
            // A chat room message goes to the room entered last, and shows in its open list at once.
            message.state = ChatMessage.STATE_SENT
            MessageCache.instance.onNewMessage(message, false)
            (IMClient.getInstance().dataSource as ChatRoomServiceWrapper).send(message)
            return
        }
        ChatManager.messageHandler.send(message)
    }

    /** The payload type of the message (as [setMsgType]). */
    var messageType: Int
        get() = msgType
        set(value) { msgType = value }

    /** The red packet a red packet message shows. */
    var cardData: RedPacketCardData? = null

    /** The recorded voice or picked file a voice/media message carries. */
    var filePath: String? = null

    /** The game a game invite names. */
    var gameId: String? = null

    private var imageUrl: String? = null

    /** The points a dice message shows; setting it makes this a dice message. */
    var count: Int = 0
        set(value) {
            field = value
            msgType = MessageType.DICE
        }

    /** Makes this a sticker message showing the image at [url]. */
    fun setGifImageUrl(url: String?) {
        msgType = MessageType.STICKER
        imageUrl = url
    }

    /** The text a text message carries. */
    var text: String? = null

    /** The local paths of the pictures an image message carries (the first is shown). */
    var imageList: List<String>? = null

    /** The video a video message carries, with its uploaded id and cover when known. */
    var videoModel: VideoModel? = null
    var videoId: String? = null
    var coverUrl: String? = null

    private val mentions = LinkedHashSet<User>()

    /** Mentions [users] in the message (their uids go with it as "atUids"). */
    fun addMentions(users: Collection<User>) {
        mentions.addAll(users)
    }

    companion object {
        /** The chat room entered last; its messages go to its IM room. */
        @JvmStatic
        var chatroomEnterModel: FamilyChatData? = null

        @JvmStatic
        fun create(chatToken: ChatToken, fromType: String?): ChatMessageSender = ChatMessageSender(chatToken, fromType)
    }
}
