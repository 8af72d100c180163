/*
 * Routes main-thread bus events to the chat screen that is currently open. Most handlers first
 * check that the event belongs to that chat, either by the peer uid, the chat token or
 * presenter.requestTag, and drop it otherwise. Accepted events go to presenter.view for display,
 * or become outgoing messages through the presenter or ChatMessageSender. All handlers read shared
 * state from the presenter: intentModel, requestTag and atUsers. The handlers that need
 * intentModel return early while it is null, so events that arrive before a token supplier has
 * installed the model are lost.
 */
package app.chat.presenter.tasks

import app.data.UserData
import app.config.ApiUrls
import app.core.client.module.chat.model.video.VideoModel
import app.chat.handler.MessageStatusTask
import app.message.sender.ChatMessageSender
import app.cache.task.ConversationManager
import app.chat.relationship.request.RelationshipRequests
import common.collection.CollectionUtils
import com.obvovik.base.event.NoReceiverJsonEvent
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.base.event.UserNameUpdateEvent
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.im.log.IMLogClient
import com.obvovik.lanling.event.audio.AudioResultEvent
import com.obvovik.lanling.event.camera.ImageCaptureEvent
import com.obvovik.lanling.event.camera.TinyVideoCaptureEvent
import com.obvovik.lanling.event.chat.AllChannelMessageEmitEvent
import com.obvovik.lanling.event.chat.AutoFillTextClickEvent
import com.obvovik.lanling.event.chat.AutoFillTextEvent
import com.obvovik.lanling.event.chat.ChatGiftRefundClickEvent
import com.obvovik.lanling.event.chat.ChatMessageCallItemRecallClickEvent
import com.obvovik.lanling.event.chat.ChatReceiveAudioPlayComplementEvent
import com.obvovik.lanling.event.chat.ChatSearchStickerCheckedEvent
import com.obvovik.lanling.event.chat.ChatSearchStickerEvent
import com.obvovik.lanling.event.chat.ChatUserAtEvent
import com.obvovik.lanling.event.chat.MessageListUpdateEvent
import com.obvovik.lanling.event.chat.emoji.ChatEmojiCheckEvent
import com.obvovik.lanling.event.chat.intimacy.CheckIntimacyEvent
import com.obvovik.lanling.event.chat.intimacy.IntimacyUpgradeShowTipEvent
import com.obvovik.lanling.event.chat.relationship.RelationshipEvent
import com.obvovik.lanling.event.chat.tease.QuickStatementsEvent
import com.obvovik.lanling.event.chat.tease.TeaseClickEvent
import com.obvovik.lanling.event.gameRisk.GameRiskOpenPanel
import com.obvovik.lanling.event.gameRisk.GameRiskSendInvite
import com.obvovik.lanling.event.gift.GetNotPlayedGiftAnimationEvent
import com.obvovik.lanling.event.gift.GiveGiftAndSendMessageEvent
import com.obvovik.lanling.event.gift.ReceiveGiftEvent
import com.obvovik.lanling.event.guard.GuardNearlyUpgradeEvent
import com.obvovik.lanling.event.media.mediaselector.MediaSelectorResultEvent
import com.obvovik.lanling.feature.chat.presenter.ChatPresenter
import com.obvovik.lanling.feature.gift.FamilyChatGiftBottomSheetDialog as ChatGiftBottomSheetDialog
import app.util.log.LogEvent
import platform.core.kit.thread.Dispatcher
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The handler holds no state of its own; every decision reads the presenter at the moment the
 * event arrives.
 */
class ChatEventHandler(private val presenter: ChatPresenter) : SimpleEventHandler() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GuardNearlyUpgradeEvent) {
        // Only notices sent by the current user to the peer of the open chat are shown; notices
        // about other pairs are ignored.
        if (UserData.getInstance().isSelf(event.fromUid) && event.toUid == presenter.intentModel?.user?.uid) {
            presenter.view.showNoticePair(event.toUid, event.text)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ChatReceiveAudioPlayComplementEvent) {
        // Audio that finishes in a chat whose conversation is not open leaves the message status
        // unchanged.
        if (!ConversationManager.getInstance().isConversationOpen(event.message.chatId)) {
            return
        }
        // The status work is posted to Dispatcher rather than run inside the handler.
        Dispatcher.post(MessageStatusTask(event.message))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MessageListUpdateEvent) {
        // The log entry is written before the token check, so dropped updates are recorded as
        // well; the event's tag and the current chat token are logged side by side.
        val logEvent = LogEvent("im-stream")
        logEvent.put("", "onMessageListUpdateEvent")
        logEvent.put("newLoad", event.getNewLoad())
        logEvent.put("chatToken", event.mRequestTag)
        logEvent.put("curChatToken", presenter.intentModel?.chatToken)
        IMLogClient.getInstance().log(logEvent)
        // This handler filters by the chat token rather than by requestTag, so pages loaded for an
        // earlier chat are not shown in this one.
        if (event.isNotFromThisRequestTag(presenter.intentModel?.chatToken)) {
            return
        }
        presenter.view.showMessagePage(
            event.getList(), event.getNewLoad(), event.isFromSearch(),
            event.messageIndex, event.getMessageId()
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ChatEmojiCheckEvent) {
        presenter.view.showHint(event.chatEmojiGridItem.clickText)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TeaseClickEvent) {
        // The tease title is sent first, and the report follows as a separate request.
        presenter.sendText(event.title)
        // report the tease click to the server
        val request = JsonEventRequest(Any(), NoReceiverJsonEvent::class.java)
        val requestData = request.requestData
        requestData.setRequestUrl(ApiUrls.TEASE_CLICK)
        requestData.addQueryData("", event.id)
        request.enqueue()
        // The panels close only after both the send and the report have been started.
        presenter.view.closePanels()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: QuickStatementsEvent) {
        if (event.isNotFromThisRequestTag(presenter.requestTag)) {
            return
        }
        presenter.view.showStatements(event.list)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MediaSelectorResultEvent) {
        // Selector results with any other fromType are ignored by this screen.
        if (event.fromType == 3) {
            if (event.mediaPathList.isEmpty()) {
                return
            }
            // Each picked item becomes its own message: three images give three sendImages calls,
            // each with a one-element list. Items with a null path are skipped, videos that
            // VideoModel.create cannot build are skipped by the continue, and items that are
            // neither image nor video are ignored.
            for (pair in event.result.mediaPathList) {
                if (pair.path == null) {
                    continue
                }
                if (pair.isImage()) {
                    presenter.sendImages(CollectionUtils.ofSingle(pair.path))
                } else if (pair.isVideo()) {
                    val videoModel: VideoModel = VideoModel.create(pair.path, pair.duration) ?: continue
                    presenter.sendVideo(videoModel)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TinyVideoCaptureEvent) {
        // A single captured clip is turned into a model from its path and duration and then sent.
        val videoModel: VideoModel = VideoModel.create(event.getPath(), event.getDuration())
        presenter.sendVideo(videoModel)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ImageCaptureEvent) {
        // The captured image is wrapped in a one-element list because sendImages takes a
        // collection.
        presenter.sendImages(CollectionUtils.ofSingle(event.imagePath))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AudioResultEvent) {
        // Recordings started from another request tag are dropped, and so is any recording made
        // while no intent model is set.
        if (event.isNotFromThisRequestTag(presenter.requestTag)) {
            return
        }
        val durationInSecond = event.durationInSecond
        val filePath = event.filePath
        val intentModel = presenter.intentModel ?: return
        // The sender is built from the open chat's token and chatExtra, so the voice message goes
        // to that chat.
        val sender = ChatMessageSender.create(intentModel.chatToken, intentModel.chatExtra)
        // voice message
        sender.setMsgType(1002)
        sender.filePath = filePath
        // The recorded seconds are widened to Long for setDuration.
        sender.setDuration(durationInSecond.toLong())
        sender.send()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RelationshipEvent) {
        // This check matches on the token's uid, whereas the gift handlers match on
        // intentModel.user.uid.
        if (event.toUid != presenter.intentModel?.chatToken?.uid) {
            return
        }
        // A total intimacy above zero shows the intimacy. Zero or less shows the notice built from
        // chatTitle instead. The voice-room state is updated in both cases.
        if (event.getIntimacy().getTotalNum() > 0) {
            presenter.view.showIntimacy(event.getIntimacy())
        } else {
            presenter.view.showNotice(presenter.intentModel?.chatTitle)
        }
        presenter.view.updateVoiceRoom(event.voiceRoomOpen)
    }

    /** The peer's profile came (or her remark changed): the title takes it, shown as her relationship's answer says. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserNameUpdateEvent) {
        // With no intent model there is no title to update, so the event is ignored.
        val model = presenter.intentModel ?: return
        if (event.user.uid != model.user?.uid) {
            return
        }
        // A non-empty remark wins. For example, remark "" and name "Sam" give the title "Sam".
        model.chatTitle = event.user.remark.ifEmpty { event.user.name }
        // The relationship lookup runs under presenter.requestTag for the same uid.
        RelationshipRequests.requestRelationship(presenter.requestTag, event.user.uid)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GiveGiftAndSendMessageEvent) {
        // Only gifts given from the "user" or "chat" sources are shown here.
        if (!CollectionUtils.contains(arrayOf("user", "chat"), event.from)) {
            return
        }
        // A batch can hold gifts to several users; only the ones addressed to the open chat's peer
        // are shown.
        for (gift in event.gifts) {
            if (presenter.intentModel?.user?.uid != gift.toUid) {
                continue
            }
            presenter.view.showGift(gift)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ReceiveGiftEvent) {
        // Incoming gifts are shown only when the peer of this chat sent them.
        if (event.senderUid != presenter.intentModel?.user?.uid) {
            return
        }
        presenter.view.showGift(event.gift)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GetNotPlayedGiftAnimationEvent) {
        // The request tag alone decides here; there is no uid check, and every gift in the reply
        // is shown.
        if (event.isNotFromThisRequestTag(presenter.requestTag)) {
            return
        }
        for (gift in event.gifts) {
            presenter.view.showGift(gift)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ChatMessageCallItemRecallClickEvent) {
        // A recall click only redraws the list; nothing is sent from here.
        presenter.view.refreshList()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CheckIntimacyEvent) {
        if (event.isNotFromThisRequestTag(presenter.requestTag)) {
            return
        }
        presenter.view.onCheckIntimacy(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ChatUserAtEvent) {
        val intentModel = presenter.intentModel ?: return
        // Mentions apply only to chats that are not single, and nothing happens while intentModel
        // is null.
        if (intentModel.isSingle) {
            return
        }
        // A mention picked from a message gets an "@" prefix, so "Ann" becomes "@Ann". From
        // anywhere else, the bare name is inserted.
        val atDoc =
            if (event.isFromMessage) "@" + event.user.name else event.user.name
        presenter.view.insertMention(atDoc)
        // The mentioned user is recorded in presenter.atUsers next to the inserted text.
        presenter.atUsers.add(event.user)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ChatGiftRefundClickEvent) {
        // A missing user, intent model, token or chatId, or a chat id that does not match, each
        // stop the dialog from opening.
        if (event.getUser() == null) {
            return
        }
        val intentModel = presenter.intentModel ?: return
        val token = intentModel.chatToken ?: return
        val chatId = token.chatId ?: return
        if (event.getChatId() != chatId) {
            return
        }
        // The dialog opens on the activity's fragment manager for the matched chat, with the
        // source label "gift_in_return_im".
        ChatGiftBottomSheetDialog.show(
            presenter.activity.supportFragmentManager,
            chatId, "", event.getUser(), "gift_in_return_im"
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GameRiskSendInvite) {
        val truthRiskId = event.truthRiskId
        val intentModel = presenter.intentModel ?: return
        // The invite goes through the open chat's sender, with truthRiskId carried as gameId.
        val sender = ChatMessageSender.create(intentModel.chatToken, intentModel.chatExtra)
        // game invite message
        sender.setMsgType(1009)
        sender.gameId = truthRiskId
        sender.send()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GameRiskOpenPanel) {
        val riskId = event.getGameId()
        // The game dialog opens for the id carried by the event.
        presenter.view.showGameDialog(riskId, "")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: IntimacyUpgradeShowTipEvent) {
        // When the upgrade tip appears, the keyboard is hidden.
        presenter.view.hideKeyboard()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(enqueueEvent: AllChannelMessageEmitEvent) {
        // There is no chat filter here; every emitted channel message is shown.
        presenter.view.showChannelMessage(enqueueEvent.getItem())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ChatSearchStickerEvent) {
        if (event.isNotFromThisRequestTag(presenter.requestTag)) {
            return
        }
        // The keyword and hasMore are passed along so the view can tell whether more results
        // exist.
        presenter.view.showSearchStickers(event.keyword, event.mStickerItemList, event.hasMore)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ChatSearchStickerCheckedEvent) {
        if (event.isNotFromThisRequestTag(presenter.requestTag)) {
            return
        }
        // The chosen sticker is sent by its thumbnail URL as a GIF image message.
        val thumbUrl = event.stickerItem.thumbUrl
        val intentModel = presenter.intentModel
        if (intentModel != null) {
            // With no intent model nothing is sent, but the search panel below is still reset.
            val sender = ChatMessageSender.create(intentModel.chatToken, intentModel.chatExtra)
            sender.setGifImageUrl(thumbUrl)
            sender.send()
        }
        // A null list with hasMore false clears the results while keeping the keyword.
        presenter.view.showSearchStickers(event.getStickerItem().getKeyword(), null, false)
        presenter.view.scrollToBottom()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AutoFillTextEvent) {
        // The whole event is handed to the view to show suggestions.
        presenter.view.showAutoFill(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AutoFillTextClickEvent) {
        // The suggestions are hidden before the chosen text is sent.
        presenter.view.showAutoFill(null)
        presenter.sendText(event.text)
    }
}
