/*
 * Receives EventBus events on the main thread and turns them into view updates, dialogs and
 * outgoing messages for one chat room screen, working through the ChatInputController it wraps.
 * Most handlers first check that an event belongs to this screen, by request tag
 * (presenter.stickerSearchLock or the chat token), by chat id, or by the "chatroom_id" intent
 * extra, and drop it otherwise. The ChatroomEnterEvent handler builds the ChatIntentModel stored
 * in presenter.chatHelper, which later handlers read, and starts the IM room enter. Its result
 * goes to ChatRoomJoinCallback and then to ChatRoomWelcomeCallback. Until that model is set,
 * handlers that need chatHelper return early or skip their send.
 */
package app.chatroom.presenter

import app.cache.task.ChatInfoRepository
import app.callback.ResultCallback2
import app.chat.intent.ChatIntentModel
import app.chat.message.RedPacketCardData
import app.message.sender.ChatMessageSender
import app.family.redpacket.RedPacketOpener
import app.family.redpacket.dialog.RedPacketDialogFragment as RedPacketDialogConstants
import app.family.redpacket.dialog.RedPacketOpenDialogFragment
import base.user.BlockManager
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.chatroom.ChatRoomService
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.chat.AllChannelMessageEmitEvent
import com.obvovik.lanling.event.chat.ChatGiftRefundClickEvent
import com.obvovik.lanling.event.chat.ChatSearchStickerCheckedEvent
import com.obvovik.lanling.event.chat.ChatSearchStickerEvent
import com.obvovik.lanling.event.chat.ChatUserAtEvent
import com.obvovik.lanling.event.chat.MessageListUpdateEvent
import com.obvovik.lanling.event.chat.emoji.ChatEmojiCheckEvent
import com.obvovik.lanling.event.chatroom.ChatRoomBanUserPushEvent
import com.obvovik.lanling.event.chatroom.ChatroomEnterEvent
import com.obvovik.lanling.event.chatroom.ChatroomEnterWelcomeEvent
import com.obvovik.lanling.event.family.action.GiftActionClickEvent
import com.obvovik.lanling.event.family.redpacket.CheckRedPacketEvent
import com.obvovik.lanling.event.family.redpacket.OpenRedPacketButtonClickEvent
import com.obvovik.lanling.event.family.redpacket.ReceiveRedPacketEvent
import com.obvovik.lanling.event.family.redpacket.RedPacketItemClickEvent
import com.obvovik.lanling.event.family.redpacket.SendRedPacketEvent
import com.obvovik.lanling.event.gift.ChatroomGiveGiftAndSendMessageEvent
import com.obvovik.lanling.event.gift.ReceiveGiftEvent
import com.obvovik.lanling.feature.gift.ChatroomGiftBottomSheetDialog
import common.collection.CollectionUtils
import im.ChatToken
import im.client.IMClient
import app.main.im.engine.nim.service.ChatRoomServiceWrapper
import im.client.source.nim.EnterChatRoomCallback
import im.message.conversation.ConversationUnique
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException

/**
 * Holds no state of its own; everything it reads or changes lives on presenter.
 */
class ChatRoomEventHandler(private val presenter: ChatInputController) : SimpleEventHandler() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(enqueueEvent: AllChannelMessageEmitEvent) {
        presenter.inputView.showAllChannelMessage(enqueueEvent.item)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MessageListUpdateEvent) {
        // Matches against the current chat token, which is null until a room has been entered.
        if (event.isNotFromThisRequestTag(presenter.chatHelper?.chatToken)) {
            return
        }
        presenter.inputView.showMembers(event.list, event.newLoad)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ChatEmojiCheckEvent) {
        presenter.inputView.insertText(event.chatEmojiGridItem.text)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ChatSearchStickerEvent) {
        // Only results from searches tagged with this presenter's lock are shown, so another
        // screen's search does not land here.
        if (event.isNotFromThisRequestTag(presenter.stickerSearchLock)) {
            return
        }
        presenter.inputView.showStickerSearchResult(event.keyword, event.mStickerItemList, event.hasMore)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ChatSearchStickerCheckedEvent) {
        if (event.isNotFromThisRequestTag(presenter.stickerSearchLock)) {
            return
        }
        val url = event.stickerItem.thumbUrl
        // With no chatHelper nothing is sent, but the search result and the input are still
        // cleared below.
        presenter.chatHelper?.run {
            val sender = ChatMessageSender.create(chatToken, chatExtra)
            sender.setGifImageUrl(url)
            sender.send()
        }

        // A null list with hasMore false clears the results for that keyword.
        presenter.inputView.showStickerSearchResult(event.stickerItem.keyword, null, false)
        presenter.inputView.clearInput()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GiftActionClickEvent) {
        // Both the current chat id and the "chatroom_id" intent extra must exist; if either is
        // missing, the click is dropped without feedback.
        val chatId = presenter.chatHelper?.chatToken?.chatId ?: return
        val roomId = presenter.activity.intent.getStringExtra("chatroom_id") ?: return
        if (event.chatId != chatId) {
            return
        }
        presenter.activity.supportFragmentManager.let {
            ChatroomGiftBottomSheetDialog.showChatroom(it, chatId, roomId, event.user)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ReceiveRedPacketEvent) {
        val chatId = event.message.chatToken.chatId
        val curChatId = presenter.chatHelper?.chatToken?.chatId
        // Before the room is entered curChatId is null, so the event is dropped unless the
        // message's chat id is null as well.
        if (chatId != curChatId) {
            return
        }
        presenter.activity.supportFragmentManager.let {
            RedPacketDialogConstants.show(
                it,
                event.id,
                event.user,
                event.title,
                event.redPacketId,
                "chatroom"
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ChatGiftRefundClickEvent) {
        val chatId = presenter.chatHelper?.chatToken?.chatId ?: return
        val roomId = presenter.activity.intent.getStringExtra("chatroom_id") ?: return
        if (event.chatId != chatId) {
            return
        }
        // With no user on the event no sheet opens; the "gift_in_return_chatroom" tag tells this
        // sheet apart from the plain gift action above.
        event.user?.let {
            presenter.activity.supportFragmentManager.let { manager ->
                ChatroomGiftBottomSheetDialog.showChatroom(manager, chatId, roomId, it, "gift_in_return_chatroom")
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ChatUserAtEvent) {
        if (presenter.chatHelper == null) {
            return
        }
        // For a user named Ann, a mention taken from a message gives "@Ann", and any other source
        // gives "Ann".
        val name = if (event.isFromMessage) "@${event.user.name}" else event.user.name
        presenter.inputView.showToast(name)
        // Appends without checking for duplicates, so mentioning the same user twice adds two
        // entries.
        presenter.users.add(event.user)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ChatroomEnterWelcomeEvent) {
        presenter.inputView.showChooser(event.model)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ChatroomEnterEvent) {
        val lock = presenter.stickerSearchLock

        // Enter results use the same stickerSearchLock tag as the sticker and red packet checks.
        if (event.isNotFromThisRequestTag(lock)) {
            return
        }
        // On failure chatHelper is left as it was and no enter request is made.
        if (event.isFailed) {
            presenter.inputView.refresh()
            presenter.inputView.hideLoading()
            return
        }
        val model = event.chatroomEnterModel

        val chatHelper = ChatIntentModel().apply {
            chatToken = (ChatToken.forChatId(model.chatroomInfo.chatId))
            chatTitle = model.chatroomInfo.name
            conversationType = "CHATROOM"
            chatExtra = "chatroom"
            extraData = model.rawData
        }

        // Must be set before the enter request: ChatRoomJoinCallback.onSuccess reads
        // presenter.chatHelper for the conversation it pushes.
        presenter.chatHelper = chatHelper
        presenter.inputView.showMenu(chatHelper)
        // Stored on ChatMessageSender itself, so every sender shares it and the next successful
        // enter replaces it.
        ChatMessageSender.chatroomEnterModel = model

        val chatroomInfo = model.chatroomInfo

        presenter.inputView.scrollToBottom()

        val chatId = chatroomInfo.chatId
        val roomId = chatroomInfo.imRoomId
        // map the IM room to its chat id in both directions
        if (chatId.isNotEmpty() && roomId.isNotEmpty()) {
            // When from returns null no mapping is written, and lookups in either direction find
            // nothing for this room.
            val unique = ConversationUnique.from(roomId, "CHATROOM")
            if (unique != null) {
                val repository = ChatInfoRepository.getInstance()
                repository.uniqueToChatId.put(unique, chatId)
                repository.chatIdToUnique.put(chatId, unique)
            }
        }

        // The same callback gets JSON failures from the catch below and, through
        // EnterChatRoomCallback, the SDK's result.
        val callback: ResultCallback2<String> = ChatRoomJoinCallback(chatroomInfo, presenter, model)
        val dataSource = IMClient.getInstance().dataSource as ChatRoomServiceWrapper
        try {
            val data = EnterChatRoomData(roomId)
            // A JSONException while building the extension skips the enter call; callback.onError
            // then hides loading.
            data.setExtension(CollectionUtils.toMap(model.rawData.optMapOrNew()))
            NIMClient.getService(ChatRoomService::class.java).enterChatRoomEx(data, 1)
                .setCallback(EnterChatRoomCallback(dataSource, callback, roomId))
        } catch (e: JSONException) {
            e.printStackTrace()
            callback.onError(e)
        }
        // These two lines run as soon as the request is issued, before the enter result arrives,
        // and whether or not it later succeeds.
        presenter.inputView.setInputText(chatroomInfo.name)
        presenter.showMuteCountDown(model.enabled, model.countDown)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ReceiveGiftEvent) {
        // Gifts from any other source, such as "gift_in_return_chatroom", are not animated by this
        // handler.
        if (event.from != "chatroom" && event.from != "chatroom_red_packet") {
            return
        }
        presenter.inputView.showGiftAnimation(event.gift)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ChatroomGiveGiftAndSendMessageEvent) {
        val chatId = presenter.chatHelper?.chatToken?.chatId

        // Before entry chatId is null, so gifts for any non-null chat id are ignored.
        if (chatId != event.chatId) {
            return
        }
        // Each gift is animated in list order; an empty list shows nothing.
        event.gifts.forEach {
            presenter.inputView.showGiftAnimation(it)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: OpenRedPacketButtonClickEvent) {
        val flag = event.flag
        // Flags 0 and 3 open the gift sheet tagged "chatroom_red_packet"; any other value, for
        // example 1, dismisses the input view.
        if (flag != 0 && flag != 3) {
            presenter.inputView.dismiss()
        } else {
            // This return leaves the whole handler, not just the else branch.
            val roomId = presenter.activity.intent.getStringExtra("chatroom_id")
                ?: return
            val chatId = presenter.chatHelper?.chatToken?.chatId ?: return
            presenter.activity.supportFragmentManager.let {
                ChatroomGiftBottomSheetDialog.showChatroom(
                    it,
                    chatId,
                    roomId,
                    event.user,
                    "chatroom_red_packet"
                )
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SendRedPacketEvent) {
        // Matches by the intent's room id rather than the chat id, and unsuccessful sends are
        // ignored.
        val roomId = presenter.activity.intent.getStringExtra("chatroom_id")
            ?: return
        if (!event.model.isSuccess) {
            return
        }
        if (event.toOtherId != roomId) {
            return
        }
        val title = event.model.title
        val cardData = RedPacketCardData(
            title,
            event.model.redPacketId
        )
        presenter.chatHelper?.run {
            val sender = ChatMessageSender.create(chatToken, chatExtra)
            // The card goes out as message type 1010; with no chatHelper nothing is sent.
            sender.messageType = 1010
            sender.cardData = cardData
            sender.send()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RedPacketItemClickEvent) {
        val item = event.item
        val id = item.attrs.optString("red_packet_id")
        val title: String = item.attrs.optString("title")
        presenter.inputView.scrollToBottom()
        // The open request carries stickerSearchLock as its tag, so its CheckRedPacketEvent reply
        // passes the check in the next handler.
        RedPacketOpener.open(
            presenter.stickerSearchLock, id, item.message.id,
            item.getUser(), title, "chatroom"
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CheckRedPacketEvent) {
        if (event.isNotFromThisRequestTag(presenter.stickerSearchLock)) {
            return
        }
        // The view refreshes before the failure check, so it is refreshed whether or not the check
        // succeeded.
        presenter.inputView.refresh()
        if (event.isFailed) {
            return
        }
        // A true result shows the red packet dialog; false shows the open dialog, which also
        // receives the model.
        if (event.model.result) {
            presenter.activity.supportFragmentManager.let { manager ->
                RedPacketDialogConstants.show(
                    manager, event.messageId,
                    event.user, event.title,
                    event.redPacketId, "chatroom"
                )
            }
        } else {
            RedPacketOpenDialogFragment.show(
                presenter.activity.supportFragmentManager,
                event.user, event.model, event.redPacketId
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ChatRoomBanUserPushEvent) {
        val user = event.user
        val hadIsBan = event.hadBan
        val countDown = event.countDown

        // Only a user whose uid is in BlockManager updates the mute countdown; for every other
        // user the push changes nothing.
        if (!BlockManager.contains(user.uid)) {
            return
        }

        presenter.showMuteCountDown(hadIsBan, countDown)

    }
}
