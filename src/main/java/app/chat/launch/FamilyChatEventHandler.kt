/*
 * Routes EventBus events for a family group chat screen to its FamilyRoomPresenter. Every handler
 * runs on the main thread and ends in one of four ways: it updates presenter.view, sends a chat
 * message through ChatMessageSender, opens a dialog, or finishes presenter.activity. Most handlers
 * first drop events meant for another screen. They do this with the request tag check against
 * presenter.lock, or the chat token for message lists, or by comparing the event's chat id or
 * familyId with presenter.chatIntent. presenter.chatIntent is shared state that most handlers read
 * and that CurrentChatStatusUpdateEvent replaces; presenter.members and presenter.room are written
 * here.
 */
package app.chat.launch

import android.text.TextUtils
import app.callback.ValueConsumer
import app.callback.ValueSupplier
import app.cache.task.ConversationManager
import app.chat.handler.MessageStatusTask
import app.chat.intent.ChatIntentModel
import app.core.client.module.chat.model.video.VideoModel
import app.chat.message.RedPacketCardData
import app.message.sender.ChatMessageSender
import common.collection.CollectionUtils
import app.data.UserManager
import platform.core.kit.thread.Dispatcher
import app.family.redpacket.dialog.RedPacketDialogFragment as RedPacketDialogConstants
import app.family.redpacket.dialog.RedPacketOpenDialogFragment
import app.util.log.LogEvent
import app.family.redpacket.RedPacketOpener
import app.async.AsyncTasks as TaskRunner
import app.toast.ToastHelper
import app.util.ActivityHolder
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.base.event.UserNameUpdateEvent
import androidx.recyclerview.widget.RecyclerView
import com.normevo.aiyu.R
import com.obvovik.im.log.IMLogClient
import com.obvovik.lanling.event.audio.AudioResultEvent
import com.obvovik.lanling.event.camera.ImageCaptureEvent
import com.obvovik.lanling.event.camera.TinyVideoCaptureEvent
import com.obvovik.lanling.event.chat.AllChannelMessageEmitEvent
import com.obvovik.lanling.event.chat.ChatGiftRefundClickEvent
import com.obvovik.lanling.event.chat.ChatMessageCallItemRecallClickEvent
import com.obvovik.lanling.event.chat.ChatReceiveAudioPlayComplementEvent
import com.obvovik.lanling.event.chat.ChatSearchStickerCheckedEvent
import com.obvovik.lanling.event.chat.ChatSearchStickerEvent
import com.obvovik.lanling.event.chat.ChatUserAtEvent
import com.obvovik.lanling.event.chat.MessageListUpdateEvent
import com.obvovik.lanling.event.chat.UrlSpanChatUserAtEvent
import com.obvovik.lanling.event.chat.emoji.ChatEmojiCheckEvent
import com.obvovik.lanling.event.chat.intimacy.CheckIntimacyEvent
import com.obvovik.lanling.event.conversation.CurrentChatStatusUpdateEvent
import com.obvovik.lanling.event.family.FamilyApplyJoinEvent
import com.obvovik.lanling.event.family.FamilyBoardTop1Event
import com.obvovik.lanling.event.family.FamilyDismissEvent
import com.obvovik.lanling.event.family.FamilyExitEvent
import com.obvovik.lanling.event.family.action.GiftActionClickEvent
import com.obvovik.lanling.event.family.redpacket.CheckRedPacketEvent
import com.obvovik.lanling.event.family.redpacket.OpenRedPacketButtonClickEvent
import com.obvovik.lanling.event.family.redpacket.ReceiveRedPacketEvent
import com.obvovik.lanling.event.family.redpacket.RedPacketItemClickEvent
import com.obvovik.lanling.event.family.redpacket.SendRedPacketEvent
import com.obvovik.lanling.event.family.riding.FamilyEnterRidingEvent
import com.obvovik.lanling.event.family.room.RoomClickSeatEvent
import com.obvovik.lanling.event.family.room.RoomEvent
import com.obvovik.lanling.event.family.speaker.FamilySpeakerEvent
import com.obvovik.lanling.event.gameRisk.GameRiskOpenPanel
import com.obvovik.lanling.event.gameRisk.GameRiskSendInvite
import com.obvovik.lanling.event.gift.FamilyGiveGiftAndSendMessageEvent
import com.obvovik.lanling.event.gift.GetNotPlayedDalbeVikAnimationEvent
import com.obvovik.lanling.event.gift.GetNotPlayedGiftAnimationEvent
import com.obvovik.lanling.event.gift.ReceiveGiftEvent
import com.obvovik.lanling.event.media.mediaselector.MediaSelectorResultEvent
import com.obvovik.lanling.event.room.FamilyHangUpRoomInfoEvent
import com.obvovik.lanling.event.room.FamilyVoiceRoomHangupUserClickEvent
import com.obvovik.lanling.feature.family.data.FamilyData
import com.obvovik.lanling.feature.family.fragment.setting.FamilyRole
import com.obvovik.lanling.feature.gift.FamilyChatGiftBottomSheetDialog
import com.obvovik.lanling.log.AppLogClient
import family.room.dialog.FamilyRoomUserBottomDialog
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Holds no state of its own; everything it reads or changes lives on the presenter passed in. Each
 * onEvent overload is selected by EventBus from its parameter type.
 */
class FamilyChatEventHandler(val presenter: FamilyRoomPresenter) : SimpleEventHandler() {
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ChatReceiveAudioPlayComplementEvent) {
        // A MessageStatusTask is posted only when hasDuplicateOpenConversation returns true for
        // the message's chat token; in every other case the playback-complete event is ignored.
        if (!ConversationManager.instance.hasDuplicateOpenConversation(event.message.chatToken)) {
            return
        }
        Dispatcher.post(MessageStatusTask(event.message))
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MessageListUpdateEvent) {
        // The log entry is written before the tag check, so lists meant for other chats are logged
        // too, with both tokens recorded for comparison.
        val logEvent = LogEvent("im-stream")
        logEvent.put("op", "onMessageListUpdateEvent")
        logEvent.put("newLoad", event.newLoad)
        logEvent.put("chatToken", event.mRequestTag)
        logEvent.put("curChatToken", presenter.chatIntent?.chatToken)
        IMLogClient.getInstance().log(logEvent)
        // Here the request tag is the current chat token rather than presenter.lock. While
        // chatIntent is null, null is passed as the tag.
        if (event.isNotFromThisRequestTag(presenter.chatIntent?.chatToken)) {
            return
        }
        presenter.view.showItems(
            event.list, event.newLoad, event.isFromSearch, event.messageIndex, event.messageId
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ChatEmojiCheckEvent) {
        presenter.view.showError(event.chatEmojiGridItem.text)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MediaSelectorResultEvent) {
        // 9: media picked for the chat
        if (event.fromType != 9) {
            return
        }
        // The early exit looks at mediaPathList, while the loop below walks result.items.
        if (event.mediaPathList.isEmpty()) {
            return
        }
        for (item in event.result.items) {
            // Items without a path are skipped rather than aborting the rest of the batch.
            val path = item.path ?: continue

            if (item.isImage) {
                // Each image goes out as its own one-element list, so picking three images gives
                // three sendImages calls.
                presenter.sendImages(CollectionUtils.ofSingle(path))
            } else if (item.isVideo) {
                // A null VideoModel skips just this item. Items that are neither image nor video
                // are ignored.
                presenter.sendVideo(VideoModel.create(item.path, item.duration) ?: continue)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TinyVideoCaptureEvent) {
        val videoAttachment = VideoModel.create(event.path, event.duration)
        presenter.sendVideo(videoAttachment)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ImageCaptureEvent) {
        presenter.sendImages(CollectionUtils.ofSingle(event.imagePath))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AudioResultEvent) {
        // Only recordings started with this presenter's lock as request tag are sent.
        if (event.isNotFromThisRequestTag(presenter.lock)) {
            return
        }
        val duration = event.durationInSecond
        val filePath = event.filePath
        val chatIntent = presenter.chatIntent
        // Without a chat intent the recording is dropped and nothing is sent.
        if (chatIntent != null) {
            val sender = ChatMessageSender.create(chatIntent.chatToken, chatIntent.chatExtra)
            // audio message
            sender.messageType = 1002
            sender.filePath = filePath
            // The seconds value is passed unchanged, only widened to Long; for example, 7 seconds
            // becomes 7L.
            sender.setDuration(duration.toLong())
            sender.send()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FamilyGiveGiftAndSendMessageEvent) {
        val chatId = presenter.chatIntent?.chatToken?.id
        // Gifts for any other chat id are ignored.
        if (event.chatId == chatId) {
            for (gift in event.gifts) {
                presenter.view.showGift(gift)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ReceiveGiftEvent) {
        // There are two ways to show a gift. With a chat intent present, any gift whose source is
        // "family" is shown whatever its sender. Otherwise the gift is shown only when its sender
        // uid equals the chat intent's user uid.
        if (presenter.hasChatIntent() && event.from == "family") {
            presenter.view.showGift(event.gift)
            return
        }
        if (event.senderUid == presenter.chatIntent?.user?.uid) {
            presenter.view.showGift(event.gift)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GetNotPlayedGiftAnimationEvent) {
        if (event.isNotFromThisRequestTag(presenter.lock)) {
            return
        }
        // The same replay as the handler below, but for a different event type; both are gated on
        // presenter.lock.
        for (gift in event.gifts) {
            presenter.view.showGift(gift)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GetNotPlayedDalbeVikAnimationEvent) {
        if (event.isNotFromThisRequestTag(presenter.lock)) {
            return
        }
        for (gift in event.gifts) {
            presenter.view.showGift(gift)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ChatMessageCallItemRecallClickEvent) {
        presenter.view.hidePanel()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CheckIntimacyEvent) {
        if (event.isNotFromThisRequestTag(presenter.lock)) {
            return
        }
        presenter.view.onIntimacyChecked(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ChatUserAtEvent) {
        // Mentions are offered only in group chats. A missing intent or a single chat leaves the
        // input untouched.
        val intent = presenter.chatIntent ?: return
        if (intent.isSingle) {
            return
        }
        // The "@" is prepended only when the mention came from a message.
        val name = if (event.isFromMessage) "@" + event.user.getName() else event.user.getName()
        presenter.view.showText(name)
        // The user is added before any send, so a later send can include them among the mentioned
        // members.
        presenter.members.add(event.user)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UrlSpanChatUserAtEvent) {
        val intent = presenter.chatIntent ?: return
        // TextUtils.equals treats two nulls as equal, so a null chat id on both sides passes this
        // check.
        if (!TextUtils.equals(intent.chatToken?.id, event.chatId)) {
            return
        }
        if (presenter.chatIntent?.isSingle == true) {
            return
        }
        // The prefetch task and a callback are handed to TaskRunner.runAsync. The callback reads
        // users with fetchFromMemory, so it relies on MentionPrefetchTask having loaded them
        // first.
        TaskRunner.runAsync(MentionPrefetchTask(event), object : ValueConsumer<Unit?> {
            override fun accept(parameter: Unit?) {
                // A null mentionIds list adds no members, but the text is still sent.
                event.mentionIds?.forEach { uid ->
                    val user = UserManager.instance.fetchFromMemory(uid)
                    presenter.members.add(user)
                }
                // The send comes after the members loop, so it sees every mentioned user already
                // added.
                presenter.sendMessageWithMentions(event.text)
                val chatTitle: String? = presenter.chatIntent?.chatTitle
                if (chatTitle != null) {
                    // The tracking event is recorded only when the chat has a title, which is
                    // passed both as the first argument and as the value.
                    ActivityHolder.trackEvent(
                        chatTitle,
                        "family_name",
                        "click_family_greet",
                        "family_name",
                        chatTitle
                    )
                }
            }

        })
    }

    class MentionPrefetchTask(//提前获取@的用户信息
        private val event: UrlSpanChatUserAtEvent
    ) : ValueSupplier<Unit?> {
        override fun get(): Unit? {
            // The value carries no data. forEach yields Unit, or null when mentionIds is null, and
            // the callback ignores its parameter.
            return event.mentionIds?.forEach { uid ->
                UserManager.UnreadTracker.getUser(uid)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FamilyBoardTop1Event) {
        presenter.view.showBoardItem(event.familyBoardInfo)
        presenter.view.showUser(event.shaikhUser)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FamilyDismissEvent) {
        // The screen closes only on a successful dismissal; a failed one leaves it open.
        if (!event.result) {
            return
        }
        presenter.activity.finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CurrentChatStatusUpdateEvent) {
        // The whole intent is rebuilt from the updated conversation, but only when the ids match.
        // Later handlers then read the new title, token and extras.
        if (presenter.chatIntent?.chatToken?.id == event.conversation.chatId) {
            presenter.chatIntent = ChatIntentModel.fromConversation(event.conversation)
            // Re-read because the property is nullable; a null result skips the view update.
            val chatIntent: ChatIntentModel = presenter.chatIntent ?: return
            presenter.view.showChatIntent(chatIntent)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GiftActionClickEvent) {
        // All three checks must pass: a chat id, a familyId from extraData, and an event for this
        // chat.
        val id = presenter.chatIntent?.chatToken?.id ?: return
        val familyId: String = presenter.chatIntent?.extraData?.optString("familyId") ?: return
        if (event.chatId != id) {
            return
        }
        FamilyChatGiftBottomSheetDialog.show(
            presenter.activity.supportFragmentManager, id, familyId, event.user, "family_gift"
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FamilyExitEvent) {
        // Mirrors FamilyDismissEvent: only a successful exit finishes the activity.
        if (!event.result) {
            return
        }
        presenter.activity.finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GameRiskSendInvite) {
        val truthRiskId = event.truthRiskId
        val chatIntent = presenter.chatIntent
        if (chatIntent != null) {
            val sender = ChatMessageSender.create(chatIntent.chatToken, chatIntent.chatExtra)
            // game invite message
            sender.messageType = 1009
            // The invite carries the truth-risk id as its game id; without a chat intent it is not
            // sent.
            sender.gameId = truthRiskId
            sender.send()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GameRiskOpenPanel) {
        // Only the game id is forwarded; the second argument is always an empty string here.
        presenter.view.showPair(event.gameId, "")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FamilyApplyJoinEvent) {
        // This depends on FamilyRole constant order: reordering the enum would change which role
        // triggers the toast.
        if (event.role.ordinal == 2) {
            ToastHelper.getInstance().show("申请成功，正在等待审核", true)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SendRedPacketEvent) {
        val familyId: String = presenter.chatIntent?.extraData?.optString("familyId") ?: return
        // The packet must target this chat's family, and the send must have succeeded, before a
        // card message is posted.
        if (event.toOtherId != familyId) {
            return
        }
        if (!event.model.isSuccess) {
            return
        }

        // The card keeps only the title and id from the result model.
        val redPacketCardData: RedPacketCardData = RedPacketCardData(event.model.title, event.model.redPacketId)
        val chatIntent = presenter.chatIntent
        if (chatIntent != null) {
            val sender = ChatMessageSender.create(chatIntent.chatToken, chatIntent.chatExtra)
            // red packet message
            sender.messageType = 1010
            sender.cardData = redPacketCardData
            sender.send()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RedPacketItemClickEvent) {
        val item = event.item
        // Both values come from the message item's attrs, keyed "red_packet_id" and "title".
        val redPacketId: String = item.attrs.optString("red_packet_id")
        val name = item.attrs.optString("title")

        // The keyboard is hidden before the opener runs.
        presenter.view.hideKeyboard()
        // This passes presenter.lock, the same tag the CheckRedPacketEvent handler below filters
        // on.
        RedPacketOpener.open(
            presenter.lock, redPacketId, item.message.id, item.getUser(), name, "family")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CheckRedPacketEvent) {
        // The check result is logged before filtering, with both tags, so mismatched tags can be
        // traced.
        val requestTag: Any = presenter.lock
        val logEvent = LogEvent("checkRedPacket")
        logEvent.put("isFailed", event.isFailed)
        logEvent.put("result", event.model.result)
        logEvent.put("requestTag", requestTag)
        logEvent.put("eventRequestTag", event.mRequestTag)
        AppLogClient.instance.log(logEvent)
        if (event.isNotFromThisRequestTag(presenter.lock)) {
            return
        }
        // The reset runs for every matching event, failed ones included, before the failure exit.
        presenter.view.onReset()

        if (event.isFailed) {
            return
        }
        // A true result shows RedPacketDialogConstants with the message id and title. A false
        // result shows the open dialog with the full model instead.
        if (event.model.result) {
            RedPacketDialogConstants.show(
                presenter.activity.supportFragmentManager,
                event.messageId,
                event.user,
                event.title,
                event.redPacketId,
                "family"
            )
        } else {
            RedPacketOpenDialogFragment.Companion.show(
                presenter.activity.supportFragmentManager,
                event.user,
                event.model,
                event.redPacketId
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ReceiveRedPacketEvent) {
        // Packets from other chats are ignored; the dialog is given the event's own id as message
        // id.
        if (event.message.chatToken.id != presenter.chatIntent?.chatToken?.id) {
            return
        }
        RedPacketDialogConstants.show(
            presenter.activity.supportFragmentManager,
            event.id,
            event.user,
            event.title,
            event.redPacketId,
            "family"
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: OpenRedPacketButtonClickEvent) {
        // Flags 0 and 3 open the gift sheet with source "family_red_packet", and flag 4 joins the
        // family as MEMBER. Any other flag calls view.onResume.
        when (event.flag) {
            0, 3 ->
            {

                // A return inside a when branch leaves the whole handler, so a missing chat id or
                // familyId opens nothing.
                val chatId = presenter.chatIntent?.chatToken?.id ?: return
                val familyId = presenter.chatIntent?.extraData?.optString("familyId") ?: return
                FamilyChatGiftBottomSheetDialog.show(
                    presenter.activity.supportFragmentManager, chatId, familyId, event.user, "family_red_packet"
                )
        }

        4->
        {
            val familyId: String = presenter.chatIntent?.extraData?.optString("familyId") ?: return
            FamilyData.joinFamily(presenter.lock, familyId, FamilyRole.MEMBER,
                "family_chat")
        }
        else -> presenter.view.onResume()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(enqueueEvent: AllChannelMessageEmitEvent) {
        // There is no chat or tag filter here: every emitted channel message reaches the view.
        presenter.view.showChannelMessage(enqueueEvent.item)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ChatSearchStickerEvent) {
        if (event.isNotFromThisRequestTag(presenter.lock)) {
            return
        }
        presenter.view.showStickers(event.keyword, event.mStickerItemList, event.hasMore)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ChatSearchStickerCheckedEvent) {
        if (event.isNotFromThisRequestTag(presenter.lock)) {
            return
        }
        val thumbUrl = event.stickerItem.thumbUrl
        val chatIntent = presenter.chatIntent
        if (chatIntent != null) {
            val sender = ChatMessageSender.create(chatIntent.chatToken, chatIntent.chatExtra)
            // The sticker is sent by its thumbnail URL as a GIF image.
            sender.setGifImageUrl(thumbUrl)
            sender.send()
        }
        // The sticker list is reset to the picked keyword with no items and hasMore false. This
        // happens even when no message could be sent.
        presenter.view.showStickers(event.stickerItem.keyword, null, false)
        presenter.view.onLoadMore()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FamilySpeakerEvent) {
        presenter.view.showMemberInfo(event.model)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FamilyEnterRidingEvent) {
        presenter.view.showDetail(event.model)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RoomEvent) {
        if (event.isNotFromThisRequestTag(presenter.lock)) {
            return
        }
        // The room is stored on the presenter before it is shown, so later reads of presenter.room
        // see this one.
        presenter.room = event.room
        presenter.view.showRoom(event.room)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RoomClickSeatEvent) {
        // The familyId is checked first, so without extra data no seat click does anything,
        // occupied or not.
        val familyId: String = presenter.chatIntent?.extraData?.optString("familyId") ?: return
        if (event.user.isNobody) {
            // an empty seat opens nothing
        } else {
            val chatId = presenter.chatIntent?.chatToken?.id ?: return
            FamilyRoomUserBottomDialog.show(
                presenter.activity.supportFragmentManager, familyId, chatId, event.user
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ChatGiftRefundClickEvent) {
        // A refund click with no user is ignored.
        if (event.user == null) {
            return
        }
        val id = presenter.chatIntent?.chatToken?.id ?: return
        if (event.chatId != id) {
            return
        }
        val familyId = presenter.chatIntent?.extraData?.optString("familyId") ?: return
        // This opens the same gift sheet as GiftActionClickEvent, but tagged "gift_in_return_im".
        FamilyChatGiftBottomSheetDialog.show(
            presenter.activity.supportFragmentManager, id, familyId, event.user, "gift_in_return_im"
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FamilyHangUpRoomInfoEvent) {
        // The whole event is passed to the view, which decides what to show.
        presenter.view.onRoomHangUp(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FamilyVoiceRoomHangupUserClickEvent) {
        presenter.view.onStart()
    }

    /** A member not met before came from the server: the rows show their name and avatar. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserNameUpdateEvent) {
        // Every row is rebound. If the activity has no such view, or the list has no adapter,
        // nothing happens.
        presenter.activity.findViewById<RecyclerView>(R.id.message_recyclerview)?.adapter?.notifyDataSetChanged()
    }
}
