package com.obvovik.lanling.feature.chat.presenter

import android.content.Intent
import app.config.ApiUrls
import app.chat.intent.ChatIntentModel
import app.chat.presenter.tasks.ChatTokenSupplier
import app.chat.presenter.tasks.UserChatTokenSupplier
import app.chat.view.ChatView
import app.core.client.module.chat.model.video.VideoModel
import app.data.UserManager
import app.im.MessageType
import app.im.model.ChatMessage
import app.im.core.ChatManager
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.chat.ChatSearchStickerEvent
import com.obvovik.base.model.User
import com.obvovik.lanling.feature.chat.activity.ChatActivity
import com.obvovik.lanling.feature.chat.data.ChatInfoData
import com.obvovik.lanling.feature.voicecall.data.CallData
import com.obvovik.lanling.router.Router
import com.obvovik.lib_av.datamodel.CallParams
import com.obvovik.im.data.ConversationData
import im.message.MessagePayload

/**
 * The one-to-one chat screen's presenter: reads which chat the intent opens, hands the chat's model
 * to the view, sends the user's messages into the chat and starts calls with the peer.
 */
class ChatPresenter(val view: ChatView, val activity: ChatActivity) {

    /** Tags this screen's requests, so their answers reach only this screen. */
    val requestTag: Any = Any()

    /** The chat shown; null until an intent was handled. */
    var intentModel: ChatIntentModel? = null

    /** Sends game invites into this chat. */
    val gameInvite = GameInvite()

    /** Sends game invites into this chat. */
    inner class GameInvite {
        /** Invites [toUid] to the game [gameId] (empty: the default game). */
        fun send(gameId: String, toUid: String) {
            if (toUid.isBlank()) return
            send(MessagePayload(MessageType.GAME).putAttr("gameId", gameId))
        }
    }

    /** Users @-mentioned in the text being typed. */
    val atUsers: MutableList<User> = ArrayList()

    /**
     * Opens the chat the intent names (extras "chat_id" or "uid"), at the message "message_id" when
     * one is given; "from" says where it was opened from.
     */
    fun handleIntent(intent: Intent?) {
        intent ?: return
        val uid = intent.getStringExtra("uid") ?: ""
        val chatId = intent.getStringExtra("chat_id").takeUnless { it.isNullOrEmpty() } ?: uid
        if (chatId.isEmpty()) return
        val messageId = intent.getStringExtra("message_id") ?: ""
        val from = intent.getStringExtra("from") ?: ""
        val peer = uid.ifEmpty { chatId }
        atUsers.clear()
        // From the conversation, else from the peer: one not met yet is asked of the server (the title follows her
        // profile, ChatEventHandler), so the chat is not built from nobody.
        if (!ChatTokenSupplier(this, chatId, messageId, from).get()) {
            UserManager.UnreadTracker.getUser(peer)
            UserChatTokenSupplier(this, peer, messageId, from).get()
        }
        val model = intentModel ?: return
        if (!model.chatToken.isGroup) ConversationData.fetchByUid(model.chatToken.uid)
    }

    fun sendText(text: String) {
        if (text.isBlank()) return
        val payload = MessagePayload(MessageType.TEXT).put("text", text)
        if (atUsers.isNotEmpty()) {
            payload.putAttr("atUids", atUsers.joinToString(",") { it.uid })
            atUsers.clear()
        }
        send(payload)
    }

    /** Sends each picked picture as its own image message. */
    fun sendImages(paths: List<String>) {
        for (path in paths) {
            send(MessagePayload(MessageType.IMAGE).put("localPath", path).put("mediaKey", path))
        }
    }

    fun sendVideo(video: VideoModel) {
        send(
            MessagePayload(MessageType.VIDEO)
                .put("localPath", video.path)
                .put("mediaKey", video.path)
                .put("duration", (video.duration / 1000).toInt())
        )
    }

    /**
     * Greets the peer on a first chat: sends [text], or the greeting the chat config holds when
     * [text] is empty; nothing when neither has one.
     */
    fun autoChat(text: String) {
        sendText(text.ifEmpty { ChatInfoData.getConfig().greeting })
    }

    private var stickerKeyword = ""
    private var stickerPage = 0

    /**
     * Searches stickers for [keyword]: its first page, or with [nextPage] the page after the last
     * one asked for. The answer comes as a ChatSearchStickerEvent with [requestTag].
     */
    fun searchStickers(keyword: String, nextPage: Boolean) {
        stickerPage = if (nextPage && keyword == stickerKeyword) stickerPage + 1 else 0
        stickerKeyword = keyword
        val request = JsonEventRequest(requestTag, ChatSearchStickerEvent::class.java)
        request.requestData.setRequestUrl(ApiUrls.CHAT_STICKER_SEARCH)
        request.requestData.addQueryData("keyword", keyword)
        request.requestData.addQueryData("page", stickerPage)
        request.enqueue()
    }

    /** Asks the server for the call's params, then opens the video call with [user]. */
    fun startVideoCall(user: User, model: ChatIntentModel) {
        CallData.getCallParams(user.uid) { data ->
            val params = CallParams.fromJson(data)
            if (!params.isInvalid) {
                Router.instance.openVideoCall(activity, params, model.chatExtra, true)
            }
        }
    }

    /** Sends one of the user's messages into the chat, through the IM layer. */
    private fun send(payload: MessagePayload) {
        val model = intentModel ?: return
        ChatManager.messageHandler.send(ChatMessage(model.chatToken, payload))
    }
}
