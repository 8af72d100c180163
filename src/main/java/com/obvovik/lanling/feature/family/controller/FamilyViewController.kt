package com.obvovik.lanling.feature.family.controller

import android.app.ProgressDialog
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.text.TextPaint
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.Button
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.emoji.widget.EmojiEditText
import androidx.emoji.widget.EmojiTextView
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.client.base.log.EventLogger
import app.client.base.net.EventRequestBuilder
import app.client.base.ui.Toaster
import app.client.base.user.UserCache
import app.client.base.view.list.StickerLoadMoreHelper
import app.client.base.view.list.diff.adapter.BaseListAdapter
import app.client.base.view.list.diff.adapter.ListUpdate
import app.client.call.rtm.PeerOnlineStatusCallback
import app.client.call.rtm.RtmManagerHolder
import app.client.call.state.CallState
import app.client.im.store.ConversationStore
import app.client.main.config.api.Urls
import app.client.main.feature.chat.adapter.ChatMessageTypes
import app.client.main.feature.chat.adapter.sticker.ChatSearchStickerViewHolder
import app.client.main.feature.chat.adapter.tease.ChatMediaTeaseViewHolder
import app.client.main.feature.chat.data.MessageData
import app.client.main.feature.chat.data.profile.PrivateChatUserData
import app.client.main.feature.chat.dialog.IntimacyDialog
import app.client.main.feature.chat.list.DefaultChatListAdapter
import app.client.main.feature.chat.model.intent.FamilyChatIntentModel
import app.client.main.feature.chat.model.message.MessageItem
import app.client.main.feature.chat.model.message.special.SpecialMessageItem
import app.client.main.feature.chat.model.tease.ChatMediaTeaseItem
import app.client.main.feature.conversation.update.MentionClearCallback
import app.client.main.feature.family.listener.BlockTouchListener
import app.client.main.feature.family.listener.ChannelMessageClick
import app.client.main.feature.family.listener.ChannelMessageEnd
import app.client.main.feature.family.listener.ChannelMessageRestore
import app.client.main.feature.family.listener.ChannelMessageScrollTimer
import app.client.main.feature.family.listener.EditClickListener
import app.client.main.feature.family.listener.EditFocusListener
import app.client.main.feature.family.listener.EditKeyListener
import family.chat.handler.GiftAnimationCallback
import app.client.main.feature.family.listener.InputConsumer
import app.client.main.feature.family.listener.InputErrorConsumer
import app.client.main.feature.family.listener.InputMapper
import app.client.main.feature.family.listener.MessageTouchListener
import app.client.main.feature.family.listener.MuteCountDownConsumer
import unnamed.NonEmptyTextPredicate
import app.client.main.feature.family.listener.RefreshListener
import app.client.main.feature.family.listener.RidingAnimationCallback
import app.client.main.feature.family.listener.ScrollToBottomRunnable
import app.client.main.feature.family.listener.StickerSearchCallback
import app.client.main.feature.family.model.riding.EnterRidingModel
import app.client.main.feature.family.model.speaker.SpeakerModel
import app.chat.launch.FamilyChatEventHandler
import app.client.main.feature.family.presenter.FamilyChatViewController
import app.client.main.feature.family.presenter.RefreshMuteTask
import app.client.main.feature.family.presenter.VideoCallParamCallback
import app.client.main.feature.family.presenter.VoiceCallParamCallback
import app.client.main.feature.family.view.IFamilyView
import app.client.main.feature.game.GameInviteDialog
import app.client.main.feature.relation.data.PrivateChatExtraData
import app.client.main.feature.room.holder.FamilyVoiceRoomSeatViewHolder
import app.client.main.feature.room.model.FamilyVoiceRoomSeatItem
import app.client.main.feature.videocall.presenter.VideoCallQueryTimeout
import app.client.main.feature.videocall.presenter.VideoCallStarter
import app.image.ImageLoader
import app.client.main.image.loader.ImageParams
import app.client.main.image.loader.UserImageParams
import app.client.main.media.SvgaResource
import app.text.SimpleTextWatcher
import app.client.main.util.audio.AudioPlayer
import app.client.main.util.text.TextHighlighter
import app.main.ui.widget.audio.AudioRecordFragment
import common.util.ViewUtils
import app.util.common.CommonUtils
import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout
import com.normevo.aiyu.R
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.flexbox.FlexboxLayout
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAVideoEntity
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.event.NoReceiverJsonEvent
import com.obvovik.base.model.User
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.base.utils.time.CountDown
import com.obvovik.base.view.list.SafeLinearLayoutManager
import com.obvovik.lanling.R.id
import com.obvovik.lanling.event.chat.MessageListUpdateEvent
import com.obvovik.lanling.event.chat.intimacy.CheckIntimacyEvent
import com.obvovik.lanling.event.family.FamilyBoardTop1Event
import com.obvovik.lanling.event.room.FamilyHangUpRoomInfoEvent
import com.obvovik.lanling.event.room.GetInRoomCheckEvent
import com.obvovik.lanling.feature.chat.data.ChatInfoData
import com.obvovik.lanling.feature.chat.data.intimacy.IntimacyData
import com.obvovik.lanling.feature.chat.model.ChatSearchStickerItem
import com.obvovik.lanling.feature.chat.model.boardcast.AllChannelMessageItem
import com.obvovik.lanling.feature.family.activity.FamilyActivity
import com.obvovik.lanling.feature.family.fragment.setting.FamilyRole
import com.obvovik.lanling.feature.family.model.FamilyBoardItem
import com.obvovik.lanling.feature.family.model.room.Room
import com.obvovik.lanling.feature.gift.model.NormalGift
import com.obvovik.lanling.feature.room.data.RoomCheckHandler
import com.obvovik.lanling.feature.voicecall.data.CallData
import com.obvovik.lanling.router.Router
import com.obvovik.lanling.view.LottieAnimationView
import com.obvovik.lanling.view.UserAvatarDraweeView
import com.obvovik.lanling.view.text.UserNameTextView
import com.obvovik.lanling.widget.UserSexAgeTextView
import d.y.a.d_2
import d.y.a.e
import `in`.srain.cube.views.CheckImageButton
import java.util.Queue
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import app.util.h
import app.util.j
import p0.a.a.e.f
import s0.u.a.h0

/**
 * 势力聊天界面
 * 群聊天(普通)
 */
class FamilyViewController(
    val activity: FamilyActivity
) : IFamilyView {

    var muteCountDownDisposable: w0.b.c0.b? = null
    var loadingDialog: ProgressDialog? = null
    var audioRecordFragment: AudioRecordFragment? = null
    var isGiftPlaying = false
    var isSpeakerPlaying = false
    var isRidingPlaying = false
    var chatModel: FamilyChatIntentModel? = null
    var currentUser: User? = null
    var isChannelMessageShowing = false
    var giftDisposable: w0.b.c0.b? = null
    var speakerDisposable: w0.b.c0.b? = null
    val chatController: FamilyChatViewController =
        FamilyChatViewController(this, activity)
    val messageAdapter = DefaultChatListAdapter()
    val teaseAdapter = p0.a.a.k.d.b<ChatMediaTeaseItem>()
    var seatAdapter = p0.a.a.k.d.b<FamilyVoiceRoomSeatItem>()
    val sendWatcher = SendButtonWatcher()
    var mentionWatcher: SimpleTextWatcher = MentionWatcher()
    /**
     * These are LinkedBlockingQueue instances created without a capacity, so offer always
     * succeeds.
     */
    val giftQueue: Queue<NormalGift> = LinkedBlockingQueue<NormalGift>()
    val speakerQueue: Queue<SpeakerModel> = LinkedBlockingQueue<SpeakerModel>()
    val ridingQueue: Queue<EnterRidingModel> = LinkedBlockingQueue<EnterRidingModel>()
    val spanCount = 2

    // Chat Sticker
    var stickerAdapter = p0.a.a.k.d.b<ChatSearchStickerItem>()
    var stickerHelper: StickerLoadMoreHelper? = null
    var inputDisposable: w0.b.c0.b? = null

    // for statistics
    var startTime: Long = 0

    init {
        // background fills the screen
        activity.findViewById<UserAvatarDraweeView>(id.background)
            .layoutParams.width = h.a
        activity.findViewById<UserAvatarDraweeView>(id.background)
            .layoutParams.height = h.b
        // bind the keyboard switch
        u0.b.a.d.b.a(activity, activity.findViewById<KPSwitchPanelLinearLayout>(id.chat_bottom_emoji_layout))
        // Chat messages
        ChatMessageTypes.register(messageAdapter)
        activity.findViewById<RecyclerView>(id.message_recyclerview).adapter = messageAdapter
        activity.findViewById<RecyclerView>(id.message_recyclerview).itemAnimator?.c = 0L
        activity.findViewById<RecyclerView>(id.message_recyclerview).itemAnimator?.d_4 = 0L
        activity.findViewById<RecyclerView>(id.message_recyclerview).itemAnimator?.f = 0L
        activity.findViewById<RecyclerView>(id.message_recyclerview).itemAnimator?.e = 0L
        (activity.findViewById<RecyclerView>(id.message_recyclerview)
            .itemAnimator as? h0)
            ?.g = false
        // Tease
        teaseAdapter.a(0, null, ChatMediaTeaseViewHolder::class.java, 9)
        activity.findViewById<RecyclerView>(id.chat_media_tease_layout)
            .adapter = teaseAdapter
        // Seatlist
        seatAdapter.a(0, null, FamilyVoiceRoomSeatViewHolder::class.java, 6)
        activity.findViewById<RecyclerView>(id.seatlist).adapter = seatAdapter
        //Sticker
        if (!activity.isDestroyed) {
            stickerAdapter.a(0, null, ChatSearchStickerViewHolder::class.java, 20)
            // The same layout manager goes to both the list and StickerLoadMoreHelper, so the
            // helper works from that list's positions.
            val m = SafeLinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
            activity.findViewById<RecyclerView>(id.chat_search_sticker_recycler_view)
                .layoutManager = m
            activity.findViewById<RecyclerView>(id.chat_search_sticker_recycler_view)
                .adapter = stickerAdapter
            stickerHelper =
                StickerLoadMoreHelper(
                    activity,
                    stickerAdapter,
                    m
                )
            stickerHelper?.callback = StickerSearchCallback(this)
            activity.findViewById<RecyclerView>(id.chat_search_sticker_recycler_view).itemAnimator?.c = 0L
            activity.findViewById<RecyclerView>(id.chat_search_sticker_recycler_view).itemAnimator?.f = 0L
            activity.findViewById<RecyclerView>(id.chat_search_sticker_recycler_view).itemAnimator?.e = 0L
            activity.findViewById<RecyclerView>(id.chat_search_sticker_recycler_view).itemAnimator?.d_4 = 0L
            stickerHelper?.let {
                activity.findViewById<RecyclerView>(id.chat_search_sticker_recycler_view)
                    .addOnScrollListener(it)
            }
        }
        // back button
        ViewUtils.setOnClick(activity.findViewById<ImageButton>(id.toolbar_back), ToolbarBackClick(this))
        // family top 1
        ViewUtils.setOnClick(activity.findViewById<FrameLayout>(id.family_top1_layout), FamilyTop1Click(this))
        // setting button
        ViewUtils.setOnClick(activity.findViewById<ImageButton>(id.toolbar_more), ToolbarMoreClick(this))
        // reload messages
        activity.findViewById<SwipeRefreshLayout>(id.swipe_refresh_layout)
            .setOnRefreshListener(RefreshListener(this))
        activity.findViewById<RecyclerView>(id.message_recyclerview)
            .setOnTouchListener(MessageTouchListener(this))
        // mention count button
        ViewUtils.setOnClick(activity.findViewById<LinearLayout>(id.mention_count_layout), MentionCountClick(this))
        // mention count close button
        ViewUtils.setOnClick(activity.findViewById<ImageButton>(id.mention_count_close), MentionCountClose(this))
        // input field
        activity.findViewById<EmojiEditText>(id.edit_text)
            .onFocusChangeListener = EditFocusListener(this)
        activity.findViewById<EmojiEditText>(id.edit_text)
            .setOnKeyListener(EditKeyListener(this))
        activity.findViewById<EmojiEditText>(id.edit_text)
            .setOnClickListener(EditClickListener(this))
        // Send button
        ViewUtils.setOnClick(activity.findViewById<TextView>(id.send), SendClick(this))
        // gift button
        ViewUtils.setOnClick(activity.findViewById<ImageButton>(id.gift), GiftClick(this))
        // red pack button
        ViewUtils.setOnClick(activity.findViewById<ImageButton>(id.red_packet), RedPacketClick(this))
        // call button
        ViewUtils.setOnClick(activity.findViewById<ImageButton>(id.call), CallClick(this))
        // input
        activity.findViewById<EmojiEditText>(id.edit_text)
            .addTextChangedListener(sendWatcher)
        activity.findViewById<EmojiEditText>(id.edit_text)
            .addTextChangedListener(mentionWatcher)
        // Edit-text changes pass through a 200 ms timed operator. They are then filtered with
        // NonEmptyTextPredicate.NOT_EMPTY and NO_AT_SIGN before reaching InputConsumer. The
        // disposable is kept so onDestroy can release it.
        inputDisposable = d.p.j.k.a.a(activity.findViewById<EmojiEditText>(id.edit_text))
            .a(
                200L,
                TimeUnit.MILLISECONDS
            )
            .a(InputMapper.INSTANCE)
            .a(NonEmptyTextPredicate.NOT_EMPTY)
            .a(NonEmptyTextPredicate.NO_AT_SIGN)
            .a(w0.b.b0.b.a.a())
            .a(InputConsumer(this), InputErrorConsumer.INSTANCE)
        // toast button
        ViewUtils.setOnClick(activity.findViewById<ImageButton>(id.toast_button), ToastButtonClick(this))
        // tease button
        ViewUtils.setOnClick(activity.findViewById<ImageButton>(id.tease), TeaseClick(this))
        // emoji button
        ViewUtils.setOnClick(activity.findViewById<CheckImageButton>(id.emoji), EmojiClick(this))
        // audio record button
        ViewUtils.setOnClick(activity.findViewById<ImageButton>(id.audio), AudioClick(this))
        // audio record button for family
        ViewUtils.setOnClick(activity.findViewById<ImageButton>(id.audio_family), AudioFamilyClick(this))
        // album
        ViewUtils.setOnClick(activity.findViewById<ImageButton>(id.album), AlbumClick(this))
        // camera
        ViewUtils.setOnClick(activity.findViewById<ImageButton>(id.camera), CameraClick(this))
        //riding animation
        val ridingView = activity.findViewById<SVGAImageView>(id.svga_animation_riding)
        ridingView.callback = RidingAnimationCallback(
            ridingView,
            this
        )
        //gift animation
        activity.findViewById<SVGAImageView>(id.svga_animation_view)
            .callback = GiftAnimationCallback(this)
        // bottom enter buttons
        ViewUtils.setOnClick(activity.findViewById<TextView>(id.toast), ToastClick(this))
        ViewUtils.setOnClick(activity.findViewById<TextView>(id.speaker), SpeakerClick(this))
        ViewUtils.setOnClick(activity.findViewById<TextView>(id.speaker_button), SpeakerButtonClick.INSTANCE)
        //family toolbar settings
        ViewUtils.setOnClick(activity.findViewById<TextView>(id.settings), SettingsClick(this))
        //mic button
        ViewUtils.setOnClick(activity.findViewById<LottieAnimationView>(id.anim_mic), AnimMicClick(this))
        ViewUtils.setOnClick(activity.findViewById<TextView>(id.desc), DescClick(this))
        ViewUtils.setOnClick(activity.findViewById<ConstraintLayout>(id.family_voice_room_layout), VoiceRoomClick(this))
        ViewUtils.setOnClick(activity.findViewById<ImageView>(id.family_room_layout_background), RoomBackgroundClick(this))
        // bind the event handler
        AppEventBus.bindContainerAndHandler(activity, FamilyChatEventHandler(chatController))
        // The load reads activity.intent.
        chatController.loadFromIntent(activity.intent)
        // bind start time
        startTime = System.currentTimeMillis()
    }

    /**
     * The check ignores current itself, so it is true only when one of the other three panel
     * groups is VISIBLE.
     */
    fun hasOtherVisibleGroup(current: View): Boolean {
        return CommonUtils.listOf<ViewGroup>(
            activity.findViewById<RelativeLayout>(id.chat_media_emoji_layout),
            activity.findViewById<RecyclerView>(id.chat_media_tease_layout),
            activity.findViewById<FrameLayout>(id.chat_media_audio_record_layout),
            activity.findViewById<FlexboxLayout>(id.chat_more_dialog_layout)
        ).any { it != current && it.visibility == View.VISIBLE }
    }

    /**
     * If current is not one of the four groups, all four become GONE.
     */
    fun showOnlyGroup(current: View) {
        CommonUtils.listOf<ViewGroup>(
            activity.findViewById<RelativeLayout>(id.chat_media_emoji_layout),
            activity.findViewById<RecyclerView>(id.chat_media_tease_layout),
            activity.findViewById<FrameLayout>(id.chat_media_audio_record_layout),
            activity.findViewById<FlexboxLayout>(id.chat_more_dialog_layout)
        ).forEach {
            it.visibility = if (current == it) View.VISIBLE else View.GONE
        }
    }

    override fun clearInput() {
        activity.findViewById<EmojiEditText>(id.edit_text)
            .setText("")
        u0.b.a.d.b.a(activity.findViewById<EmojiEditText>(id.edit_text))
    }

    /**
     * The dialog is created once and reused. Showing a dialog for a finishing or destroyed
     * activity can fail with a window token error.
     */
    override fun showLoading() {
        if (!activity.isFinishing && !activity.isDestroyed) {
            if (loadingDialog == null) {
                loadingDialog = ProgressDialog(activity)
                loadingDialog?.setMessage("Loading")
                loadingDialog?.setProgressStyle(ProgressDialog.STYLE_SPINNER)
            }
            loadingDialog?.show()
        }
    }

    override fun performCallClick() {
        activity.findViewById<ImageButton>(id.call).performClick()
    }

    /**
     * The flag is inverted. Passing true disables the input controls and centres the text, and
     * false enables them with start gravity. updateMuteHint passes true while a mute applies.
     */
    fun setInputEnabled(enabled: Boolean) {
        val has = !enabled
        activity.findViewById<ImageButton>(id.gift).isEnabled = has
        activity.findViewById<ImageButton>(id.camera).isEnabled = has
        activity.findViewById<ImageButton>(id.album).isEnabled = has
        activity.findViewById<ConstraintLayout>(id.bottom_layout)
            .isEnabled = has
        activity.findViewById<CheckImageButton>(id.emoji).isEnabled = has
        activity.findViewById<ImageButton>(id.audio).isEnabled = has
        activity.findViewById<ImageButton>(id.audio_family).isEnabled = has
        activity.findViewById<ImageButton>(id.red_packet).isEnabled = has
        activity.findViewById<ImageButton>(id.toast_button).isEnabled = has
        activity.findViewById<EmojiEditText>(id.edit_text)
            .gravity = if (enabled) Gravity.CENTER else Gravity.START
        activity.findViewById<EmojiEditText>(id.edit_text)
            .isEnabled = has
    }

    override fun enterHangUpRoom() {
        // The event comes from the tag set in showHangUpRoom. If the tag is absent, no check
        // request is sent.
        val bean = ViewUtils.getTagData(activity.findViewById<ImageView>(id.family_room_layout_background)) as FamilyHangUpRoomInfoEvent?
        if (bean != null) {
            val tag = Any()
            val roomId = bean.roomId
            val builder = EventRequestBuilder.create(GetInRoomCheckEvent::class.java)
            builder.requestData.setRequestUrl(Urls.GET_IN_ROOM_CHECK)
            builder.requestData.addQueryData("roomId", roomId)
            builder.requestData.addQueryData("from", "family_click_room")
            builder.request.setRequestHandler(
                RoomCheckHandler(
                    tag,
                    "family_click_room"
                )
            )
            builder.request.enqueue()
        }
    }

    /**
     * Resetting isGiftPlaying lets the next showGift play at once instead of queuing.
     */
    fun clearGiftAnimation() {
        giftQueue.clear()
        activity.findViewById<SVGAImageView>(id.svga_animation_view).visibility = View.GONE
        val view = activity.findViewById<SVGAImageView>(id.svga_animation_view)
        view.a(view.c_3)
        giftDisposable?.dispose()
        isGiftPlaying = false
        activity.findViewById<SimpleDraweeView>(id.animation_view).visibility = View.GONE
    }

    /**
     * The pending hide timer is disposed, so a queued speaker is not played after the clear.
     */
    fun clearSpeakerBar() {
        speakerQueue.clear()
        activity.findViewById<ConstraintLayout>(id.chat_speaker_layout)
            ?.visibility = View.GONE
        isSpeakerPlaying = false
        speakerDisposable?.dispose()
    }

    /**
     * The audio fragment is also told its panel is hidden.
     */
    fun hideEmojiPanel() {
        s0.a0.t.a(activity.findViewById<KPSwitchPanelLinearLayout>(id.chat_bottom_emoji_layout))
        setAudioRecordShown(false)
    }

    fun openShortVideo() {
        val tracker = j.c()
        val bundle = Bundle()
        (tracker.b_3 as EventLogger).logEvent("short_video", bundle)
        tracker.a()
    }

    /**
     * Back is consumed only while the emoji panel is open; it closes the panel.
     */
    override fun onBackPressed(): Boolean {
        val chat_bottom_emoji_layout = activity.findViewById<KPSwitchPanelLinearLayout>(id.chat_bottom_emoji_layout)
        return if (chat_bottom_emoji_layout.visibility == View.VISIBLE) {
            hideEmojiPanel()
            true
        } else {
            false
        }
    }

    /**
     * Duration is in whole seconds, e.g. 125,400 ms logs 125. Nothing is logged without a
     * familyName.
     */
    override fun onDestroy() {
        activity.findViewById<EmojiEditText>(id.edit_text)
            .removeTextChangedListener(sendWatcher)
        activity.findViewById<EmojiEditText>(id.edit_text)
            .removeTextChangedListener(mentionWatcher)
        // This stops the input pipeline built in init.
        inputDisposable?.dispose()
        chatController.updateIntent(null)
        val familyName = chatModel?.familyName
        if (familyName != null) {
            val duration = (System.currentTimeMillis() - startTime) / 1000
            val logEvent = ViewUtils.newEvent("leave_family_chat_screen")
            ViewUtils.putString(logEvent, "family_name", familyName)
            ViewUtils.putLong(logEvent, "duration", duration)
            ViewUtils.log(logEvent)
        }
    }

    override fun onPause() {
        u0.b.a.d.b.a(activity.findViewById<EmojiEditText>(id.edit_text))
    }

    /**
     * Leaving the screen stops audio and drops every queued gift and speaker.
     */
    override fun onStop() {
        AudioPlayer.instance.stop()
        clearGiftAnimation()
        clearSpeakerBar()
        ConversationStore.instance.setChatPageActive(false)
    }

    /**
     * have_count_down true means the chat is muted. An invalid CountDown is treated as a permanent
     * mute, and an expired one starts RefreshMuteTask for the current chatId. Otherwise the hint
     * shows the remaining time, and a minute-based timer feeds MuteCountDownConsumer.
     */
    fun updateMuteHint(have_count_down: Boolean) {
        if (have_count_down) {
            setInputEnabled(true)
            val json = chatModel?.extra?.optJson("countDown")
            val cd = CountDown.createFromJson(json)
            if (!cd.isValid) {
                // Forever
                activity.findViewById<EmojiEditText>(id.edit_text)
                    .setText("")
                activity.findViewById<EmojiEditText>(id.edit_text)
                    .hint = ViewUtils.getString(R.string.chat_mute_forever)
            } else if (cd.isExpiredByServers) {
                // Without a chatId, no refresh is started and the hint is left as it was.
                chatModel?.chat?.chatId?.let {
                    p0.a.a.e.a.b(RefreshMuteTask(chatController, it))
                }
            } else {
                activity.findViewById<EmojiEditText>(id.edit_text)
                    .setText("")
                activity.findViewById<EmojiEditText>(id.edit_text)
                    .hint = ViewUtils.formatString(
                    R.string.chat_mute_count_down_prefix,
                    cd.muteCountDownTextByServers
                )
                muteCountDownDisposable = w0.b.o.a(0L, 1L, TimeUnit.MINUTES)
                    .a(w0.b.b0.b.a.a())
                    .a(
                        MuteCountDownConsumer(
                            this,
                            cd
                        )
                    )
            }
        } else {
            activity.findViewById<EmojiEditText>(id.edit_text)
                .hint = ViewUtils.getString(R.string.chat_edit_hint)
            setInputEnabled(false)
            activity.findViewById<EmojiEditText>(id.edit_text)
                .gravity = Gravity.START
        }
    }

    /**
     * The emoji is inserted at the selection start and does not replace a selection.
     */
    override fun insertEmoji(key: String) {
        val index = activity.findViewById<EmojiEditText>(id.edit_text)
            .selectionStart
        activity.findViewById<EmojiEditText>(id.edit_text)
            .text.insert(index, key)
    }

    fun setAudioRecordShown(shown: Boolean) {
        audioRecordFragment?.setPanelShown(shown)
    }

    /**
     * The old chat's audio, messages, animations and panel are cleared before loading, so nothing
     * from the previous chat stays on screen. The empty list with position -1 is submitted without
     * scrolling.
     */
    override fun handleIntent(intent: Intent) {
        chatController.updateIntent(intent)
        AudioPlayer.instance.stop()
        showItems(ArrayList(), false, false, -1, "")
        clearGiftAnimation()
        clearSpeakerBar()
        hideEmojiPanel()
        // This reads activity.intent after updateIntent has been given the new intent.
        chatController.loadFromIntent(activity.intent)
    }

    override fun onRefresh() {
        activity.finish()
    }

    /**
     * This runs in a posted Runnable. A null or empty title hides the view.
     */
    override fun setTitle(title: String?) {
        f.c.post(Runnable {
            val titleView = activity.findViewById<UserNameTextView>(id.toolbar_title)
            if (!TextUtils.isEmpty(title)) {
                titleView?.visibility = View.VISIBLE
                titleView?.text = title
            } else {
                titleView?.visibility = View.GONE
            }
        })
    }

    /**
     * isGiftPlaying is set before the familyId check, so it stays set even when no animation
     * starts. The receipt request is sent before the animation loads, and its reply is not handled
     * here.
     */
    fun playGiftAnimation(gift: NormalGift) {
        isGiftPlaying = true
        val familyId = chatModel?.extra?.optString("familyId")
        if (familyId != null) {
            val billId = gift.billId
            val request = JsonEventRequest(Any(), NoReceiverJsonEvent::class.java)
            val requestData = request.requestData
            requestData.setRequestUrl(Urls.FAMILY_GIFT_RECEIPT)
            requestData.addQueryData("id", billId)
            requestData.addQueryData("familyId", familyId)
            request.enqueue()
            // Any gift load still pending is disposed before the new one starts.
            ViewUtils.dispose(arrayOf(giftDisposable))
            giftDisposable = SvgaResource.loadVideoEntity(gift.giftKey)
                .a(w0.b.a0<SVGAVideoEntity, SVGAVideoEntity> { ViewUtils.applySchedulers(it) })
                .a(
                    w0.b.e0.g<SVGAVideoEntity> { entity ->
                        activity.findViewById<SVGAImageView>(id.svga_animation_view).visibility = View.VISIBLE
                        val dynamicEntity: e = SvgaResource.createDynamicEntity(gift)
                        activity.findViewById<SVGAImageView>(id.svga_animation_view)
                            .setImageDrawable(d_2(entity, dynamicEntity))
                        activity.findViewById<SVGAImageView>(id.svga_animation_view).b()
                    }, GiftLoadErrorConsumer.INSTANCE
                )
        }
    }

    /**
     * Each resume runs the red packet button's click handler as if it had been tapped.
     */
    override fun onResume() {
        activity.findViewById<ImageButton>(id.red_packet).performClick()
    }

    override fun showDetail(chatIntentModel: FamilyChatIntentModel) {
        chatModel = chatIntentModel
        activity.findViewById<ImageButton>(id.audio).visibility = View.GONE
        activity.findViewById<ImageButton>(id.audio_family).visibility = View.VISIBLE
        activity.findViewById<ConstraintLayout>(id.toolbar).setBackgroundResource(
            R.color.colorPrimary
        )
        activity.findViewById<UserNameTextView>(id.toolbar_title).setTextColor(
            ViewUtils.getColor(R.color.colorOnPrimary)
        )
        activity.findViewById<ImageButton>(id.toolbar_back)
            .setImageResource(R.drawable.icon_toolbar_action_back_light)
        activity.findViewById<ImageButton>(id.toolbar_more)
            .setImageResource(R.drawable.icon_chat_family_setup)
        // Update the background of the chat
        val background = activity.findViewById<UserAvatarDraweeView>(id.background)
        // user is always User.NOBODY here, so the branch depends only on its isNobody.
        val user = User.NOBODY
        if (user.isNobody) {
            val builder = ImageParams.Builder<Any>()
            builder.enabled = true
            p0.a.a.a.i.a()
            builder.url("")
            val args = builder.build()
            ImageLoader.load(background, args)
        } else {
            val builder = UserImageParams.Builder()
            builder.user(user, 56, 56)
            builder.postprocessor = d.p.j.p.a(2, 4)
            builder.overlayRes = R.drawable.chat_background_overlay_shape
            val foreground = builder.build()
            val builder1 = UserImageParams.Builder()
            builder1.user(user, h.d, h.e)
            builder1.postprocessor = d.p.j.p.a(2, 4)
            builder1.overlayRes = R.drawable.chat_background_overlay_shape
            builder1.lowResParams = foreground
            ImageLoader.load(background, builder1.build())
        }
        // update top bars
        activity.findViewById<ImageButton>(id.red_packet).visibility = View.VISIBLE
        activity.findViewById<TextView>(id.speaker).visibility = View.VISIBLE
        activity.findViewById<ImageButton>(id.tease).visibility = View.GONE
        activity.findViewById<ImageButton>(id.call).visibility = View.GONE
        // The top-1 block is only for family chats.
        activity.findViewById<FrameLayout>(id.family_top1_layout).visibility = if (chatController.isFamilyChat()) View.VISIBLE else View.GONE
        updateMuteHint(chatIntentModel.muted)
        val afterTask = Runnable {
            val controller = chatController
            run load@{
                // targetMessageId is read once and reset to "", so a later run of this task does
                // not jump to the same message again. A null target returns here and skips
                // everything below, including setChatPageActive(true).
                val chatId = controller.chatModel?.chat?.chatId ?: return@load
                val model = controller.chatModel ?: return@load
                val messageId = model.targetMessageId
                model.targetMessageId = ""
                if (messageId == null) {
                    return@load
                }
                // There are three cases: load around the target message, load from
                // defaultMessageId when chatId is non-empty, or post an empty
                // MessageListUpdateEvent.
                if (!p0.a.a.a.i.a(arrayOf(chatId, messageId))) {
                    MessageData.instance.loadAroundMessage(chatId, messageId)
                } else if (!TextUtils.isEmpty(chatId)) {
                    MessageData.instance.loadMessages(chatId, controller.defaultMessageId)
                } else {
                    MessageListUpdateEvent(controller.chatModel?.chat, emptyList(), true, false, -1).post()
                }
                if (controller.isFamilyChat()) {
                    val conversation = ConversationStore.instance.getConversation(chatId)
                    if (conversation != null) {
                        controller.view.showMentionCount(conversation.mentionCount)
                        ConversationStore.instance.update(conversation.chatId, MentionClearCallback(conversation))
                    }
                    // A missing familyId leaves the whole load block at this point. The title, the
                    // enter log and setChatPageActive(true) are then skipped as well.
                    val familyId = controller.chatModel?.extra?.optString("familyId") ?: return@load
                    val top1Request = JsonEventRequest(controller.requestTag, FamilyBoardTop1Event::class.java)
                    val top1RequestData = top1Request.requestData
                    top1RequestData.addQueryData("id", familyId)
                    top1RequestData.addQueryData("chatId", chatId)
                    top1RequestData.setRequestUrl(Urls.FAMILY_BOARD_TOP1)
                    top1Request.enqueue()
                    val roomRequest = JsonEventRequest(controller.requestTag, FamilyHangUpRoomInfoEvent::class.java)
                    roomRequest.requestData.setRequestUrl(Urls.FAMILY_HANG_UP_ROOM_INFO)
                    roomRequest.requestData.addQueryData("familyId", familyId)
                    roomRequest.enqueue()
                }
                val current = controller.chatModel
                if (current != null && current.isPrivateChat()) {
                    val toUid = controller.chatModel?.chat?.toUid
                    if (toUid != null) {
                        PrivateChatUserData.load(controller.requestTag, toUid)
                        PrivateChatExtraData.load(controller.requestTag, toUid)
                    }
                } else {
                    controller.view.setTitle(controller.chatModel?.familyName)
                    (controller.activity.intent.getStringExtra("family_id") ?: "").length
                    val intentModel = controller.chatModel
                    val familyName = intentModel?.familyName
                    val from = intentModel?.from
                    if (familyName != null && from != null) {
                        // A from of "my-family" or "family" is logged as "family_page"; any other
                        // value is logged as "chat".
                        val source = if ("my-family" != from && "family" != from) "chat" else "family_page"
                        val logEvent = ViewUtils.newEvent("enter_family_chat")
                        ViewUtils.putString(logEvent, "family_name", familyName)
                        ViewUtils.putString(logEvent, "from", source)
                        ViewUtils.log(logEvent)
                    }
                }
                // This pairs with onStop, which sets the chat page inactive again.
                ConversationStore.instance.setChatPageActive(true)
            }
            // The join banner stays visible only for a guest whose extra has
            // remindJoinFamilyForFreeChat. In every other case where chatModel is set, it is
            // hidden.
            val model = chatModel
            if (model != null) {
                if (model.isGuest()) {
                    val extra = model.extra
                    if (extra != null && extra.optBoolean("remindJoinFamilyForFreeChat")) {
                        val familyId = chatModel?.extra?.optString("familyId")
                        if (familyId != null) {
                            activity.findViewById<ConstraintLayout>(id.remind_join_family_for_free_chat)
                                .visibility = View.VISIBLE
                            ViewUtils.setOnClick(
                                activity.findViewById<Button>(id.join_family_for_free_button),
                                FreeChatJoinClick(
                                    familyId,
                                    this
                                )
                            )
                        }
                        // Returning here skips the hide below, even when familyId was null and no
                        // click was bound.
                        return@Runnable
                    }
                }
                activity.findViewById<ConstraintLayout>(id.remind_join_family_for_free_chat)
                    .visibility = View.GONE
            }
        }
        // afterTask is handed to the same call as FamilyChatTask for this chatIntentModel.
        p0.a.a.e.a.b(p0.a.a.a.a.d_2(FamilyChatTask(chatIntentModel), afterTask))
        // 势力Top1礼物
        chatModel?.extra?.optString("familyId")?.let {
            ViewUtils.bindFamilyTop1(activity.findViewById<FrameLayout>(id.family_top1_layout), it)
        }
    }

    override fun updateChatModel(chatIntentModel: FamilyChatIntentModel) {
        chatModel = chatIntentModel
        updateMuteHint(chatIntentModel.muted)
    }

    /**
     * true shows the speak-off text and false the speak-on text.
     */
    override fun showSpeakToast(enabled: Boolean) {
        Toaster.get().show(if (enabled) R.string.family_room_speaker_speak_off_toast else R.string.family_room_speaker_speak_on_toast)
    }

    /**
     * isRidingPlaying is set only once the animation entity has loaded.
     */
    fun playRidingAnimation(ride: EnterRidingModel) {
        ViewUtils.dispose(arrayOf(giftDisposable))
        SvgaResource.loadVideoEntity(ride.enterRidingAnimKey)
            .a(w0.b.a0<SVGAVideoEntity, SVGAVideoEntity> { ViewUtils.applySchedulers(it) })
            .a(
                w0.b.e0.g<SVGAVideoEntity> { entity ->
                    isRidingPlaying = true
                    activity.findViewById<SVGAImageView>(id.svga_animation_riding).visibility = View.VISIBLE
                    val ridingView = activity.findViewById<SVGAImageView>(id.svga_animation_riding)
                    val payloads = ride.payloads
                    val dynamicEntity = e()
                    if (payloads.size > 0) {
                        for (payload in payloads) {
                            // A new paint is made for each payload, so one payload's colour or
                            // size never carries over to the next.
                            val paint = TextPaint()
                            paint.color = Color.parseColor("#FFF688")
                            val system = Resources.getSystem()
                            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so 14 comes back unchanged as
                            // 14 px and is not scaled by density. The same holds for
                            // payload.textSize below.
                            paint.textSize = TypedValue.applyDimension(0, 14.0f, system.displayMetrics)
                            paint.textAlign = Paint.Align.CENTER
                            paint.isAntiAlias = true
                            // A payload with a null type is skipped. Types other than "image" and
                            // "text" are ignored.
                            val type = payload.type ?: continue
                            when (type) {
                                "image" -> dynamicEntity.a(payload.value, payload.key)
                                "text" -> {
                                    // Color.parseColor throws IllegalArgumentException on an
                                    // unknown colour string. The paint then keeps #FFF688.
                                    try {
                                        paint.color = Color.parseColor(payload.textColor)
                                    } catch (e2: IllegalArgumentException) {
                                        e2.printStackTrace()
                                    }
                                    try {
                                        // A textSize that does not parse as a number keeps the 14
                                        // px default.
                                        val textSize = payload.textSize.toFloat()
                                        val system1 = Resources.getSystem()
                                        paint.textSize = TypedValue.applyDimension(0, textSize, system1.displayMetrics)
                                    } catch (e2: NumberFormatException) {
                                        e2.printStackTrace()
                                    }
                                    dynamicEntity.a(payload.value, paint, payload.key)
                                }
                            }
                        }
                    }
                    ridingView.setImageDrawable(d_2(entity, dynamicEntity))
                    // Blank or null tips hide the tips bar.
                    if (ride.tips.isNullOrBlank()) {
                        activity.findViewById<ConstraintLayout>(id.tips_layout).visibility = View.GONE
                    } else {
                        activity.findViewById<ConstraintLayout>(id.tips_layout).visibility = View.VISIBLE
                        activity.findViewById<TextView>(id.tips_text).text = ride.tips ?: ""
                    }
                    activity.findViewById<SVGAImageView>(id.svga_animation_riding).b()
                }, PrintStackTraceConsumer.INSTANCE
            )
    }

    override fun showItems(
        messageList: List<MessageItem>,
        scrollToBottomAfterUpdate: Boolean,
        showPosition: Boolean,
        messagePosition: Int,
        messageId: String
    ) {
        activity.findViewById<SwipeRefreshLayout>(id.swipe_refresh_layout)
            .isRefreshing = false
        // Scrolling to the bottom is dropped only when four things all hold: the adapter already
        // has items, the list can still scroll down (so the user has moved up), the new list is
        // not empty, and its first item is not a SpecialMessageItem.
        var scrollToBottom = scrollToBottomAfterUpdate
        // disable scrolling to bottom if the message is scrolled
        if (messageAdapter.b() > 0
            && activity.findViewById<RecyclerView>(id.message_recyclerview)
                .canScrollVertically(1)
            && messageList.isNotEmpty()
            && messageList[0] !is SpecialMessageItem
        ) {
            scrollToBottom = false
        }
        // update the message list and scroll to the right position
        if (showPosition) {
            if (messagePosition >= 0) {
                var position = 0
                // Keeps the last index whose id matches. If no item matches, position stays 0.
                messageList.forEachIndexed { index, item ->
                    if (item.message.id == messageId) {
                        position = index
                    }
                }
                messageAdapter.updater.submit(
                    ListUpdate.create(
                        messageList,
                        ScrollToPositionTask(this, position, messageList)
                    )
                )
            }
        } else if (scrollToBottom) {
            messageAdapter.updater.submit(ListUpdate.create(
                messageList, object : BaseListAdapter.Callback {
                    override fun onCommitted() {
                        // Waits 50 ms after the commit, then scrollToBottom posts
                        // ScrollToBottomRunnable another 100 ms later, so the scroll starts about
                        // 150 ms after the list is committed.
                        activity.findViewById<RecyclerView>(id.message_recyclerview)
                            .postDelayed({
                                scrollToBottom(this@FamilyViewController)
                            }, 50L)
                    }
                }
            ))
        } else {
            messageAdapter.updater.submit(
                ListUpdate.create(
                    messageList,
                    null
                )
            )
        }
    }

    /**
     * The bar hides after countdown.duration seconds, and then the next queued speaker plays, so
     * queued speakers show one after another.
     */
    fun playSpeaker(model: SpeakerModel) {
        isSpeakerPlaying = true
        activity.findViewById<ConstraintLayout>(id.chat_speaker_layout)?.visibility = View.VISIBLE
        ImageLoader.loadUser(activity.findViewById<UserAvatarDraweeView>(id.speaker_avatar), model.user, 40)
        if (!UserCache.instance.contains(model.user.uid)) {
            activity.findViewById<UserAvatarDraweeView>(id.speaker_avatar).setDecoration()
        }
        activity.findViewById<UserNameTextView>(id.speaker_name)?.setUser(model.user)
        activity.findViewById<EmojiTextView>(id.message_text_view)?.text = model.message
        activity.findViewById<UserSexAgeTextView>(id.speaker_sex_and_age)?.setUser(model.user)
        activity.findViewById<TextView>(id.speaker_generosity_level)
            .visibility = if (model.generosityLevel == 0) View.GONE else View.VISIBLE
        activity.findViewById<TextView>(id.speaker_generosity_level)
            .text = "Lv." + model.generosityLevel
        val vipBuilder = ImageParams.Builder<Any>()
        vipBuilder.enabled = true
        vipBuilder.url(model.vip.icon)
        vipBuilder.widthInDp(40)
        vipBuilder.heightInDp(20)
        ImageLoader.load(activity.findViewById<SimpleDraweeView>(id.speaker_vip_icon), vipBuilder.build())
        activity.findViewById<TextView>(id.speaker_time_desc)?.text =
            CommonUtils.formatTime(model.countdown.startTime.time)
        speakerDisposable = w0.b.o.d(model.countdown.duration, TimeUnit.SECONDS)
            .a(w0.b.b0.b.a.a())
            .a(w0.b.e0.g<Long> {
                activity.findViewById<ConstraintLayout>(id.chat_speaker_layout)?.visibility = View.GONE
                isSpeakerPlaying = false
                speakerDisposable?.dispose()
                // The isEmpty check guards poll, which returns null on an empty queue.
                if (!speakerQueue.isEmpty()) {
                    playSpeaker(speakerQueue.poll())
                }
            })
    }

    /**
     * The same guard as showLoading applies, so the dialog is not touched after the activity is
     * gone.
     */
    override fun hideLoading() {
        if (!activity.isFinishing && !activity.isDestroyed) {
            loadingDialog?.dismiss()
        }
    }

    override fun setCurrentUser(user: User?) {
        currentUser = user
    }

    /**
     * Gifts arriving during playback wait in giftQueue in arrival order.
     */
    override fun showGift(gift: NormalGift) {
        if (isGiftPlaying) {
            giftQueue.offer(gift)
        } else {
            playGiftAnimation(gift)
        }
    }

    /**
     * Only one channel message shows at a time. The text is item.message repeated (duration / 10)
     * * 3 times, using integer division. For example, a 20 s countdown gives offset 2 and 6
     * copies. Any duration under 10 gives offset 0, so the range 1..0 is empty and the text stays
     * empty.
     */
    override fun showChannelMessage(item: AllChannelMessageItem) {
        if (!isChannelMessageShowing) {
            activity.findViewById<LinearLayout>(id.all_channel_messages_layout)?.removeAllViews()
            activity.findViewById<LinearLayout>(id.all_channel_messages_layout)?.visibility = View.VISIBLE
            val itemView = LayoutInflater.from(activity).inflate(R.layout.item_all_channel_message_view, null)
            val mainBg = itemView?.findViewById<SimpleDraweeView>(R.id.main_bg)
            val giftIcon = itemView?.findViewById<SimpleDraweeView>(R.id.gift_icon)
            val clickIcon = itemView?.findViewById<SimpleDraweeView>(R.id.click_icon)
            val message = itemView?.findViewById<TextView>(R.id.message)
            val scrollView = itemView?.findViewById<HorizontalScrollView>(R.id.scroll_view)
            mainBg?.setImageURI(item.mainBg)
            giftIcon?.setImageURI(item.giftIcon)
            clickIcon?.setImageURI(item.clickIcon)
            // Twice the countdown in milliseconds, e.g. 20 s gives 40,000. It is passed twice to
            // ChannelMessageScrollTimer along with a 25 ms value.
            val total = item.countDown.duration * 1000L * 2
            val offset = item.countDown.duration / 10
            if (message != null) {
                var text = ""
                val repeat = offset * 3L
                for (index in 1L..repeat) {
                    text += item.message
                }
                TextHighlighter.setText(message, text, R.color.colorDanMuHint)
            }

            scrollView?.setOnTouchListener(BlockTouchListener.INSTANCE)

            ChannelMessageScrollTimer(message, scrollView, total, total, 25L).start()

            clickIcon?.setOnClickListener(ChannelMessageClick(this@FamilyViewController))
            activity.findViewById<LinearLayout>(id.all_channel_messages_layout)?.addView(itemView)

            // slide in, stay for the countdown, then slide out
            val enterAnim = d.r.a.a.e.a(itemView)
            // Enter runs for 1000 ms starting at x = h.a, the same value used for the background
            // width.
            enterAnim.a("translationX", h.a + 0.0f, 0.0f)
            enterAnim.a("alpha", 0.0f, 1.0f)
            enterAnim.a.b = 1000L
            enterAnim.a.d = AccelerateDecelerateInterpolator()
            enterAnim.a.i = ChannelMessageEnd(this@FamilyViewController)
            val stayAnim = enterAnim.a(itemView)
            // Scaling from 1 to 1 changes nothing visible, so this step only holds the item for
            // duration * 1000 ms. The whole sequence takes about duration + 2 s on screen, e.g. 22
            // s for a 20 s countdown.
            val scales = floatArrayOf(1.0f, 1.0f)
            stayAnim.a("scaleX", *scales)
            stayAnim.a("scaleY", *scales)
            stayAnim.a.b = item.countDown.duration * 1000L
            val exitAnim = stayAnim.a(itemView)
            exitAnim.a("translationX", 0.0f, -h.a + 0.0f)
            exitAnim.a.b = 1000L
            // ChannelMessageRestore is attached to the last step of the chain, after the exit
            // slide.
            exitAnim.a().j = ChannelMessageRestore(this@FamilyViewController)
        }
    }

    override fun showSearchStickers(searchKey: Any?, result: List<ChatSearchStickerItem>?, isFinal: Boolean) {
        if (activity.isDestroyed) {
            // Results are applied only while the activity is alive, since the sticker list may
            // never have been set up.
            return
        }
        // A null result or disabled search hides the sticker row.
        if (result != null && ChatInfoData.getSearchStickerConfig().searchEnabled) {
            if (activity.findViewById<EmojiEditText>(id.edit_text).length() <= 0
                && !ChatInfoData.getSearchStickerConfig().showWhenInputEmpty()
            ) {
                activity.findViewById<RecyclerView>(id.chat_search_sticker_recycler_view)
                    .visibility = View.GONE
                return
            }
            // Results are applied only if the input still equals the key they were searched for,
            // so results for older text are dropped. A null key compares as the string "null". On
            // a mismatch, the row keeps its current visibility.
            if (TextUtils.equals(activity.findViewById<EmojiEditText>(id.edit_text).text, searchKey.toString())) {
                stickerHelper?.onLoaded(result.isEmpty(), isFinal)
                activity.findViewById<RecyclerView>(id.chat_search_sticker_recycler_view)
                    .visibility = View.VISIBLE
                activity.findViewById<RecyclerView>(id.chat_search_sticker_recycler_view)
                    .g(0)
                stickerAdapter.a(result)
                stickerAdapter.a_4.b()
            }
            return
        }
        activity.findViewById<RecyclerView>(id.chat_search_sticker_recycler_view)
            .visibility = View.GONE
    }

    override fun onCheckIntimacy(event: CheckIntimacyEvent) {
        // Nothing happens unless chatModel and its user are both set.
        chatModel?.let { model ->
            model.user?.let { partner ->
                if (event.pass) {
                    val where = event.where
                    if (where == IntimacyData.WHERE.CHAT_SEND_VIDEO.type) {
                        Router.instance.openVideoRecorder(activity)
                        openShortVideo()
                    } else if (where == IntimacyData.WHERE.VIDEO_CALL.type) {
                        val toUid = partner.uid
                        val from = model.from
                        val callback = VideoCallParamCallback(chatController, model)
                        // No second call starts while one is in progress.
                        if (CallState.isCalling()) {
                            Toaster.get().show(R.string.call_is_calling_toast)
                        } else {
                            CallState.prepare()
                            ViewUtils.log(ViewUtils.newEvent("video_call_query_online_status"))
                            val manager = RtmManagerHolder.manager
                            val starter = VideoCallStarter(toUid, callback, from)
                            manager.client?.queryPeersOnlineStatus(
                                CommonUtils.setOf(toUid),
                                PeerOnlineStatusCallback(starter, toUid)
                            )
                            // The online-status query is paired with VideoCallQueryTimeout, posted
                            // 5000 ms later.
                            f.c.postDelayed(VideoCallQueryTimeout.INSTANCE, 5000L)
                        }
                    } else if (where == IntimacyData.WHERE.VOICE_CALL.type) {
                        ViewUtils.log(ViewUtils.newEvent("voice_call_get_call_param_request_start"))
                        CallData.instance.requestCallParam(
                            partner.uid,
                            VoiceCallParamCallback(
                                chatController,
                                model
                            )
                        )
                    }
                } else {
                    // An intimacy dialog is shown only when it is valid and the activity is at
                    // least STARTED. A fragment dialog committed after state is saved throws
                    // IllegalStateException.
                    if (event.dialog.valid) {
                        if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                            IntimacyDialog.show(
                                activity.supportFragmentManager, event.dialog, partner, event.where
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * A space follows the mention so typing continues after it.
     */
    override fun insertMention(mentionDoc: String) {
        val index = activity.findViewById<EmojiEditText>(id.edit_text)
            .selectionStart
        activity.findViewById<EmojiEditText>(id.edit_text)
            .text.insert(index, "$mentionDoc ")
    }

    override fun showGameInvite(gameId: String, toUid: String) {
        GameInviteDialog.show(activity.supportFragmentManager, gameId, toUid)
    }

    /**
     * A count of zero or less hides the mention tip.
     */
    override fun showMentionCount(count: Int) {
        if (count <= 0) {
            activity.findViewById<LinearLayout>(id.mention_count_layout)
                .visibility = View.GONE
        } else {
            activity.findViewById<LinearLayout>(id.mention_count_layout)
                .visibility = View.VISIBLE
            activity.findViewById<TextView>(id.mention_count).text = activity.getString(
                R.string.chat_mention_count_tip,
                count.toString()
            )
        }
    }

    override fun refresh() {
    }

    override fun setFlag(flag: Boolean) {
    }

    override fun showRoom(room: Room) {
    }

    override fun showBoardTop1(familyBoInfo: FamilyBoardItem) {
        val top1Avatar = familyBoInfo.user
        // An empty top-1 spot shows a 20 dp circular placeholder.
        val args: ImageParams = if (top1Avatar.isNobody) {
            val builder = ImageParams.Builder<Any>()
            builder.drawableRes(R.drawable.family_girl_board_first_empty)
            builder.widthInDp(20)
            builder.asCircle = true
            builder.build()
        } else {
            val builder = UserImageParams.Builder()
            builder.enabled = true
            builder.userWithSize(familyBoInfo.user, 20)
            builder.placeholderRes = R.drawable.user_default_icon
            builder.build()
        }
        ImageLoader.load(activity.findViewById<UserAvatarDraweeView>(id.family_girl_board_top1_avatar), args)
    }

    override fun setOption(flag: Boolean) {
    }

    override fun updateFollow(fuid: String, followed: Boolean) {
    }

    override fun updateIndicators(indicatorSet: Set<String>) {
    }

    /**
     * Rides arriving during playback wait in ridingQueue.
     */
    override fun showRiding(model: EnterRidingModel) {
        if (isRidingPlaying) {
            ridingQueue.offer(model)
        } else {
            playRidingAnimation(model)
        }
    }

    override fun showHangUpRoom(event: FamilyHangUpRoomInfoEvent) {
        val role = chatModel?.extra?.optString("role")?.let { FamilyRole.from(it) }

        seatAdapter.a(event.seatList)

        val settingsView = activity.findViewById<TextView>(id.settings)
        val boardView = activity.findViewById<ConstraintLayout>(id.family_voice_room_layout)
        // The choice depends on FamilyRole ordinals 0 and 1, so reordering that enum changes who
        // sees the settings button. The board visibility rule is the same for every role.
        if (role != null && (role.ordinal == 0 || role.ordinal == 1)) {
            settingsView.visibility = View.VISIBLE
            boardView.visibility = if (p0.a.a.a.i.a(arrayOf(event.roomId, event.channelId))) View.GONE else View.VISIBLE
        } else {
            settingsView.visibility = View.GONE
            boardView.visibility = if (p0.a.a.a.i.a(arrayOf(event.roomId, event.channelId))) View.GONE else View.VISIBLE
        }

        val animMic = activity.findViewById<TextView>(id.desc)
        // An empty seat list shows event.message and adds one User.NOBODY seat. One to five seats
        // add the same empty seat with no message. Six or more add nothing.
        if (event.seatList.size == 0) {
            animMic.text = event.message
            seatAdapter.e_3.add(
                FamilyVoiceRoomSeatItem(
                    User.NOBODY.toJson()
                )
            )
        } else if (event.seatList.size < 6) {
            animMic.text = ""
            seatAdapter.e_3.add(
                FamilyVoiceRoomSeatItem(
                    User.NOBODY.toJson()
                )
            )
        } else {
            animMic.text = ""
        }
        seatAdapter.a_4.b()

        // enterHangUpRoom reads this tag back, and it does nothing until this has run once.
        ViewUtils.setTagData(activity.findViewById<ImageView>(id.family_room_layout_background), event)
    }

    /**
     * Speakers are shown only in a family chat with a familyId. A "familySpeaker" from another
     * family is dropped.
     */
    override fun showMemberInfo(speaker: SpeakerModel) {
        if (chatController.isFamilyChat()) {
            chatModel?.extra?.optString("familyId")?.let { familyId ->
                if (speaker.type == "familySpeaker" && speaker.familyId != familyId) {
                    return
                }
                if (isSpeakerPlaying) {
                    speakerQueue.offer(speaker)
                } else {
                    playSpeaker(speaker)
                }
            }
        }
    }

    inner class SendButtonWatcher : SimpleTextWatcher() {

        /**
         * The send button and the toast button are never visible together; empty text shows the
         * toast button.
         */
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            activity.findViewById<TextView>(id.send).visibility =
                if (TextUtils.isEmpty(s)) View.GONE else View.VISIBLE
            activity.findViewById<ImageButton>(id.toast_button).visibility =
                if (TextUtils.isEmpty(s)) View.VISIBLE else View.GONE
        }
    }

    inner class MentionWatcher : SimpleTextWatcher() {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            val text = s.toString()
            val lastChar = if (text.isEmpty()) null else text[text.length - 1]

            // This fires whenever the text ends in '@' after any change, including a deletion that
            // leaves an '@' last.
            if (lastChar?.toString() == "@") {
                // 进入家族@页面
                chatModel?.familyName?.let {
                    val logEvent = ViewUtils.newEvent("family_mention")
                    ViewUtils.putString(logEvent, "family_name", it)
                    ViewUtils.log(logEvent)
                }
                // The member selector needs both familyId and a known role. If either is missing,
                // it is not opened after the log.
                val familyId = chatController.chatModel?.extra?.optString("familyId") ?: return
                val role =
                    chatController.chatModel?.extra?.optString("role")?.let { FamilyRole.from(it) } ?: return
                Router.instance.openMemberSelector(chatController.activity, familyId, role, 0)
            }
        }
    }

    /**
     * Three cases apply. If the panel is hidden, it opens on the audio group. If it is open on
     * another group, it switches to audio. If it is open on audio alone, it closes.
     */
    companion object {

        @JvmStatic
        fun toggleAudioRecordPanel(controller: FamilyViewController) {
            // The fragment is created and added only once. If the activity is destroyed, no
            // fragment is created but the panel still toggles, and setAudioRecordShown then has no
            // effect.
            if (!controller.activity.isDestroyed && controller.audioRecordFragment == null) {
                val fragment = AudioRecordFragment.newInstance()
                controller.audioRecordFragment = fragment
                fragment.requestTag = controller.chatController.requestTag
                val supportFragmentManager = controller.activity.supportFragmentManager
                val transaction: s0.o.a.w = s0.o.a.a(supportFragmentManager)
                transaction.a(R.id.chat_media_audio_record_layout, fragment)
                transaction.b()
            }
            val panel = controller.activity.findViewById<KPSwitchPanelLinearLayout>(id.chat_bottom_emoji_layout)
            if (panel.visibility != View.VISIBLE) {
                controller.showOnlyGroup(controller.activity.findViewById<FrameLayout>(id.chat_media_audio_record_layout))
                controller.setAudioRecordShown(true)
                s0.a0.t.b(controller.activity.findViewById<KPSwitchPanelLinearLayout>(id.chat_bottom_emoji_layout))
            } else {
                if (controller.hasOtherVisibleGroup(controller.activity.findViewById<FrameLayout>(id.chat_media_audio_record_layout))) {
                    controller.showOnlyGroup(controller.activity.findViewById<FrameLayout>(id.chat_media_audio_record_layout))
                    controller.setAudioRecordShown(true)
                } else {
                    controller.hideEmojiPanel()
                }
            }
        }

        /**
         * The scroll runs 100 ms after the call.
         */
        @JvmStatic
        fun scrollToBottom(controller: FamilyViewController) {
            f.c.postDelayed(ScrollToBottomRunnable(controller), 100L)
        }
    }
}
