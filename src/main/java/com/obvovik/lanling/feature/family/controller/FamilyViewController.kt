/*
 * Drives the family group-chat screen. It looks up its widgets through the activity, wires their
 * listeners in init, and implements IFamilyView so that chatController can push data back:
 * messages, chat details, gifts, speaker bars, riding animations, channel banners, stickers and
 * voice-room seats. Control runs from init, which binds handlers and calls
 * chatController.initChat, to showChatDetail, which styles the screen, applies the mute state and
 * posts a task that loads messages and fires the family requests. Gifts, speaker bars and riding
 * animations each pair a busy flag with a queue, so items that arrive while one is playing wait
 * their turn. Activity lifecycle calls tear this down: onStop clears gift and speaker state, and
 * onDestroy removes watchers, disposes subscriptions and reports the time spent.
 */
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
import base.stat.EventTracker as EventLogger
import app.core.common.request.RequestBuilder as EventRequestBuilder
import app.toast.ToastHelper as Toaster
import app.ui.list.StickerSearchController as StickerLoadMoreHelper
import app.ui.list.diff.MessageListController
import app.ui.list.diff.MessageItemFactory as ListUpdate
import app.av.room.state.CallManager as CallState
import app.cache.task.ConversationManager as ConversationStore
import app.config.ApiUrls as Urls
import chat.item.holder.ChatItemRegistry as ChatMessageTypes
import app.chat.holder.sticker.SearchStickerViewHolder as ChatSearchStickerViewHolder
import app.chat.tease.TeaseViewHolder as ChatMediaTeaseViewHolder
import app.chat.paging.MessageCache as MessageData
import app.chat.relationship.request.RelationshipRequests
import app.chat.intimacy.dialog.IntimacyNotEnoughDialog as IntimacyDialog
import app.chat.adapter.ChatMessageAdapter as DefaultChatListAdapter
import app.chat.intent.ChatIntentModel as FamilyChatIntentModel
import app.chat.message.ChatMessageItem as MessageItem
import chat.message.body.BaseMessage as SpecialMessageItem
import profile.statement.StatementItem as ChatMediaTeaseItem
import family.chat.handler.TouchConsumeListener as BlockTouchListener
import family.chat.handler.FamilyEntryClickListener as ChannelMessageClick
import family.chat.handler.FamilyStartListener as ChannelMessageEnd
import family.chat.handler.FamilyStopListener as ChannelMessageRestore
import family.chat.handler.ScrollCountDownTimer as ChannelMessageScrollTimer
import family.chat.handler.EmojiLayoutHideClickListener as EditClickListener
import family.chat.handler.FamilyEmojiFocusListener as EditFocusListener
import family.chat.handler.FamilyMentionDeleteListener as EditKeyListener
import family.chat.handler.GiftAnimationCallback
import family.chat.handler.StickerSearchConsumer as InputConsumer
import family.chat.handler.ErrorPrintConsumer as InputErrorConsumer
import family.chat.handler.ToStringMapper as InputMapper
import family.chat.handler.ChatInputTouchListener as MessageTouchListener
import family.chat.handler.CountDownUpdateConsumer as MuteCountDownConsumer
import unnamed.StringFilterPredicate as NonEmptyTextPredicate
import family.chat.handler.FamilyRefreshListener as RefreshListener
import family.chat.handler.SvgaAnimationCallback as RidingAnimationCallback
import family.chat.handler.FamilyScrollToBottomTask as ScrollToBottomRunnable
import d.a.a.a.b.family.gift.GiftAnimation as EnterRidingModel
import app.lanling.core.feature.family.speaker.model.FamilySpeakerModel as SpeakerModel
import app.chat.launch.FamilyChatEventHandler
import app.chat.launch.FamilyRoomPresenter as FamilyChatViewController
import app.chat.launch.ConversationUpdateTask as RefreshMuteTask
import family.ui.callback.FamilyViewCallback as IFamilyView
import app.game.GameInviteDialog
import app.data.UserManager as UserCache
import app.client.main.feature.family.listener.StickerSearchCallback
import app.av.room.state.ProxyHolder
import app.av.room.state.RtmOnlineStatusCallback as PeerOnlineStatusCallback
import app.videocall.call.OnlineStatusCheck as VideoCallStarter
import app.videocall.call.CallTimeoutTask as VideoCallQueryTimeout
import app.chat.launch.VideoCallLaunchCallback as VideoCallParamCallback
import app.chat.launch.VoiceCallLaunchConsumer as VoiceCallParamCallback
import common.collection.CollectionUtils
import d.a.a.a.p0.message.MemberItem2 as FamilyVoiceRoomSeatItem
import app.room.item.SimpleSeatHolder as FamilyVoiceRoomSeatViewHolder
import kotlin.jvm.internal.Ref
import app.image.ImageLoader
import app.image.ImageLoadParam
import app.util.AbTestManager
import app.image.ImageParam as ImageParams
import app.image.UserImageParam as UserImageParams
import app.config2.GiftSvgaCache as SvgaResource
import app.text.SimpleTextWatcher
import app.common.audio.VoicePlayManager as AudioPlayer
import app.common.text.TextEffectUtils as TextHighlighter
import app.main.ui.widget.audio.AudioRecordFragment
import common.util.ViewUtils
import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout
import com.normevo.aiyu.R
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.flexbox.FlexboxLayout
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAVideoEntity
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGADynamicEntity
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.event.NoReceiverJsonEvent
import com.obvovik.base.model.User
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.base.utils.time.CountDown
import com.obvovik.base.view.list.SafeLinearLayoutManager
import com.normevo.aiyu.R.id
import com.obvovik.lanling.event.chat.MessageListUpdateEvent
import com.obvovik.lanling.event.chat.intimacy.CheckIntimacyEvent
import com.obvovik.lanling.event.family.FamilyBoardTop1Event
import com.obvovik.lanling.event.room.FamilyHangUpRoomInfoEvent
import com.obvovik.lanling.event.room.GetInRoomCheckEvent
import com.obvovik.lanling.feature.room.data.InRoomCheckHandler as RoomCheckHandler
import com.obvovik.lanling.feature.chat.data.ChatInfoData
import com.obvovik.lanling.feature.chat.data.intimacy.IntimacyData
import com.obvovik.lanling.feature.chat.model.ChatSearchStickerItem
import com.obvovik.lanling.feature.chat.model.boardcast.AllChannelMessageItem
import com.obvovik.lanling.feature.family.activity.FamilyActivity
import com.obvovik.lanling.feature.family.fragment.setting.FamilyRole
import com.obvovik.lanling.feature.family.model.FamilyBoardItem
import com.obvovik.lanling.feature.family.model.room.Room
import com.obvovik.lanling.feature.gift.model.NormalGift
import com.obvovik.lanling.feature.voicecall.data.CallData
import com.obvovik.lanling.router.Router
import com.obvovik.lanling.view.LottieAnimationView
import com.obvovik.lanling.view.UserAvatarDraweeView
import com.obvovik.lanling.view.text.UserNameTextView
import com.obvovik.lanling.widget.UserSexAgeTextView
import `in`.srain.cube.views.CheckImageButton
import java.util.Queue
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import app.util.ScreenInfo
import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil
import cn.dreamtobe.kpswitch.util.KeyboardUtil
import com.github.florent37.viewanimator.ViewAnimator
import com.jakewharton.rxbinding2.widget.RxTextView
import app.image.IterativeBoxBlurPostProcessor
import androidx.recyclerview.widget.SimpleItemAnimator
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import platform.core.kit.thread.Dispatcher
import app.async.AsyncTasks
import com.obvovik.lanling.feature.family.controller.CloseButtonListener as ToolbarBackClick
import com.obvovik.lanling.feature.family.controller.FamilyBoardButtonListener as FamilyTop1Click
import com.obvovik.lanling.feature.family.controller.FamilyViewControllerInitBind3 as ToolbarMoreClick
import com.obvovik.lanling.feature.family.controller.FamilyViewControllerInitBind6 as MentionCountClick
import com.obvovik.lanling.feature.family.controller.FamilyViewControllerInitBind7 as MentionCountClose
import com.obvovik.lanling.feature.family.controller.SendMessageListener as SendClick
import com.obvovik.lanling.feature.family.controller.GiftButtonListener as GiftClick
import com.obvovik.lanling.feature.family.controller.RedPacketButtonListener as RedPacketClick
import com.obvovik.lanling.feature.family.controller.CallButtonListener as CallClick
import com.obvovik.lanling.feature.family.controller.EmojiToggleListener as ToastButtonClick
import com.obvovik.lanling.feature.family.controller.MediaTeaseToggleListener as TeaseClick
import com.obvovik.lanling.feature.family.controller.EmojiPanelToggleListener as EmojiClick
import com.obvovik.lanling.feature.family.controller.MediaPanelToggleListener as AudioClick
import com.obvovik.lanling.feature.family.controller.AltMediaPanelToggleListener as AudioFamilyClick
import com.obvovik.lanling.feature.family.controller.FamilyViewControllerInitBind25 as AlbumClick
import com.obvovik.lanling.feature.family.controller.FamilyViewControllerInitBind26 as CameraClick
import com.obvovik.lanling.feature.family.controller.FamilyViewControllerInitBind29 as ToastClick
import com.obvovik.lanling.feature.family.controller.FamilyViewControllerInitBind30 as SpeakerClick
import com.obvovik.lanling.feature.family.controller.FamilyViewControllerInitBind31 as SpeakerButtonClick
import com.obvovik.lanling.feature.family.controller.FamilyViewControllerInitBind32 as SettingsClick
import com.obvovik.lanling.feature.family.controller.FamilyViewControllerInitBind33 as AnimMicClick
import com.obvovik.lanling.feature.family.controller.FamilyViewControllerInitBind34 as DescClick
import com.obvovik.lanling.feature.family.controller.FamilyViewControllerInitBind35 as VoiceRoomClick
import com.obvovik.lanling.feature.family.controller.FamilyViewControllerInitBind36 as RoomBackgroundClick
import com.obvovik.lanling.feature.family.controller.FamilyViewControllerTryShowRemindFreeChatDialogLambda as FreeChatJoinClick
import com.obvovik.lanling.feature.family.controller.StackTraceLoggingConsumer as GiftLoadErrorConsumer
import com.obvovik.lanling.feature.family.controller.FamilyViewControllerSetChatModel1 as FamilyChatTask

/**
 * 势力聊天界面
 * 群聊天(普通)
 */
class FamilyViewController(
    val activity: FamilyActivity
) : IFamilyView {

    /**
     * Ticker started by updateMuteHint for a timed mute. It is disposed at the start of every
     * updateMuteHint call and in onDestroy, so at most one countdown updates the hint at a time.
     */
    var muteCountDownDisposable: Disposable? = null
    /**
     * Created lazily by hideKeyboard the first time it is needed, then reused for later shows;
     * onReset dismisses it only while the activity is neither finishing nor destroyed.
     */
    var loadingDialog: ProgressDialog? = null
    /**
     * Created once by toggleAudioRecordPanel and never replaced afterwards; setAudioRecordShown
     * does nothing while it is still null.
     */
    var audioRecordFragment: AudioRecordFragment? = null
    /**
     * Busy flag for gift playback. While true, showGift queues new gifts in giftQueue instead of
     * starting them; playGiftAnimation sets it and clearGiftAnimation resets it.
     */
    var isGiftPlaying = false
    /**
     * Busy flag for the speaker bar. showMemberInfo queues into speakerQueue while it is true; it
     * is reset when playSpeaker's timer fires and by clearSpeakerBar.
     */
    var isSpeakerPlaying = false
    /**
     * Busy flag for riding animations. It is set only when an SVGA file has loaded successfully,
     * so a failed load leaves it false and the next showDetail plays at once.
     */
    var isRidingPlaying = false
    /**
     * Current chat model, set by showChatDetail and showChatIntent. Mute state, the familyId and
     * role extras, and the title used for analytics are all read from here.
     */
    var chatModel: FamilyChatIntentModel? = null
    var currentUser: User? = null
    /**
     * Set and cleared by the channel-message animation listeners; showChannelMessage ignores new
     * banners while it is true, so they are dropped rather than queued.
     */
    var isChannelMessageShowing = false
    /**
     * Subscription for the gift SVGA load; it is replaced on each playGiftAnimation call and
     * disposed by clearGiftAnimation.
     */
    var giftDisposable: Disposable? = null
    /**
     * Timer subscription that hides the current speaker bar; it is disposed when the timer fires
     * and by clearSpeakerBar.
     */
    var speakerDisposable: Disposable? = null
    /**
     * Subscription for the riding SVGA load; playRidingAnimation disposes the previous one before
     * starting a new load.
     */
    private var ridingDisposable: Disposable? = null
    /**
     * Presenter for this screen. Property initializers run in declaration order before init, so it
     * already exists when init reads its lock and stickerData and calls initChat.
     */
    internal val chatController: FamilyChatViewController =
        FamilyChatViewController(this, activity)
    /**
     * Message list adapter. showItems casts it to MessageListController to submit diffed updates,
     * so a replacement must also implement that interface.
     */
    val messageAdapter = DefaultChatListAdapter()
    val teaseAdapter = app.ui.list.ViewTypeAdapter<ChatMediaTeaseItem>()
    var seatAdapter = app.ui.list.ViewTypeAdapter<FamilyVoiceRoomSeatItem>()
    /**
     * Swaps the send and toast buttons as text appears or is cleared; it is attached in init and
     * removed in onDestroy.
     */
    val sendWatcher = SendButtonWatcher()
    /**
     * Attached in init and removed in onDestroy using the current reference, so assigning a new
     * watcher after init would leave the old one attached.
     */
    var mentionWatcher: SimpleTextWatcher = MentionWatcher()
    /**
     * Pending gifts, offered by showGift while a gift is playing and emptied by
     * clearGiftAnimation.
     */
    val giftQueue: Queue<NormalGift> = LinkedBlockingQueue<NormalGift>()
    /**
     * Pending speaker entries; playSpeaker polls the next one when its display timer fires.
     */
    val speakerQueue: Queue<SpeakerModel> = LinkedBlockingQueue<SpeakerModel>()
    /**
     * Pending riding animations, offered by showDetail while isRidingPlaying is true.
     */
    val ridingQueue: Queue<EnterRidingModel> = LinkedBlockingQueue<EnterRidingModel>()
    val spanCount = 2

    // Chat Sticker
    var stickerAdapter = app.ui.list.ViewTypeAdapter<ChatSearchStickerItem>()
    /**
     * Load-more helper for the sticker strip. It stays null if the activity was already destroyed
     * when init ran, which is why every use goes through a safe call.
     */
    var stickerHelper: StickerLoadMoreHelper? = null
    /**
     * Debounced text-change subscription built in init and disposed in onDestroy.
     */
    var inputDisposable: Disposable? = null

    // for statistics
    var startTime: Long = 0

    /**
     * Wires every view once, in this order: screen-sized background, the message, tease, seat and
     * sticker lists, click and key handlers, the input text pipeline, the animation callbacks,
     * then the event handler and the first initChat call. The handler is bound before initChat
     * starts, and startTime is taken last for the leave-screen duration.
     */
    init {
        // background fills the screen
        activity.findViewById<UserAvatarDraweeView>(id.background)
            .layoutParams.width = ScreenInfo.widthPx
        // Width and height are both set to the screen's pixel size so the blurred chat background
        // covers the whole window.
        activity.findViewById<UserAvatarDraweeView>(id.background)
            .layoutParams.height = ScreenInfo.heightPx
        // bind the keyboard switch
        KeyboardUtil.attach(activity, activity.findViewById<KPSwitchPanelLinearLayout>(id.chat_bottom_emoji_layout))
        // Chat messages
        ChatMessageTypes.registerItems(messageAdapter)
        // Every item-animator duration on the message list is set to zero and change animations
        // are turned off, so diffed updates appear at once without cross-fades.
        activity.findViewById<RecyclerView>(id.message_recyclerview).adapter = messageAdapter
        activity.findViewById<RecyclerView>(id.message_recyclerview).itemAnimator?.addDuration = 0L
        activity.findViewById<RecyclerView>(id.message_recyclerview).itemAnimator?.removeDuration = 0L
        activity.findViewById<RecyclerView>(id.message_recyclerview).itemAnimator?.changeDuration = 0L
        activity.findViewById<RecyclerView>(id.message_recyclerview).itemAnimator?.moveDuration = 0L
        (activity.findViewById<RecyclerView>(id.message_recyclerview)
            .itemAnimator as? SimpleItemAnimator)
            ?.supportsChangeAnimations = false
        // Tease
        teaseAdapter.addHolderCreator(0, null, ChatMediaTeaseViewHolder::class.java, 9)
        // The tease list and the seat list get one holder type each, registered under view type 0.
        activity.findViewById<RecyclerView>(id.chat_media_tease_layout)
            .adapter = teaseAdapter
        // Seatlist
        seatAdapter.addHolderCreator(0, null, FamilyVoiceRoomSeatViewHolder::class.java, 6)
        activity.findViewById<RecyclerView>(id.seatlist).adapter = seatAdapter
        //Sticker
        if (!activity.isDestroyed) {
            // The sticker strip is set up only while the activity is alive; if it was already
            // destroyed, stickerHelper stays null and showStickers returns early anyway.
            stickerAdapter.addHolderCreator(0, null, ChatSearchStickerViewHolder::class.java, 20)
            // Horizontal layout manager, shared with StickerLoadMoreHelper so the helper can judge
            // when the strip nears its end.
            val m = SafeLinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
            activity.findViewById<RecyclerView>(id.chat_search_sticker_recycler_view)
                .layoutManager = m
            activity.findViewById<RecyclerView>(id.chat_search_sticker_recycler_view)
                .adapter = stickerAdapter
            // The presenter's lock object is stored as the strip's view tag.
            activity.findViewById<RecyclerView>(id.chat_search_sticker_recycler_view).tag = chatController.lock
            stickerHelper =
                StickerLoadMoreHelper(
                    activity,
                    stickerAdapter,
                    m
                )
            // Further pages are requested through the presenter's sticker data when the helper
            // triggers.
            stickerHelper?.loadMoreListener = StickerSearchCallback(chatController.stickerData)
            activity.findViewById<RecyclerView>(id.chat_search_sticker_recycler_view).itemAnimator?.addDuration = 0L
            activity.findViewById<RecyclerView>(id.chat_search_sticker_recycler_view).itemAnimator?.changeDuration = 0L
            activity.findViewById<RecyclerView>(id.chat_search_sticker_recycler_view).itemAnimator?.moveDuration = 0L
            activity.findViewById<RecyclerView>(id.chat_search_sticker_recycler_view).itemAnimator?.removeDuration = 0L
            // Registered as a scroll listener so scrolling the strip drives load-more.
            stickerHelper?.let {
                activity.findViewById<RecyclerView>(id.chat_search_sticker_recycler_view)
                    .addOnScrollListener(it)
            }
        }
        // back button
        ViewUtils.bind(activity.findViewById<ImageButton>(id.toolbar_back), ToolbarBackClick(this))
        // family top 1
        ViewUtils.bind(activity.findViewById<FrameLayout>(id.family_top1_layout), FamilyTop1Click(this))
        // setting button
        ViewUtils.bind(activity.findViewById<ImageButton>(id.toolbar_more), ToolbarMoreClick(this))
        // reload messages
        activity.findViewById<SwipeRefreshLayout>(id.swipe_refresh_layout)
            .setOnRefreshListener(RefreshListener(this))
        // Touch events on the message list go to MessageTouchListener.
        activity.findViewById<RecyclerView>(id.message_recyclerview)
            .setOnTouchListener(MessageTouchListener(this))
        // mention count button
        ViewUtils.bind(activity.findViewById<LinearLayout>(id.mention_count_layout), MentionCountClick(this))
        // mention count close button
        ViewUtils.bind(activity.findViewById<ImageButton>(id.mention_count_close), MentionCountClose(this))
        // input field
        activity.findViewById<EmojiEditText>(id.edit_text)
            .onFocusChangeListener = EditFocusListener(this)
        // Key events on the input go to FamilyMentionDeleteListener, and clicks on it go to
        // EmojiLayoutHideClickListener.
        activity.findViewById<EmojiEditText>(id.edit_text)
            .setOnKeyListener(EditKeyListener(this))
        activity.findViewById<EmojiEditText>(id.edit_text)
            .setOnClickListener(EditClickListener(this))
        // Send button
        ViewUtils.bind(activity.findViewById<TextView>(id.send), SendClick(this))
        // gift button
        ViewUtils.bind(activity.findViewById<ImageButton>(id.gift), GiftClick(this))
        // red pack button
        ViewUtils.bind(activity.findViewById<ImageButton>(id.red_packet), RedPacketClick(this))
        // call button
        ViewUtils.bind(activity.findViewById<ImageButton>(id.call), CallClick(this))
        // input
        activity.findViewById<EmojiEditText>(id.edit_text)
            .addTextChangedListener(sendWatcher)
        activity.findViewById<EmojiEditText>(id.edit_text)
            .addTextChangedListener(mentionWatcher)
        // Text changes are debounced by 200 ms, mapped to strings, passed through two
        // NonEmptyTextPredicate filters and delivered on the main thread to StickerSearchConsumer.
        // Example: typing three characters 100 ms apart emits once, 200 ms after the last key.
        inputDisposable = RxTextView.textChanges(activity.findViewById<EmojiEditText>(id.edit_text))
            .debounce(
                200L,
                TimeUnit.MILLISECONDS
            )
            .map(InputMapper)
            .filter(NonEmptyTextPredicate.NON_EMPTY)
            .filter(NonEmptyTextPredicate.NO_AT_SIGN)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(InputConsumer(this), InputErrorConsumer)
        // toast button
        ViewUtils.bind(activity.findViewById<ImageButton>(id.toast_button), ToastButtonClick(this))
        // tease button
        ViewUtils.bind(activity.findViewById<ImageButton>(id.tease), TeaseClick(this))
        // emoji button
        ViewUtils.bind(activity.findViewById<CheckImageButton>(id.emoji), EmojiClick(this))
        // audio record button
        ViewUtils.bind(activity.findViewById<ImageButton>(id.audio), AudioClick(this))
        // audio record button for family
        ViewUtils.bind(activity.findViewById<ImageButton>(id.audio_family), AudioFamilyClick(this))
        // album
        ViewUtils.bind(activity.findViewById<ImageButton>(id.album), AlbumClick(this))
        // camera
        ViewUtils.bind(activity.findViewById<ImageButton>(id.camera), CameraClick(this))
        //riding animation
        val ridingView = activity.findViewById<SVGAImageView>(id.svga_animation_riding)
        // The riding callback receives the view and this controller; the gift view's callback
        // receives only the controller.
        ridingView.callback = RidingAnimationCallback(
            ridingView,
            this
        )
        //gift animation
        activity.findViewById<SVGAImageView>(id.svga_animation_view)
            .callback = GiftAnimationCallback(this)
        // bottom enter buttons
        ViewUtils.bind(activity.findViewById<TextView>(id.toast), ToastClick(this))
        ViewUtils.bind(activity.findViewById<TextView>(id.speaker), SpeakerClick(this))
        // This listener is passed as an object itself rather than constructed with the controller.
        ViewUtils.bind(activity.findViewById<TextView>(id.speaker_button), SpeakerButtonClick)
        //family toolbar settings
        ViewUtils.bind(activity.findViewById<TextView>(id.settings), SettingsClick(this))
        //mic button
        ViewUtils.bind(activity.findViewById<LottieAnimationView>(id.anim_mic), AnimMicClick(this))
        ViewUtils.bind(activity.findViewById<TextView>(id.desc), DescClick(this))
        ViewUtils.bind(activity.findViewById<ConstraintLayout>(id.family_voice_room_layout), VoiceRoomClick(this))
        ViewUtils.bind(activity.findViewById<ImageView>(id.family_room_layout_background), RoomBackgroundClick(this))
        // bind the event handler
        AppEventBus.bindContainerAndHandler(activity, FamilyChatEventHandler(chatController))
        // First load of the chat described by the launching intent; handleIntent repeats this call
        // for later intents.
        chatController.initChat(activity.intent)
        // bind start time
        startTime = System.currentTimeMillis()
    }

    /**
     * Returns true when any of the four bottom-panel groups other than current is visible.
     * toggleAudioRecordPanel uses it to decide between switching groups and closing the panel.
     */
    fun hasOtherVisibleGroup(current: View): Boolean {
        // The list is rebuilt from findViewById on each call, so the four groups here must match
        // the ones in showOnlyGroup.
        return listOf<ViewGroup>(
            activity.findViewById<RelativeLayout>(id.chat_media_emoji_layout),
            activity.findViewById<RecyclerView>(id.chat_media_tease_layout),
            activity.findViewById<FrameLayout>(id.chat_media_audio_record_layout),
            activity.findViewById<FlexboxLayout>(id.chat_more_dialog_layout)
        ).any { it != current && it.visibility == View.VISIBLE }
    }

    /**
     * Makes current the only visible group among the four bottom-panel groups; the others become
     * GONE, which frees their layout space.
     */
    fun showOnlyGroup(current: View) {
        listOf<ViewGroup>(
            activity.findViewById<RelativeLayout>(id.chat_media_emoji_layout),
            activity.findViewById<RecyclerView>(id.chat_media_tease_layout),
            activity.findViewById<FrameLayout>(id.chat_media_audio_record_layout),
            activity.findViewById<FlexboxLayout>(id.chat_more_dialog_layout)
        ).forEach {
            // Compared by identity against each group, so passing a view outside these four hides
            // all of them.
            it.visibility = if (current == it) View.VISIBLE else View.GONE
        }
    }

    /**
     * Clears the input text and hides the soft keyboard.
     */
    override fun onLoadMore() {
        activity.findViewById<EmojiEditText>(id.edit_text)
            .setText("")
        KeyboardUtil.hideKeyboard(activity.findViewById<EmojiEditText>(id.edit_text))
    }

    /**
     * Shows the spinner dialog titled "Loading", creating it on first use. It is skipped while the
     * activity is finishing or destroyed, because showing a dialog on such an activity fails.
     */
    override fun hideKeyboard() {
        if (!activity.isFinishing && !activity.isDestroyed) {
            if (loadingDialog == null) {
                loadingDialog = ProgressDialog(activity)
                loadingDialog?.setMessage("Loading")
                loadingDialog?.setProgressStyle(ProgressDialog.STYLE_SPINNER)
            }
            loadingDialog?.show()
        }
    }

    /**
     * Triggers the call button's own click handler, as if the user had tapped it.
     */
    override fun hidePanel() {
        activity.findViewById<ImageButton>(id.call).performClick()
    }

    /**
     * Sets the bottom bar's controls and the input to the opposite of the argument: passing true
     * disables them and centres the input text, and passing false enables them with start gravity.
     * updateMuteHint passes true for a muted chat and false otherwise.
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

    /**
     * Rechecks entry to the hang-up voice room stored on the room background by onRoomHangUp. If
     * onRoomHangUp has not run yet, the tag is null and nothing is sent.
     */
    override fun onStart() {
        val bean = ViewUtils.getTagData(activity.findViewById<ImageView>(id.family_room_layout_background)) as FamilyHangUpRoomInfoEvent?
        if (bean != null) {
            // A fresh object is used as the request tag, and the handler is built with the same
            // "family_click_room" source that goes into the query.
            val tag = Any()
            val roomId = bean.roomId
            val builder = EventRequestBuilder.create(GetInRoomCheckEvent::class.java)
            builder.requestData.setRequestUrl(Urls.inRoomCheckUrl)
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
     * Stops gift playback and forgets pending gifts. The queue is cleared first, so nothing left
     * over can start once the flag is reset; both animation views are hidden and the load
     * subscription is disposed.
     */
    fun clearGiftAnimation() {
        giftQueue.clear()
        activity.findViewById<SVGAImageView>(id.svga_animation_view).visibility = View.GONE
        val view = activity.findViewById<SVGAImageView>(id.svga_animation_view)
        // The view's own clearsAfterStop setting is passed back in, so the current frame is
        // cleared or kept according to the view's configuration.
        view.stopAnimation(view.clearsAfterStop)
        giftDisposable?.dispose()
        isGiftPlaying = false
        activity.findViewById<SimpleDraweeView>(id.animation_view).visibility = View.GONE
    }

    /**
     * Hides the speaker bar, empties its queue, resets the flag and cancels the display timer, so
     * no queued speaker is shown after this call.
     */
    fun clearSpeakerBar() {
        speakerQueue.clear()
        activity.findViewById<ConstraintLayout>(id.chat_speaker_layout)
            ?.visibility = View.GONE
        isSpeakerPlaying = false
        speakerDisposable?.dispose()
    }

    /**
     * Closes the bottom panel and the keyboard together and deactivates the audio recorder, so
     * recording does not stay active behind a hidden panel.
     */
    fun hideEmojiPanel() {
        KPSwitchConflictUtil.hidePanelAndKeyboard(activity.findViewById<KPSwitchPanelLinearLayout>(id.chat_bottom_emoji_layout))
        setAudioRecordShown(false)
    }

    /**
     * Sends a "short_video" event with an empty bundle through the AbTestManager tracker, which is
     * cast to EventTracker.
     */
    fun openShortVideo() {
        val tracker = AbTestManager.getInstance()
        val bundle = Bundle()
        (tracker.tracker as EventLogger).track("short_video", bundle)
    }

    /**
     * Consumes Back only to close an open bottom panel: returns true after hiding it, and false
     * when it is hidden so the activity handles Back normally.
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
     * Detaches the text watchers, disposes the input and mute subscriptions and hands the activity
     * intent to the presenter. It then reports how long the screen was open, but only if a chat
     * title was known.
     */
    override fun onDestroy() {
        activity.findViewById<EmojiEditText>(id.edit_text)
            .removeTextChangedListener(sendWatcher)
        activity.findViewById<EmojiEditText>(id.edit_text)
            .removeTextChangedListener(mentionWatcher)
        inputDisposable?.dispose()
        muteCountDownDisposable?.dispose()
        chatController.handleIntent(activity.intent)
        val familyName = chatModel?.chatTitle
        if (familyName != null) {
            // Whole seconds since init, using integer division. Example: startTime 1,000,000 ms
            // and leaving at 1,125,400 ms gives 125.
            val duration = (System.currentTimeMillis() - startTime) / 1000
            val logEvent = ViewUtils.createEvent("leave_family_chat_screen")
            ViewUtils.putParam(logEvent, "family_name", familyName)
            ViewUtils.putParam(logEvent, "duration", duration)
            ViewUtils.report(logEvent)
        }
    }

    /**
     * Hides the keyboard so it does not stay up over the next screen.
     */
    override fun onPause() {
        KeyboardUtil.hideKeyboard(activity.findViewById<EmojiEditText>(id.edit_text))
    }

    /**
     * Stops voice playback, drops gift and speaker state, and marks the conversation as no longer
     * being viewed; showChatDetail's posted task sets that flag back to true.
     */
    override fun onStop() {
        AudioPlayer.instance.player.stop()
        clearGiftAnimation()
        clearSpeakerBar()
        ConversationStore.instance.setChatting(false)
    }

    /**
     * Applies the mute state from the chat model. When muted, the outcome depends on the
     * "countDown" JSON in extraData: an invalid countdown is treated as a permanent mute, one
     * already expired by server time triggers a conversation refresh, and otherwise a per-minute
     * ticker updates the remaining time. Any earlier ticker is always disposed first.
     */
    fun updateMuteHint(have_count_down: Boolean) {
        muteCountDownDisposable?.dispose()
        if (have_count_down) {
            // true here disables the bar, because setInputEnabled inverts its argument.
            setInputEnabled(true)
            val json = chatModel?.extraData?.optJson("countDown")
            val cd = CountDown.createFromJson(json)
            // Clearing the text as well as setting the hint removes any draft, so the mute hint is
            // what shows.
            if (!cd.isValid) {
                // Forever
                activity.findViewById<EmojiEditText>(id.edit_text)
                    .setText("")
                activity.findViewById<EmojiEditText>(id.edit_text)
                    .hint = ViewUtils.getString(R.string.chat_mute_forever)
            } else if (cd.isExpiredByServers) {
                // With no chat id, nothing is posted and the hint is left unchanged.
                chatModel?.chatToken?.chatId?.let {
                    Dispatcher.post(RefreshMuteTask(chatController, it))
                }
            } else {
                activity.findViewById<EmojiEditText>(id.edit_text)
                    .setText("")
                activity.findViewById<EmojiEditText>(id.edit_text)
                    .hint = ViewUtils.getString(
                    R.string.chat_mute_count_down_prefix,
                    cd.muteCountDownTextByServers
                )
                // interval(0, 1, MINUTES) emits at once and then every minute, so the consumer
                // refreshes the hint immediately and then once per minute.
                muteCountDownDisposable = Observable.interval(0L, 1L, TimeUnit.MINUTES)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        MuteCountDownConsumer(
                            this,
                            cd
                        )
                    )
            }
        } else {
            // Unmuted: restores the normal hint, re-enables the controls and puts the text back at
            // the start.
            activity.findViewById<EmojiEditText>(id.edit_text)
                .hint = ViewUtils.getString(R.string.chat_edit_hint)
            setInputEnabled(false)
            activity.findViewById<EmojiEditText>(id.edit_text)
                .gravity = Gravity.START
        }
    }

    /**
     * Inserts the message text at the input's cursor; a null message does nothing.
     */
    override fun showError(message: String?) {
        val key = message ?: return
        val index = activity.findViewById<EmojiEditText>(id.edit_text)
            .selectionStart
        activity.findViewById<EmojiEditText>(id.edit_text)
            .text?.insert(index, key)
    }

    /**
     * Forwards to the record fragment's setActive; does nothing before the fragment exists.
     */
    fun setAudioRecordShown(shown: Boolean) {
        audioRecordFragment?.setActive(shown)
    }

    /**
     * Switches the screen to a new intent. The presenter handles it first, then playback, the
     * message list, the gift and speaker queues and the panel are reset, and the chat is reloaded
     * from the activity's current intent.
     */
    override fun handleIntent(intent: Intent) {
        chatController.handleIntent(intent)
        AudioPlayer.instance.player.stop()
        // Submitting an empty list with no scrolling clears the old chat's messages before the new
        // ones load.
        showItems(ArrayList(), false, false, -1, "")
        clearGiftAnimation()
        clearSpeakerBar()
        hideEmojiPanel()
        chatController.initChat(activity.intent)
    }

    /**
     * Finishes the activity.
     */
    override fun onRefresh() {
        activity.finish()
    }

    /**
     * Posted through Dispatcher, so the title is applied later rather than during this call. A
     * null or empty title hides the title view instead of showing blank text.
     */
    override fun setTitle(title: String?) {
        Dispatcher.post(Runnable {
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
     * Plays one gift. When a familyId is known, it first posts a receipt request with the gift's
     * bill id, then loads the gift's SVGA file and starts it with text and images from
     * buildGiftEntity. If the load fails, the flag is reset and the next queued gift starts; the
     * queue is not polled on the success path here.
     */
    fun playGiftAnimation(gift: NormalGift) {
        // Set before anything else, so gifts arriving during the load are queued by showGift.
        isGiftPlaying = true
        val familyId = chatModel?.extraData?.optString("familyId")
        if (familyId != null) {
            val billId = gift.billId
            val request = JsonEventRequest(Any(), NoReceiverJsonEvent::class.java)
            val requestData = request.requestData
            requestData.setRequestUrl(Urls.FAMILY_GIFT_RECEIPT)
            requestData.addQueryData("id", billId)
            requestData.addQueryData("familyId", familyId)
            request.enqueue()
            // Any earlier load still running is disposed, so only the newest gift reaches the
            // view.
            ViewUtils.disposeAll(giftDisposable)
            giftDisposable = SvgaResource.loadSvga(gift.giftKey)
                .compose(ViewUtils::singleToMain)
                .subscribe(
                    Consumer<SVGAVideoEntity> { entity ->
                        activity.findViewById<SVGAImageView>(id.svga_animation_view).visibility = View.VISIBLE
                        val dynamicEntity: SVGADynamicEntity = SvgaResource.buildGiftEntity(gift)
                        activity.findViewById<SVGAImageView>(id.svga_animation_view)
                            .setImageDrawable(SVGADrawable(entity, dynamicEntity))
                        activity.findViewById<SVGAImageView>(id.svga_animation_view).startAnimation()
                    }, Consumer<Throwable> { error ->
                        GiftLoadErrorConsumer.accept(error)
                        isGiftPlaying = false
                        // A failed gift is skipped rather than retried. If the next one also
                        // fails, the recursion continues until the queue is empty.
                        giftQueue.poll()?.let { playGiftAnimation(it) }
                    }
                )
        }
    }

    /**
     * Triggers the red-packet button's click handler each time the screen resumes.
     */
    override fun onResume() {
        activity.findViewById<ImageButton>(id.red_packet).performClick()
    }

    /**
     * Renders a chat's details. It stores the model, switches the bottom and top bars to family
     * styling, loads the background and applies the mute state. It then runs FamilyChatTask and
     * posts afterTask, which loads messages, sends the family requests and toggles the free-chat
     * reminder. A null model returns before anything changes.
     */
    override fun showChatDetail(model: FamilyChatIntentModel?) {
        val chatIntentModel = model ?: return
        chatModel = chatIntentModel
        // The family variant of the record button replaces the plain one, and the toolbar takes
        // the primary colours with light icons.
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
        // A nobody user gets a transparent image request. Any other user gets a blurred
        // full-screen avatar, with a blurred 56×56 version loaded first as its low-resolution
        // image, both under the overlay drawable.
        val user = User.NOBODY
        if (user.isNobody) {
            val builder = ImageParams.Builder<Any>()
            builder.transparent = true
            builder.setUrl("")
            val args = builder.build()
            ImageLoader.load(background, args)
        } else {
            val builder = UserImageParams.Builder()
            builder.setUser(user, 56, 56)
            builder.postprocessor = IterativeBoxBlurPostProcessor(2, 4)
            builder.overlayRes = R.drawable.chat_background_overlay_shape
            val foreground = builder.build()
            val builder1 = UserImageParams.Builder()
            builder1.setUser(user, ScreenInfo.widthDp, ScreenInfo.heightDp)
            builder1.postprocessor = IterativeBoxBlurPostProcessor(2, 4)
            builder1.overlayRes = R.drawable.chat_background_overlay_shape
            builder1.lowResParam = foreground
            ImageLoader.load(background, builder1.build())
        }
        // update top bars
        activity.findViewById<ImageButton>(id.red_packet).visibility = View.VISIBLE
        activity.findViewById<TextView>(id.speaker).visibility = View.VISIBLE
        activity.findViewById<ImageButton>(id.tease).visibility = View.GONE
        activity.findViewById<ImageButton>(id.call).visibility = View.GONE
        // The top-1 frame is shown only for a family chat.
        activity.findViewById<FrameLayout>(id.family_top1_layout).visibility = if ((chatController.chatIntent?.isFamilyChat() == true)) View.VISIBLE else View.GONE
        updateMuteHint(chatIntentModel.muted)
        // Runs after the synchronous setup. The load block can end early through return@load, but
        // the guest reminder code after it still runs.
        val afterTask = Runnable {
            val controller = chatController
            run load@{
                val chatId = controller.chatIntent?.chatToken?.chatId ?: return@load
                val model = controller.chatIntent ?: return@load
                // The chat subtitle is taken as the message id to centre the list on, and cleared
                // so a second run will not jump there again. A null subtitle ends the load block
                // here, skipping the fetches and setChatting below.
                val messageId = model.chatSubtitle
                model.chatSubtitle = ""
                if (messageId == null) {
                    return@load
                }
                // Decides what to load. Example: chatId "c1" with messageId "m9" loads around that
                // message; "c1" with "" loads the 20 messages around the chat; an empty chatId
                // posts an empty list update so the screen still refreshes.
                if (!(chatId.isEmpty() || messageId.isEmpty())) {
                    MessageData.instance.loadAroundMessageId(chatId, messageId)
                } else if (!TextUtils.isEmpty(chatId)) {
                    MessageData.instance.loadAround(chatId, 20)
                } else {
                    MessageListUpdateEvent(controller.chatIntent?.chatToken, emptyList(), true, false, -1).post()
                }
                if ((controller.chatIntent?.isFamilyChat() == true)) {
                    // The stored unread count becomes the mention counter, then it is zeroed and
                    // saved so it is shown only once.
                    val conversation = ConversationStore.instance.getConversation(chatId)
                    if (conversation != null) {
                        controller.view.selectPage(conversation.badgeCount)
                        conversation.badgeCount = 0
                        ConversationStore.instance.save(conversation)
                    }
                    // A missing familyId ends the load block before the top-1 and room requests,
                    // and also skips the title, the analytics and setChatting.
                    val familyId = controller.chatIntent?.extraData?.optString("familyId") ?: return@load
                    // Both requests use the presenter's lock as their tag; the room answer comes
                    // back through onRoomHangUp.
                    val top1Request = JsonEventRequest(controller.lock, FamilyBoardTop1Event::class.java)
                    val top1RequestData = top1Request.requestData
                    top1RequestData.addQueryData("id", familyId)
                    top1RequestData.addQueryData("chatId", chatId)
                    top1RequestData.setRequestUrl(Urls.FAMILY_BOARD_TOP1)
                    top1Request.enqueue()
                    val roomRequest = JsonEventRequest(controller.lock, FamilyHangUpRoomInfoEvent::class.java)
                    roomRequest.requestData.setRequestUrl(Urls.FAMILY_HANG_UP_ROOM_INFO)
                    roomRequest.requestData.addQueryData("familyId", familyId)
                    roomRequest.enqueue()
                }
                val current = controller.chatIntent
                // A private chat asks for the relationship with the other user; any other chat
                // sets the title and reports entry.
                if (current != null && current.isPrivateChat()) {
                    val toUid = controller.chatIntent?.chatToken?.uid
                    if (toUid != null) {
                        RelationshipRequests.requestRelationship(controller.lock, toUid)
                    }
                } else {
                    controller.view.setTitle(controller.chatIntent?.chatTitle)
                    (controller.activity.intent.getStringExtra("family_id") ?: "").length
                    val intentModel = controller.chatIntent
                    val familyName = intentModel?.chatTitle
                    val from = intentModel?.chatExtra
                    if (familyName != null && from != null) {
                        // Source mapping: "my-family" or "family" becomes "family_page", and any
                        // other non-null value becomes "chat". A null value skips the event.
                        val source = if ("my-family" != from && "family" != from) "chat" else "family_page"
                        val logEvent = ViewUtils.createEvent("enter_family_chat")
                        ViewUtils.putParam(logEvent, "family_name", familyName)
                        ViewUtils.putParam(logEvent, "from", source)
                        ViewUtils.report(logEvent)
                    }
                }
                // Pairs with setChatting(false) in onStop.
                ConversationStore.instance.setChatting(true)
            }
            val model = chatModel
            if (model != null) {
                // A guest whose extras request the free-chat reminder sees the join banner with a
                // click handler for the family. return@Runnable then skips the hide below, so the
                // banner stays up even when no familyId was found.
                if (model.isGuest()) {
                    val extra = model.extraData
                    if (extra != null && extra.optBoolean("remindJoinFamilyForFreeChat")) {
                        val familyId = chatModel?.extraData?.optString("familyId")
                        if (familyId != null) {
                            activity.findViewById<ConstraintLayout>(id.remind_join_family_for_free_chat)
                                .visibility = View.VISIBLE
                            ViewUtils.bind(
                                activity.findViewById<Button>(id.join_family_for_free_button),
                                FreeChatJoinClick(
                                    familyId,
                                    this
                                )
                            )
                        }
                        return@Runnable
                    }
                }
                activity.findViewById<ConstraintLayout>(id.remind_join_family_for_free_chat)
                    .visibility = View.GONE
            }
        }
        // Runs synchronously, before afterTask is posted, so its work happens first.
        FamilyChatTask(chatIntentModel).invoke()
        Dispatcher.post(afterTask)
        // 势力Top1礼物
        chatModel?.extraData?.optString("familyId")?.let {
            ViewUtils.bindFamilyTop1(activity.findViewById<FrameLayout>(id.family_top1_layout), it)
        }
    }

    /**
     * Updates the stored model and mute hint only, without restyling or reloading; a null model is
     * ignored.
     */
    override fun showChatIntent(intentModel: FamilyChatIntentModel?) {
        val chatIntentModel = intentModel ?: return
        chatModel = chatIntentModel
        updateMuteHint(chatIntentModel.muted)
    }

    /**
     * Shows a toast only: enabled selects the speak-off text and disabled the speak-on text.
     */
    override fun setEnabled(enabled: Boolean) {
        Toaster.getInstance().show(if (enabled) R.string.family_room_speaker_speak_off_toast else R.string.family_room_speaker_speak_on_toast)
    }

    /**
     * Loads the ride's SVGA file and plays it on the riding view. Image payloads fill images, and
     * text payloads fill text drawn in a yellow #FFF688 paint at 14 px, with optional colour and
     * size overrides. Any earlier load is disposed first; load errors are only printed.
     */
    fun playRidingAnimation(ride: EnterRidingModel) {
        ViewUtils.disposeAll(ridingDisposable)
        ridingDisposable = SvgaResource.loadSvga(ride.animKey)
            .compose(ViewUtils::singleToMain)
            .subscribe(
                Consumer<SVGAVideoEntity> { entity ->
                    isRidingPlaying = true
                    activity.findViewById<SVGAImageView>(id.svga_animation_riding).visibility = View.VISIBLE
                    val ridingView = activity.findViewById<SVGAImageView>(id.svga_animation_riding)
                    val payloads = ride.payloads
                    val dynamicEntity = SVGADynamicEntity()
                    // A new paint is built for each payload, so overrides on one text never leak
                    // into the next.
                    if (payloads.size > 0) {
                        for (payload in payloads) {
                            val paint = TextPaint()
                            paint.color = Color.parseColor("#FFF688")
                            val system = Resources.getSystem()
                            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the value is used as raw
                            // pixels without density scaling.
                            paint.textSize = TypedValue.applyDimension(0, 14.0f, system.displayMetrics)
                            paint.textAlign = Paint.Align.CENTER
                            paint.isAntiAlias = true
                            // Payloads with no type are skipped; types other than "image" and
                            // "text" are ignored here.
                            val type = payload.type ?: continue
                            when (type) {
                                "image" -> dynamicEntity.setDynamicImage(payload.value, payload.key)
                                "text" -> {
                                    try {
                                        // A colour that cannot be parsed keeps the default yellow.
                                        // A size that is not a number keeps 14 px. Example:
                                        // textColor "#FF0000" with textSize "abc" draws red at 14
                                        // px.
                                        paint.color = Color.parseColor(payload.textColor)
                                    } catch (e2: IllegalArgumentException) {
                                        e2.printStackTrace()
                                    }
                                    try {
                                        val textSize = payload.textSize.toFloat()
                                        val system1 = Resources.getSystem()
                                        paint.textSize = TypedValue.applyDimension(0, textSize, system1.displayMetrics)
                                    } catch (e2: NumberFormatException) {
                                        e2.printStackTrace()
                                    }
                                    dynamicEntity.setDynamicText(payload.value, paint, payload.key)
                                }
                            }
                        }
                    }
                    ridingView.setImageDrawable(SVGADrawable(entity, dynamicEntity))
                    // The tips bar shows only when some payload has type "tips", and then shows
                    // the ride's tips text.
                    if (ride.payloads.none { it.type == "tips" }) {
                        activity.findViewById<ConstraintLayout>(id.tips_layout).visibility = View.GONE
                    } else {
                        activity.findViewById<ConstraintLayout>(id.tips_layout).visibility = View.VISIBLE
                        activity.findViewById<TextView>(id.tips_text).text = ride.getTipsText()
                    }
                    activity.findViewById<SVGAImageView>(id.svga_animation_riding).startAnimation()
                }, PrintStackTraceConsumer
            )
    }

    /**
     * Submits a message list to the adapter's differ in one of three ways: centred on a given
     * message, scrolled to the bottom after commit, or unchanged. The refresh spinner is always
     * stopped first.
     */
    override fun showItems(
        messageList: List<MessageItem>,
        scrollToBottomAfterUpdate: Boolean,
        showPosition: Boolean,
        messagePosition: Int,
        messageId: String?
    ) {
        activity.findViewById<SwipeRefreshLayout>(id.swipe_refresh_layout)
            .isRefreshing = false
        // A request to scroll to the bottom is dropped when the list already has items, can still
        // scroll down (the user has scrolled up), and the new list's first item is not a
        // SpecialMessageItem. This stops incoming messages from pulling a reader away from older
        // messages.
        var scrollToBottom = scrollToBottomAfterUpdate
        // disable scrolling to bottom if the message is scrolled
        if (messageAdapter.itemCount > 0
            && activity.findViewById<RecyclerView>(id.message_recyclerview)
                .canScrollVertically(1)
            && messageList.isNotEmpty()
            && messageList[0] !is SpecialMessageItem
        ) {
            scrollToBottom = false
        }
        // update the message list and scroll to the right position
        if (showPosition) {
            // A negative messagePosition submits nothing, so the displayed list is left as it was.
            if (messagePosition >= 0) {
                // Position is the last index whose message id equals messageId, and stays 0 when
                // none match. Example: ids a, b, c with messageId "b" gives 1.
                var position = 0
                messageList.forEachIndexed { index, item ->
                    if (item.message.id == messageId) {
                        position = index
                    }
                }
                (messageAdapter as MessageListController).differ.submit(
                    ListUpdate.create(
                        messageList,
                        ScrollToPositionTask(this, Ref.IntRef().also { it.element = position }, messageList)
                    )
                )
            }
        } else if (scrollToBottom) {
            (messageAdapter as MessageListController).differ.submit(ListUpdate.create(
                messageList, object : MessageListController.MessageScrollCallback {
                    // After the diff commits, waits 50 ms, then calls scrollToBottom, which posts
                    // a further 100 ms delay, so the scroll runs about 150 ms after commit.
                    override fun onCommitted() {
                        activity.findViewById<RecyclerView>(id.message_recyclerview)
                            .postDelayed({
                                scrollToBottom(this@FamilyViewController)
                            }, 50L)
                    }
                }
            ))
        } else {
            (messageAdapter as MessageListController).differ.submit(
                ListUpdate.create(
                    messageList,
                    null
                )
            )
        }
    }

    /**
     * Shows one speaker entry: avatar, name, message, sex and age, generosity level, VIP icon and
     * start time. It then hides the bar after countdown.duration seconds and plays the next queued
     * entry, if any.
     */
    fun playSpeaker(model: SpeakerModel) {
        isSpeakerPlaying = true
        activity.findViewById<ConstraintLayout>(id.chat_speaker_layout)?.visibility = View.VISIBLE
        ImageLoader.loadAvatar(activity.findViewById<UserAvatarDraweeView>(id.speaker_avatar), model.user, 40)
        // Avatars of users not in the memory cache get setDecoration called on them.
        if (!(UserCache.instance.fetchFromMemory(model.user.uid) != null)) {
            activity.findViewById<UserAvatarDraweeView>(id.speaker_avatar).setDecoration()
        }
        activity.findViewById<UserNameTextView>(id.speaker_name)?.setUser(model.user)
        activity.findViewById<EmojiTextView>(id.message_text_view)?.text = model.message
        activity.findViewById<UserSexAgeTextView>(id.speaker_sex_and_age)?.bind(model.user)
        activity.findViewById<TextView>(id.speaker_generosity_level)
            .visibility = if (model.generosityLevel == 0) View.GONE else View.VISIBLE
        activity.findViewById<TextView>(id.speaker_generosity_level)
            .text = "Lv." + model.generosityLevel
        val vipBuilder = ImageParams.Builder<Any>()
        vipBuilder.setUrl(model.vip.icon)
        vipBuilder.widthInDP = 40
        vipBuilder.heightInDP = 20
        ImageLoader.load(activity.findViewById<SimpleDraweeView>(id.speaker_vip_icon), vipBuilder.build())
        activity.findViewById<TextView>(id.speaker_time_desc)?.text =
            ViewUtils.formatTime(model.countdown.startTime.time)
        // Observable.timer emits once after the duration. Replacing speakerDisposable here is safe
        // only because showMemberInfo starts a new entry just when isSpeakerPlaying is false.
        speakerDisposable = Observable.timer(model.countdown.duration, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<Long> {
                activity.findViewById<ConstraintLayout>(id.chat_speaker_layout)?.visibility = View.GONE
                isSpeakerPlaying = false
                // Disposed inside its own callback, after it has fired, then the next entry is
                // polled; an empty queue leaves the bar hidden.
                speakerDisposable?.dispose()
                if (!speakerQueue.isEmpty()) {
                    playSpeaker(speakerQueue.poll())
                }
            })
    }

    /**
     * Dismisses the loading dialog shown by hideKeyboard, only while the activity is still alive.
     */
    override fun onReset() {
        if (!activity.isFinishing && !activity.isDestroyed) {
            loadingDialog?.dismiss()
        }
    }

    override fun showUser(user: User) {
        currentUser = user
    }

    /**
     * Starts the gift at once when idle, otherwise queues it behind the one playing.
     */
    override fun showGift(gift: NormalGift) {
        if (isGiftPlaying) {
            giftQueue.offer(gift)
        } else {
            playGiftAnimation(gift)
        }
    }

    /**
     * Shows one cross-channel banner that slides in over one second, stays for the countdown, then
     * slides out over one second. Example: duration 10 scrolls for 20,000 ms and repeats the
     * message 3 times (10 / 10 × 3). Banners that arrive while one is showing are dropped, and
     * null is ignored.
     */
    override fun showChannelMessage(channelMessage: AllChannelMessageItem?) {
        val item = channelMessage ?: return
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
            // The scroll timer runs for twice the stay time, in milliseconds, and ticks every 25
            // ms.
            val total = item.countDown.duration * 1000L * 2
            // Integer division: any duration under 10 gives 0 repeats, so the range 1..0 is empty
            // and the message text is empty.
            val offset = item.countDown.duration / 10
            if (message != null) {
                var text = ""
                val repeat = offset * 3L
                for (index in 1L..repeat) {
                    text += item.message
                }
                TextHighlighter.setText(message, text, R.color.colorDanMuHint)
            }

            // BlockTouchListener is set on the scroll view so that the timer alone moves it.
            scrollView?.setOnTouchListener(BlockTouchListener)

            ChannelMessageScrollTimer(message, scrollView, total, total, 25L).start()

            clickIcon?.setOnClickListener(ChannelMessageClick(this@FamilyViewController))
            activity.findViewById<LinearLayout>(id.all_channel_messages_layout)?.addView(itemView)

            // slide in, stay for the countdown, then slide out
            val enterAnim = ViewAnimator.animate(itemView)
            enterAnim.property("translationX", ScreenInfo.widthPx + 0.0f, 0.0f)
            enterAnim.property("alpha", 0.0f, 1.0f)
            enterAnim.duration(1000L)
            enterAnim.interpolator(AccelerateDecelerateInterpolator())
            // The enter animation's start listener is ChannelMessageEnd and the exit animation's
            // stop listener is ChannelMessageRestore, so those listeners bound each banner.
            enterAnim.onStart(ChannelMessageEnd(this@FamilyViewController))
            val stayAnim = enterAnim.thenAnimate(itemView)
            val scales = floatArrayOf(1.0f, 1.0f)
            // A scale of 1 to 1 changes nothing visible; it exists to give the chain a step
            // lasting the countdown.
            stayAnim.property("scaleX", *scales)
            stayAnim.property("scaleY", *scales)
            stayAnim.duration(item.countDown.duration * 1000L)
            val exitAnim = stayAnim.thenAnimate(itemView)
            exitAnim.property("translationX", 0.0f, -ScreenInfo.widthPx + 0.0f)
            exitAnim.duration(1000L)
            exitAnim.onStop(ChannelMessageRestore(this@FamilyViewController)).start()
        }
    }

    /**
     * Shows sticker search results for the current input. Results are dropped when the input no
     * longer matches searchKey, and the strip is hidden for null results, a disabled config, or
     * empty input when the config does not allow showing it.
     */
    override fun showStickers(searchKey: Any?, result: List<ChatSearchStickerItem>?, isFinal: Boolean) {
        if (activity.isDestroyed) {
            return
        }
        if (result != null && ChatInfoData.getConfig().enabled) {
            if (activity.findViewById<EmojiEditText>(id.edit_text).length() <= 0
                && !ChatInfoData.getConfig().showOnEmptyInput()
            ) {
                activity.findViewById<RecyclerView>(id.chat_search_sticker_recycler_view)
                    .visibility = View.GONE
                return
            }
            // Only results for the text still in the input are shown. Stale results return without
            // hiding the strip, so newer results already on screen stay visible.
            if (TextUtils.equals(activity.findViewById<EmojiEditText>(id.edit_text).text, searchKey.toString())) {
                // The helper is told whether this page was empty and final; the strip is then
                // reset to its start before the items are replaced.
                stickerHelper?.onLoaded(result.isEmpty(), isFinal)
                activity.findViewById<RecyclerView>(id.chat_search_sticker_recycler_view)
                    .visibility = View.VISIBLE
                activity.findViewById<RecyclerView>(id.chat_search_sticker_recycler_view)
                    .scrollToPosition(0)
                stickerAdapter.setItems(result)
                stickerAdapter.notifyDataSetChanged()
            }
            return
        }
        activity.findViewById<RecyclerView>(id.chat_search_sticker_recycler_view)
            .visibility = View.GONE
    }

    /**
     * Acts on an intimacy check for the current chat partner. A passed check opens the camera,
     * starts a video call or starts a voice call, depending on where; a failed check shows the
     * intimacy dialog. Nothing happens without a chat model and partner.
     */
    override fun onIntimacyChecked(event: CheckIntimacyEvent) {
        chatModel?.let { model ->
            model.user?.let { partner ->
                if (event.pass) {
                    val where = event.where
                    if (where == IntimacyData.WHERE.CHAT_SEND_VIDEO.type) {
                        Router.instance.openCamera(activity, 1)
                        openShortVideo()
                    } else if (where == IntimacyData.WHERE.VIDEO_CALL.type) {
                        val toUid = partner.uid
                        val from = model.chatExtra
                        val callback = VideoCallParamCallback(chatController, model)
                        // During an active call, only a toast is shown. Otherwise the call state
                        // is reset, the peer's online status is queried over RTM, and a 5,000 ms
                        // timeout task is posted alongside the query.
                        if (CallState.instance.isCalling()) {
                            Toaster.getInstance().show(R.string.call_is_calling_toast)
                        } else {
                            CallState.instance.reset()
                            ViewUtils.report(ViewUtils.createEvent("video_call_query_online_status"))
                            val manager = ProxyHolder.instance.rtmClientHolder
                            val starter = VideoCallStarter(toUid, callback, from)
                            manager.rtmClient?.queryPeersOnlineStatus(
                                CollectionUtils.setOf(toUid),
                                PeerOnlineStatusCallback(starter, toUid)
                            )
                            Dispatcher.postDelayed(VideoCallQueryTimeout, 5000L)
                        }
                    } else if (where == IntimacyData.WHERE.VOICE_CALL.type) {
                        // Voice calls skip the online check and ask directly for call parameters.
                        ViewUtils.report(ViewUtils.createEvent("voice_call_get_call_param_request_start"))
                        CallData.getCallParams(
                            partner.uid,
                            VoiceCallParamCallback(
                                chatController,
                                model
                            )
                        )
                    }
                } else {
                    if (event.dialog.valid) {
                        // The dialog is shown only from STARTED onwards, because committing a
                        // fragment after the state has been saved throws.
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

    override fun showText(content: String?) {
        val mentionDoc = content ?: return
        val index = activity.findViewById<EmojiEditText>(id.edit_text)
            .selectionStart
        activity.findViewById<EmojiEditText>(id.edit_text)
            .text?.insert(index, "$mentionDoc ")
    }

    /**
     * Null ids are passed to the invite dialog as empty strings.
     */
    override fun showPair(gameId: String?, toUid: String?) {
        GameInviteDialog.show(activity.supportFragmentManager, gameId ?: "", toUid ?: "")
    }

    /**
     * Zero or a negative count hides the mention counter; a positive count shows it with the tip
     * text, for example 3 gives the tip with "3".
     */
    override fun selectPage(count: Int) {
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

    override fun onPageSelected() {
    }

    /** The open chat's conversation changed (a mute ran out): the model and mute hint are updated. */
    override fun removeMessage(chatIntent: FamilyChatIntentModel) {
        showChatIntent(chatIntent)
    }

    override fun setLoading(flag: Boolean) {
    }

    override fun showRoom(room: Room?) {
    }

    /**
     * Loads the top-1 avatar at 20 dp: a nobody user gets the empty-board drawable cropped to a
     * circle, and others get their avatar with the default icon as placeholder. Null items are
     * ignored.
     */
    override fun showBoardItem(item: FamilyBoardItem?) {
        val familyBoInfo = item ?: return
        val top1Avatar = familyBoInfo.user
        val args: ImageLoadParam = if (top1Avatar.isNobody) {
            val builder = ImageParams.Builder<Any>()
            builder.setUrl("res:///" + R.drawable.family_girl_board_first_empty)
            builder.setSize(20)
            builder.circle = true
            builder.build()
        } else {
            val builder = UserImageParams.Builder()
            builder.setUser(familyBoInfo.user, 20, 20)
            builder.placeholderRes = R.drawable.user_default_icon
            builder.build()
        }
        ImageLoader.load(activity.findViewById<UserAvatarDraweeView>(id.family_girl_board_top1_avatar), args)
    }

    override fun setEditable(flag: Boolean) {
    }

    override fun setStatusText(fuid: String?, followed: Boolean) {
    }

    override fun showSelection(indicatorSet: MutableSet<String>?) {
    }

    /**
     * Plays the ride at once when idle, otherwise queues it; null is ignored.
     */
    override fun showDetail(ride: EnterRidingModel?) {
        val model = ride ?: return
        if (isRidingPlaying) {
            ridingQueue.offer(model)
        } else {
            playRidingAnimation(model)
        }
    }

    /**
     * Renders the hang-up voice room. It fills the seats, shows settings only for roles with
     * ordinal 0 or 1, and shows the room block only when both roomId and channelId are non-empty.
     * It also stores the event on the background so onStart can recheck entry.
     */
    override fun onRoomHangUp(event: FamilyHangUpRoomInfoEvent) {
        val role = chatModel?.extraData?.optString("role")?.let { FamilyRole.from(it) }

        seatAdapter.setItems(event.seatList)

        val settingsView = activity.findViewById<TextView>(id.settings)
        val boardView = activity.findViewById<ConstraintLayout>(id.family_voice_room_layout)
        if (role != null && (role.ordinal == 0 || role.ordinal == 1)) {
            settingsView.visibility = View.VISIBLE
            boardView.visibility = if ((event.roomId.isEmpty() || event.channelId.isEmpty())) View.GONE else View.VISIBLE
        } else {
            settingsView.visibility = View.GONE
            boardView.visibility = if ((event.roomId.isEmpty() || event.channelId.isEmpty())) View.GONE else View.VISIBLE
        }

        val animMic = activity.findViewById<TextView>(id.desc)
        // Seat padding: no seats shows the server message plus one empty NOBODY seat; 1 to 5 seats
        // clears the text and appends one empty seat; 6 or more shows the seats as they are.
        if (event.seatList.size == 0) {
            animMic.text = event.message
            seatAdapter.items.add(
                FamilyVoiceRoomSeatItem(
                    User.NOBODY.toJson()
                )
            )
        } else if (event.seatList.size < 6) {
            animMic.text = ""
            seatAdapter.items.add(
                FamilyVoiceRoomSeatItem(
                    User.NOBODY.toJson()
                )
            )
        } else {
            animMic.text = ""
        }
        // One full refresh after setItems and any appended seat, since the padding is added
        // straight to items.
        seatAdapter.notifyDataSetChanged()

        ViewUtils.setTagData(activity.findViewById<ImageView>(id.family_room_layout_background), event)
    }

    /**
     * Queues or shows a speaker entry only in a family chat with a known familyId. A
     * "familySpeaker" entry from a different family is dropped.
     */
    override fun showMemberInfo(item: SpeakerModel?) {
        val speaker = item ?: return
        if ((chatController.chatIntent?.isFamilyChat() == true)) {
            chatModel?.extraData?.optString("familyId")?.let { familyId ->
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

    /**
     * Shows the send button when the input has text and the toast button when it is empty, so
     * exactly one of them is visible.
     */
    inner class SendButtonWatcher : SimpleTextWatcher() {

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            activity.findViewById<TextView>(id.send).visibility =
                if (TextUtils.isEmpty(s)) View.GONE else View.VISIBLE
            activity.findViewById<ImageButton>(id.toast_button).visibility =
                if (TextUtils.isEmpty(s)) View.VISIBLE else View.GONE
        }
    }

    /**
     * Reacts when the text's last character is "@": reports a family_mention event, then opens the
     * member list for the family and role from the intent's extras. If either extra is missing,
     * the event is still reported but the list is not opened.
     */
    inner class MentionWatcher : SimpleTextWatcher() {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            val text = s.toString()
            // Only the final character is checked, so deleting back to end on an "@" also triggers
            // it.
            val lastChar = if (text.isEmpty()) null else text[text.length - 1]

            if (lastChar?.toString() == "@") {
                // 进入家族@页面
                chatModel?.chatTitle?.let {
                    val logEvent = ViewUtils.createEvent("family_mention")
                    ViewUtils.putParam(logEvent, "family_name", it)
                    ViewUtils.report(logEvent)
                }
                val familyId = chatController.chatIntent?.extraData?.optString("familyId") ?: return
                val role =
                    chatController.chatIntent?.extraData?.optString("role")?.let { FamilyRole.from(it) } ?: return
                Router.instance.openFamilyMemberList(chatController.activity, familyId, role, 0)
            }
        }
    }

    companion object {

        /**
         * Opens or switches to the audio-record panel, adding the record fragment the first time.
         * A closed panel opens on the record group. An open panel showing another group switches
         * to recording, and an open panel already on recording closes, so repeated taps toggle.
         */
        @JvmStatic
        fun toggleAudioRecordPanel(controller: FamilyViewController) {
            if (!controller.activity.isDestroyed && controller.audioRecordFragment == null) {
                val fragment = AudioRecordFragment.newInstance()
                controller.audioRecordFragment = fragment
                // The recorder gets the presenter's lock as its audio source. The commit is
                // asynchronous, so the fragment is attached after this call returns.
                fragment.audioSource = controller.chatController.lock
                val supportFragmentManager = controller.activity.supportFragmentManager
                val transaction = supportFragmentManager.beginTransaction()
                transaction.add(R.id.chat_media_audio_record_layout, fragment)
                transaction.commit()
            }
            val panel = controller.activity.findViewById<KPSwitchPanelLinearLayout>(id.chat_bottom_emoji_layout)
            if (panel.visibility != View.VISIBLE) {
                controller.showOnlyGroup(controller.activity.findViewById<FrameLayout>(id.chat_media_audio_record_layout))
                controller.setAudioRecordShown(true)
                KPSwitchConflictUtil.showPanel(controller.activity.findViewById<KPSwitchPanelLinearLayout>(id.chat_bottom_emoji_layout))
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
         * Defers the scroll by 100 ms through Dispatcher, giving the list time to lay out its new
         * items first.
         */
        @JvmStatic
        fun scrollToBottom(controller: FamilyViewController) {
            Dispatcher.postDelayed(ScrollToBottomRunnable(controller), 100L)
        }
    }
}
