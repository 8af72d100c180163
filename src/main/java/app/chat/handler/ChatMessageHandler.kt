/*
 * Keeps MessageCache's per-chat item lists in step with IM callbacks inherited from
 * BaseMessageHandler, covering sent, received, recalled and pending-prepared messages. Send and
 * recall edits to itemsByChat are made under MessageCache's writeLock, then reloadChatItems
 * refreshes the chat; received and locally created messages go through onNewMessage instead.
 * Receiving also drives side effects: gift and red-packet events, a ringtone, and either a
 * notification event or a message-tab badge event. The ringtone is gated by a timestamp threshold
 * that setRingtoneTimestampThreshold writes to userStorage and onMessageReceived reads.
 */
package app.chat.handler

import android.content.ContentResolver
import android.media.RingtoneManager
import android.net.Uri
import app.chat.MessageNotificationContentProvider
import app.chat.paging.MessageCache
import app.chat.message.ChatMessageFactory
import app.chat.message.ChatMessageItem
import app.chat.message.ChatTimeMessage
import app.chat.notification.MessageNotificationManager
import app.cache.db.dao.CacheDaoImpl
import app.cache.db.entity.MessageEntity
import app.storage.userStorage
import app.data.UserData
import app.data.UserManager
import app.data.BlockManager
import app.av.room.state.CallManager
import common.collection.CollectionUtils
import com.normevo.aiyu.R
import com.tencent.bugly.crashreport.CrashReport
import com.obvovik.base.app.App
import com.obvovik.base.AppDatabase
import com.obvovik.im.log.IMLogClient
import com.obvovik.lanling.event.chat.ChangeMessageTabEvent
import com.obvovik.lanling.event.chat.ShowMessageNotificationEvent
import com.obvovik.lanling.event.family.redpacket.ReceiveRedPacketEvent
import com.obvovik.lanling.event.gift.ReceiveGiftEvent
import com.obvovik.lanling.feature.chat.activity.ChatActivity
import com.obvovik.lanling.feature.chat.model.relationship.Intimacy
import com.obvovik.lanling.feature.user.model.UserExtra
import common.util.ViewUtils
import app.util.StringUtils
import app.callback.BiHandler
import app.util.log.LogEvent
import im.ChatToken
import im.manager.BaseMessageHandler
import app.cache.task.ConversationManager
import app.im.model.ChatMessage
import im.message.MessagePayload
import im.request.PendingMessageRequest
import `in`.srain.cube.request.JsonData
import java.io.File
import java.util.ArrayList

object ChatMessageHandler : BaseMessageHandler() {
    /**
     * userStorage key for the smallest message timestamp that may ring; onMessageReceived reads it
     * with Long.MAX_VALUE as the default.
     */
    private const val KEY_MESSAGE_RINGTONE_TIMESTAMP_THRESHOLD = "key_message_ringtone_timestamp_threshold"

    init {
        // Installs MergeSortCallback as the base handler's mergeCallback when this object is first
        // initialised.
        mergeCallback = MergeSortCallback
    }

    /**
     * Replaces a pending message's cache item with one built from the sent message, after moving
     * any items kept under the empty-string key into the target chat's list.
     */
    object MergeSortCallback : BiHandler<ChatMessage, ChatMessage> {

        /**
         * 有消息发送成功
         *
         * @param pendingMessage pending消息
         * @param successMessage 发送成功的消息
         */
        override fun handle(pendingMessage: ChatMessage, successMessage: ChatMessage) {
            // Both tokens must pass isChatTokenValid; otherwise the cache is left untouched and no
            // reload happens.
            if (MessageCache.instance.isChatTokenValid(pendingMessage.chatToken)) {
                if (MessageCache.instance.isChatTokenValid(successMessage.chatToken)) {
                    MessageCache.instance.writeLock.lock()
                    try {
                        val itemsByChat = MessageCache.instance.itemsByChat
                        // getOrPut returns the list stored at the key, inserting the given empty
                        // ArrayList if there is none, so edits to these lists change itemsByChat
                        // directly.
                        val pendingMessageList: MutableList<ChatMessageItem> =
                            CollectionUtils.getOrPut(
                                itemsByChat,
                                StringUtils.emptyString(),
                                ArrayList()
                            )
                        val messageList: MutableList<ChatMessageItem> =
                            CollectionUtils.getOrPut(
                                itemsByChat,
                                successMessage.chatToken.chatId,
                                ArrayList()
                            )
                        //整合两份数据
                        if (!pendingMessageList.isEmpty()) {
                            // The items are moved, not copied: the empty-key list stays in the map
                            // but is emptied.
                            messageList.addAll(pendingMessageList)
                            pendingMessageList.clear()
                        }
                        //替换pending的消息
                        for (i in messageList.indices) {
                            // Matching uses ChatMessage equality and replaces every matching slot;
                            // a ChatTimeMessage slot gets a new ChatTimeMessage, and any other
                            // slot gets an item from ChatMessageFactory.
                            if (messageList[i].message == pendingMessage) {
                                messageList[i] = if (messageList[i] is ChatTimeMessage) {
                                    ChatTimeMessage(successMessage)
                                } else {
                                    ChatMessageFactory.create(successMessage)
                                }
                            }
                        }
                        // The merged pending items were appended at the end, so sorting with
                        // itemComparator puts them back in order.
                        messageList.sortWith(MessageCache.instance.itemComparator)
                    } catch (e: Throwable) {
                        // Errors are printed and swallowed, and the finally block always releases
                        // the write lock.
                        e.printStackTrace()
                    } finally {
                        MessageCache.instance.writeLock.unlock()
                    }
                    // Runs after the lock is released, and only when both tokens were valid.
                    MessageCache.instance.reloadChatItems(successMessage.chatToken.chatId, false, false, -1)
                }
            }
        }
    }

    val EMPTY: ChatMessageHandler? = null

    /**
     * Builds a type 1 payload carrying color and action attrs, stores it in the cache database,
     * then adds it to MessageCache.
     */
    fun sendLocalMessage(
        chatId: String,
        content: String,
        color: String,
        action: String
    ) {
        val payload = MessagePayload(1)
        payload.content = content
        payload.extra = ""
        payload.putAttr("color", color)
        payload.putAttr("action", action)
        val chatToken = ChatToken.from(chatId)
        val message = ChatMessage(chatToken, payload)
        val entity: MessageEntity = message.toEntity()
        try {
            val dao = AppDatabase.getInstance().cacheDao() as CacheDaoImpl
            // A failed insert, including a failed cast to CacheDaoImpl, is reported through
            // CrashReport and does not stop the message from reaching onNewMessage.
            dao.insert(entity)
        } catch (e: Throwable) {
            e.printStackTrace()
            CrashReport.postCatchedException(e)
        }
        MessageCache.instance.onNewMessage(message,true)
    }


    override fun onMessageSent(message: ChatMessage) {
        super.onMessageSent(message)
        if (MessageCache.instance.isChatTokenValid(message.chatToken)) {
            MessageCache.instance.writeLock.lock()
            // newTip is cleared on the payload before the item is rebuilt from the message.
            message.payload.putAttr("newTip",false)
            try {
                // findItemPosition gives null when the message is not cached, and then nothing is
                // replaced or reloaded. Unlike the other handlers, reloadChatItems here runs while
                // the write lock is still held.
                val position = MessageCache.instance.findItemPosition(message)
                position?.let { position ->
                    val messageList = CollectionUtils.getOrPut(MessageCache.instance.itemsByChat,message.chatToken.chatId, ArrayList<ChatMessageItem>())
                    messageList[position.position] = ChatMessageFactory.create(message)
                    MessageCache.instance.reloadChatItems(message.chatToken.chatId, false, false, -1)
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            } finally {
                MessageCache.instance.writeLock.unlock()
            }
        }
    }

    override fun onMessageInConversation(
        message: ChatMessage,
        conversationType: String,
        conversationName: String
    ) {
        // Type 2 payloads skip the base handler's conversation handling entirely.
        if (message.payload.type == 2) {
            return
        }
        super.onMessageInConversation(message, conversationType, conversationName)
    }

    override fun onMessageReceived(message: ChatMessage) {
        super.onMessageReceived(message)
        // For type 1003 this posts ReceiveGiftEvent with the sender and the gift attr. For type
        // 1010 it posts ReceiveRedPacketEvent if the chat is open, and otherwise marks the
        // conversation's ext.
        when (message.payload.type) {
            1003 -> {
                val attrs = message.payload.attrsCopy
                ReceiveGiftEvent(message.senderUid, attrs.optJson("gift")).post()
            }
            1010 -> {
                val chatId = message.chatToken.chatId
                if (!ConversationManager.instance.isConversationOpen(chatId)) {
                    val conversation = ConversationManager.instance.getConversation(chatId)
                    conversation?.apply {
                        val ext = this.ext
                        if (ext != null) {
                            // An empty ext starts a new JSON map, and a null ext skips the update.
                            // For example, an empty ext becomes {"hasRedPacket":true}.
                            val json =
                                if (ext.isNotEmpty()) JsonData.create(ext) else JsonData.newMap()
                            json.put("hasRedPacket", true)
                            // The ext update waits until the conversation is loaded.
                            ConversationManager.instance.loadConversationThen(chatId){
                                ConversationManager.instance.updateConversationExt(chatId, json)
                            }
                        }
                    }
                } else {
                    ReceiveRedPacketEvent(message).post()
                }
            }
        }
        // 非当前会话、非男性用户且非家族/群聊时，超过时间阈值的消息播放提示音
        if (!ConversationManager.instance.isConversationOpen(message.chatToken.chatId) &&
            !UserData.getInstance().user.isMale()
        ) {
            val currentConversation = ConversationManager.instance.getConversation(message.chatToken.chatId)
            // A null conversation yields a null type, so it counts as neither FAMILY nor GROUP and
            // can still ring.
            if (currentConversation?.type != "FAMILY" && currentConversation?.type != "GROUP") {
                // With no storage or no stored key the threshold is Long.MAX_VALUE, which blocks
                // almost every timestamp. With a threshold of 1000, a message at 999 stays silent
                // and one at 1000 rings.
                val threshold = userStorage()?.getLong(KEY_MESSAGE_RINGTONE_TIMESTAMP_THRESHOLD, Long.MAX_VALUE)
                    ?: Long.MAX_VALUE
                if (message.timestamp >= threshold) {
                    // Builds an android.resource URI of the form scheme, package name, then the
                    // raw resource id of im_receive_message.
                    val notification: Uri = Uri.parse(
                        ContentResolver.SCHEME_ANDROID_RESOURCE + "://" +
                                ViewUtils.getContext().packageName + File.separator + R.raw.im_receive_message
                    )
                    // getRingtone may return null, and then nothing plays.
                    val ringtone = RingtoneManager.getRingtone(ViewUtils.getContext(), notification)
                    ringtone?.apply {
                        play()
                    }
                }
            }
        }
        //发送消息通知
        val conversation =
            ConversationManager.instance.getConversation(message.chatToken.chatId)
        // Only SINGLE conversations qualify, and only when the other user is not blocked and the
        // sender is not the current user.
        if (conversation != null && conversation.type == "SINGLE"
            && !BlockManager.instance.isBlocked(conversation.toUid) && !UserData.getInstance().isSelf(message.senderUid)) {
            val type = message.payload.type
            // Payload types 0 to 3 get neither a notification nor a badge.
            if (type != 0 && type != 1 && type != 2 && type != 3) {
                //展示消息气泡条件：非通话中，开启了弹窗，且亲密度不低于2
                val isVoip = CallManager.instance.isCalling()
                // Being in a call or having popups disabled short-circuits to false without
                // reading intimacy.
                val isPop = if (!isVoip && UserExtra.getInstance().config.messagePopupEnabled) {
                    // Intimacy is read from the conversation ext at singleChatInfo.intimacy.
                    val intimacy = Intimacy(conversation.extJson().optJson("singleChatInfo").optJson("intimacy"))
                    intimacy.getTotalNum() >= 2
                } else {
                    false
                }
                if (isPop) {
                    val userId = message.chatToken.chatId
                    val nickname = UserManager.UnreadTracker.getUser(message.senderUid).name
                    // The content provider is created on first use and kept on
                    // MessageNotificationManager for later messages.
                    if (MessageNotificationManager.contentProvider == null) {
                        MessageNotificationManager.contentProvider = MessageNotificationContentProvider()
                    }
                    val content = MessageNotificationManager.contentProvider!!.invoke(message).text.toString()
                    ShowMessageNotificationEvent(userId, nickname, content).post()
                } else {
                    //消息气泡无法弹出
                    //1、判断当前界面是否是在聊天界面，不是则在消息打一个小红点
                    val activity = App.getInstance().topActivity
                    activity?.let {
                        // The check compares exact classes, so a ChatActivity subclass on top
                        // still gets the badge. If there is no top activity, nothing is posted.
                        if (it::class.java != ChatActivity::class.java) {
                            val avatar = UserManager.UnreadTracker.getUser(message.senderUid).avatar
                            val event = ChangeMessageTabEvent(avatar)
                            event.post()
                        }
                    }
                }
            }
        }
        // Every received message reaches onNewMessage, whichever branches ran above.
        MessageCache.instance.onNewMessage(message,  true)
    }

    override fun onMessageRecalled(message: ChatMessage) {
        super.onMessageRecalled(message)
        if (MessageCache.instance.isChatTokenValid(message.chatToken)) {
            MessageCache.instance.writeLock.lock()
            try {
                val messageList: MutableList<ChatMessageItem> =
                    CollectionUtils.getOrPut(
                        MessageCache.instance.itemsByChat,
                        message.chatToken.chatId,
                        ArrayList()
                    )
                // Acts only on the first item whose message equals the recalled one. If that item
                // is a ChatTimeMessage, both it and the item that follows are removed.
                for (i in messageList.indices) {
                    if (messageList[i].message == message) {
                        if (messageList[i] is ChatTimeMessage) {
                            messageList.removeAt(i)
                        }
                        messageList.removeAt(i)
                        // After removal, index i holds the next item. A time item is inserted
                        // before it only when both it and an earlier item exist and needsTimeItem
                        // asks for one.
                        if (ViewUtils.isIndexValid(messageList,i) && ViewUtils.isIndexValid(messageList,i - 1)) {
                            //删除后如有需要，为当前消息补上时间条目
                            val previousMessage = messageList[i - 1]
                            val currentMessage = messageList[i]
                            if ( MessageCache.timeHelper.needsTimeItem(currentMessage,previousMessage)) {
                                messageList.add(i, ChatTimeMessage(currentMessage.message))
                            }
                        }
                        // Stopping here matters because the loop's index range was computed before
                        // the list changed size.
                        break
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            } finally {
                MessageCache.instance.writeLock.unlock()
            }
            // Reloads whenever the token is valid, even if no item matched.
            MessageCache.instance.reloadChatItems(message.chatToken.chatId, false, false, -1)
        }
    }

    override fun onPendingMessagePrepared(request: PendingMessageRequest) {
        super.onPendingMessagePrepared(request)
        val message = request.pendingMessage
        // Logs the start of pending-message preparation on im-stream, with the message and whether
        // it is a resend.
        val e = LogEvent("im-stream")
        e.put("op", "preparePendingMessageStart")
        e.put("message", message)
        e.put("isResend", request.isResend)
        IMLogClient.getInstance().log(e)
    }

    fun setRingtoneTimestampThreshold(timestamp: Long) {
        // Does nothing when userStorage() is null, so the default of Long.MAX_VALUE stays in
        // effect.
        userStorage()?.putLong(KEY_MESSAGE_RINGTONE_TIMESTAMP_THRESHOLD, timestamp)
    }
}
