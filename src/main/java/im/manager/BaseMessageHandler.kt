package im.manager

import app.cache.task.ConversationManager
import app.callback.BiHandler
import app.chat.paging.MessageCache
import app.im.MessageType
import app.im.model.ChatMessage
import app.toast.ToastHelper
import app.upload.UploadCallback
import app.upload.UploadParam
import com.obvovik.lanling.util.upload.UploadCategory
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.MsgServiceObserve
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.normevo.aiyu.R
import com.obvovik.base.AppDatabase
import common.util.ViewUtils
import com.obvovik.lanling.feature.conversation.data.ConversationListData
import im.ChatToken
import im.message.MessagePayload
import im.request.PendingMessageRequest
import unnamed.MessageFilter

/**
 * The IM layer's message flow over the IM SDK. Outgoing: a message is stored and shown as pending, sent, and
 * then stored as sent (or failed). Incoming: what the SDK receives passes [MessageFilter], is stored in the
 * message table, counted in its conversation and handed on. Subclasses react through the callbacks; each
 * override calls super first, which does the storing.
 */
open class BaseMessageHandler {

    /** Rebuilds a chat's pending message from the message the server took (pending, sent). */
    var mergeCallback: BiHandler<ChatMessage, ChatMessage>? = null

    private val receiveObserver = Observer<List<IMMessage>> { messages -> messages.forEach { receive(it) } }
    private val revokeObserver = Observer<IMMessage> { recalled(it) }

    /** Starts receiving the messages the IM SDK hands on. */
    fun register() {
        val observe = NIMClient.getService(MsgServiceObserve::class.java)
        observe.observeReceiveMessage(receiveObserver, true)
        observe.observeRevokeMessage(revokeObserver, true)
    }

    /** Sends a new message of the signed-in user. */
    fun send(message: ChatMessage) = post(PendingMessageRequest(message, false))

    /** Sends a message that failed again. */
    fun resend(message: ChatMessage) = post(PendingMessageRequest(message, true))

    private fun post(request: PendingMessageRequest) {
        val message = request.pendingMessage
        message.state = ChatMessage.STATE_SENDING
        onPendingMessagePrepared(request)
        upload(message) { transmit(request) }
    }

    /**
     * A picture, voice or video whose media is still only this device's file goes up first (the upload server's
     * url becomes its "url" and "mediaKey", which the peer shows); then [then] sends it. A failed upload fails it.
     */
    private fun upload(message: ChatMessage, then: () -> Unit) {
        val payload = message.payload
        val mediaType = when (payload.type) {
            MessageType.IMAGE -> "image"
            MessageType.VOICE -> "audio"
            MessageType.VIDEO -> "video"
            else -> null
        }
        val local = payload.jsonData.optString("localPath")
        if (mediaType == null || local.isEmpty() || payload.url.isNotEmpty() || !java.io.File(local).exists()) {
            then()
            return
        }
        UploadParam(local, UploadCategory.CHAT, mediaType, message.chatToken.chatId).upload(object : UploadCallback() {
            override fun onSuccess(url: String) {
                payload.put("url", url).put("mediaKey", url)
                // A voice message carries its url as its text
                if (payload.type == MessageType.VOICE) payload.put("text", url)
                then()
            }

            override fun onError(exception: Exception) {
                failed(message, null)
            }
        })
    }

    private fun transmit(request: PendingMessageRequest) {
        val message = request.pendingMessage
        val out = MessageBuilder.createCustomMessage(
            message.chatToken.chatId,
            if (message.chatToken.uid.isEmpty()) SessionTypeEnum.Team else SessionTypeEnum.P2P,
            message.payload.type,
            message.payload.toString()
        )
        out.uuid = message.uuid
        NIMClient.getService(MsgService::class.java).sendMessage(out, request.isResend)
            .setCallback(object : RequestCallback<Void> {
                override fun onSuccess(result: Void?) {
                    val sent = ChatMessage(message.chatToken, message.payload)
                    sent.uuid = message.uuid
                    sent.id = out.serverId
                    sent.vendorKey = out.serverId
                    sent.timestamp = out.time
                    sent.state = ChatMessage.STATE_SENT
                    mergeCallback?.handle(message, sent)
                    onMessageSent(sent)
                }

                override fun onFailed(code: Int) {
                    failed(message, out.failReason)
                }

                override fun onException(exception: Throwable) {
                    failed(message, null)
                }
            })
    }

    private fun failed(message: ChatMessage, reason: String?) {
        message.state = ChatMessage.STATE_FAILED
        save(message)
        MessageCache.instance.updateMessage(message)
        if (!reason.isNullOrEmpty()) {
            ToastHelper.getInstance().show(reason, true)
        }
    }

    private fun save(message: ChatMessage) {
        try {
            AppDatabase.getInstance().cacheDao().insert(message.toEntity())
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /** A message from the SDK: the app's message of the same chat, content and ids. */
    private fun toChatMessage(im: IMMessage): ChatMessage {
        val team = im.sessionType == SessionTypeEnum.Team
        val message = ChatMessage(
            if (team) ChatToken.forChatId(im.sessionId) else ChatToken.forUid(im.sessionId),
            MessagePayload.parse(im.type, im.content)
        )
        message.uuid = im.uuid
        message.id = im.serverId
        message.vendorKey = im.serverId
        message.senderUid = im.fromAccount
        message.timestamp = im.time
        message.state = ChatMessage.STATE_SENT
        return message
    }

    private fun receive(im: IMMessage) {
        val message = MessageFilter.MODE_ZERO.invoke(toChatMessage(im)) as ChatMessage? ?: return
        onMessageInConversation(message, if (message.chatToken.uid.isEmpty()) "FAMILY" else "SINGLE", "")
        onMessageReceived(message)
    }

    private fun recalled(im: IMMessage) {
        val entity = AppDatabase.getInstance().cacheDao().findByVendorKey(im.serverId) ?: return
        val message = ChatMessage.fromEntity(entity)
        onMessageRecalled(message)
        // The recalled message's place in the chat shows a notice instead
        val notice = ChatMessage(message.chatToken, MessagePayload(MessageType.STYLED).put("text", ViewUtils.getString(R.string.im_message_recalled)))
        notice.senderUid = message.senderUid
        notice.timestamp = message.timestamp
        notice.state = ChatMessage.STATE_SENT
        save(notice)
        MessageCache.instance.onNewMessage(notice, true)
        ConversationListData.getInstance().loadConversations()
    }

    /** The server took the message: it is stored as sent and is its conversation's last message. */
    open fun onMessageSent(message: ChatMessage) {
        save(message)
        ConversationManager.getInstance().recordMessage(message, null, false)
    }

    /** A received message is stored and counted in its conversation (unread unless its chat is open). */
    open fun onMessageInConversation(message: ChatMessage, conversationType: String, conversationName: String) {
        save(message)
        ConversationManager.getInstance().recordMessage(message, conversationType, true)
    }

    /** A received message was stored: the conversation list is fetched again and shows it. */
    open fun onMessageReceived(message: ChatMessage) {
        ConversationListData.getInstance().requestMixList()
    }

    /** Its sender recalled the message: it leaves the message table. */
    open fun onMessageRecalled(message: ChatMessage) {
        AppDatabase.getInstance().cacheDao().deleteMessage(message.uuid)
    }

    /** A message on its way out: stored and shown as sending, its conversation made if it has none. */
    open fun onPendingMessagePrepared(request: PendingMessageRequest) {
        val message = request.pendingMessage
        save(message)
        ConversationManager.getInstance().recordMessage(message, null, false)
        if (request.isResend) {
            MessageCache.instance.updateMessage(message)
        } else {
            MessageCache.instance.onNewMessage(message, false)
        }
    }
}
