/*
 * Drives the chat screen's view layer: it implements ChatView for a ChatPresenter that it creates
 * with itself and the hosting ChatActivity, and it looks up every widget through
 * activity.findViewById on each use. The init block, which runs after every property initializer,
 * wires the message list, the sticker and auto-fill lists, the input watchers and all click
 * listeners, then asks the presenter to handle the launch intent. The presenter calls back into
 * setChatModel, showMessagePage, showIntimacy and the other overrides, which toggle visibility and
 * feed adapters. Gift animations go through one SVGA view guarded by giftAnimating and a
 * pendingGifts queue, and per-conversation tips are read from and written to userStorage under
 * keys suffixed with the peer uid.
 */
package com.obvovik.lanling.feature.chat.controller

import android.Manifest
import android.app.ProgressDialog
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.emoji.widget.EmojiEditText
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.flexbox.FlexboxLayout
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAVideoEntity
import com.tbruyelle.rxpermissions2.RxPermissions
import com.tencent.mmkv.MMKV
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.model.User
import com.obvovik.base.view.list.SafeLinearLayoutManager
import com.obvovik.lanling.R
import com.obvovik.lanling.event.chat.AutoFillTextEvent
import com.obvovik.lanling.event.chat.MessageListUpdateEvent
import com.obvovik.lanling.event.chat.intimacy.CheckIntimacyEvent
import com.obvovik.lanling.feature.chat.activity.ChatActivity
import com.obvovik.lanling.feature.chat.data.ChatInfoData
import com.obvovik.lanling.feature.chat.data.intimacy.IntimacyData
import com.obvovik.lanling.feature.chat.model.ChatAutoFillItem
import com.obvovik.lanling.feature.chat.model.ChatSearchStickerItem
import com.obvovik.lanling.feature.chat.model.boardcast.AllChannelMessageItem
import com.obvovik.lanling.feature.chat.model.relationship.Intimacy
import com.obvovik.lanling.feature.chat.presenter.ChatPresenter
import com.obvovik.lanling.feature.gift.FamilyChatGiftBottomSheetDialog as ChatGiftBottomSheetDialog
import com.obvovik.lanling.feature.gift.model.NormalGift
import com.obvovik.lanling.feature.room.data.RoomData
import com.obvovik.lanling.feature.voicecall.data.CallData
import com.obvovik.lanling.router.Router
import com.obvovik.lanling.view.UserAvatarDraweeView
import com.obvovik.lanling.view.text.UserNameTextView
import app.chat.adapter.ChatMessageAdapter
import app.chat.paging.MessageCache
import app.chat.relationship.request.RelationshipRequests
import app.chat.intimacy.dialog.IntimacyNotEnoughDialog
import chat.item.holder.ChatAutoFillTextHolder as AutoFillTextViewHolder
import chat.item.holder.ChatItemRegistry
import app.chat.holder.sticker.SearchStickerViewHolder
import app.chat.tease.TeaseViewHolder
import app.chat.listener.AutoFillFetcher
import app.chat.listener.AutoFillVisibilityConsumer
import app.chat.listener.ChatNavigateClickListener
import app.chat.listener.ChatTouchListener
import family.chat.handler.TouchConsumeListener as ConsumeTouchListener
import app.chat.listener.EmojiPanelFocusListener
import family.chat.handler.PrintErrorConsumer as ErrorPrinter
import app.chat.listener.LoadMoreStickerListener
import app.chat.listener.MentionDeleteKeyListener
import app.chat.listener.PermissionDeniedConsumer
import app.chat.listener.RefreshListener
import family.chat.handler.ScrollCountDownTimer
import app.chat.listener.ScrollToLastRunnable
import app.chat.listener.SearchStickerConsumer
import app.chat.listener.StartListener
import app.chat.listener.StopListener
import family.chat.handler.ToStringMapper as StringifyFunction
import app.chat.listener.SvgaAnimationCallback
import app.chat.intent.ChatIntentModel
import app.chat.message.ChatMessageItem
import chat.message.body.BaseMessage
import profile.statement.StatementItem
import app.chat.presenter.tasks.ChatEventHandler
import app.chat.presenter.tasks.VoiceCallParamsConsumer
import app.chat.view.ChatView
import app.common.audio.VoicePlayManager
import app.common.text.TextEffectUtils
import app.data.UserData
import common.util.ViewUtils
import app.game.GameInviteDialog
import app.dalbevik.request.GiftRequests
import app.cache.task.ConversationManager
import app.image.ImageLoader
import app.image.ImageParam
import app.image.UserImageParam
import base.stat.EventTracker as EventLogger
import app.util.AbTestManager
import app.main.ui.widget.audio.AudioRecordFragment
import app.config2.GiftSvgaCache
import app.storage.defaultStorage
import app.storage.userStorage
import app.ui.list.StickerSearchController
import app.ui.list.diff.MessageItemFactory
import app.ui.list.diff.MessageListController
import app.text.SimpleTextWatcher
import unnamed.ChatTipClickListener
import unnamed.StringFilterPredicate
import `in`.srain.cube.views.CheckImageButton
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.util.ArrayList
import java.util.Queue
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import app.util.ScreenInfo
import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil
import cn.dreamtobe.kpswitch.util.KeyboardUtil
import com.github.florent37.viewanimator.ViewAnimator
import com.jakewharton.rxbinding2.widget.RxTextView
import app.image.IterativeBoxBlurPostProcessor
import app.async.AsyncTasks
import app.ui.list.ViewTypeAdapter
import platform.core.kit.thread.Dispatcher
import com.normevo.aiyu.R as AppR
import com.obvovik.lanling.feature.chat.controller.FinishClickListener as ToolbarBackListener
import com.obvovik.lanling.feature.chat.controller.OpenProfileListener as ToolbarMoreListener
import com.obvovik.lanling.feature.chat.controller.ChatViewControllerInitBind3 as IntimacyLayoutListener
import com.obvovik.lanling.feature.chat.controller.ChatViewControllerInitBind9 as SendListener
import com.obvovik.lanling.feature.chat.controller.GiftClickListener as GiftListener
import com.obvovik.lanling.feature.chat.controller.CallIconClickListener as CallListener
import com.obvovik.lanling.feature.chat.controller.EmojiToggleListener as ToastButtonListener
import com.obvovik.lanling.feature.chat.controller.EmojiPanelToggleListener as EmojiListener
import com.obvovik.lanling.feature.chat.controller.AudioRecordToggleListener as AudioListener
import com.obvovik.lanling.feature.chat.controller.CameraClickListener as AlbumListener
import com.obvovik.lanling.feature.chat.controller.VideoSendClickListener as CameraListener
import com.obvovik.lanling.feature.chat.controller.VideoCallTipClickListener as VideoCallTipListener
import com.obvovik.lanling.feature.chat.controller.ChatViewControllerInitBind24 as VideoCallTipCloseListener
import com.obvovik.lanling.feature.chat.controller.ChatViewControllerInitBind25 as ToastListener
import com.obvovik.lanling.feature.chat.controller.ChatViewControllerInitBind26 as RiskListener
import com.obvovik.lanling.feature.chat.controller.ChatViewControllerInitBind27 as GuardTipCloseListener
import com.obvovik.lanling.feature.chat.controller.ChatViewControllerInitBind28 as GuardTipListener
import com.obvovik.lanling.feature.chat.controller.ChatViewControllerInitBind29 as IntimacyTipListener
import com.obvovik.lanling.feature.chat.controller.ProfileClickListener as ToolbarAvatarClickListener
import com.obvovik.lanling.feature.chat.controller.ChatViewControllerSetChatModel1 as ChatModelFunction
import com.obvovik.lanling.feature.chat.controller.RoomUnavailableToast as VoiceRoomStatusCallback

/**
 * Some overrides do something other than their names say: scrollToBottom clears and hides the
 * input, refreshList clicks the call button, hideKeyboard refreshes the intimacy tip, hideLoading
 * finishes the activity and showLoading dismisses the progress dialog, so check the bodies before
 * calling them.
 */
class ChatViewController(val activity: ChatActivity) : ChatView {

    /**
     * Created lazily by showProgress the first time it is called, then reused; showLoading
     * dismisses it.
     */
    var progressDialog: ProgressDialog? = null
    /**
     * Built during construction with a reference to this controller, before the remaining
     * properties below have been initialized.
     */
    val presenter = ChatPresenter(this, activity)

    /**
     * Only used through setEmojiPanelVisible here; nothing in this class assigns it, so while it
     * is null, opening or closing the emoji panel has no effect.
     */
    var emojiPanelController: AudioRecordFragment? = null

    /**
     * True from the start of playGiftAnimation until resetGiftAnimation or a failed SVGA load;
     * while it is true, showGift queues new gifts instead of playing them.
     */
    var giftAnimating = false
    /**
     * Set by setChatModel and read by the tip, intimacy, gift and call helpers; until it is set
     * those helpers return early or build keys ending in "null".
     */
    var chatIntentModel: ChatIntentModel? = null

    /**
     * Returns true when any of the four media panels other than excluded is VISIBLE. Views are
     * compared by reference, so passing null checks all four.
     */
    fun isOtherPanelVisible(excluded: View?): Boolean {
        val panels = arrayOf<ViewGroup>(
            activity.findViewById<RelativeLayout>(R.id.chat_media_emoji_layout),
            activity.findViewById<RecyclerView>(R.id.chat_media_tease_layout),
            activity.findViewById<FrameLayout>(R.id.chat_media_audio_record_layout),
            activity.findViewById<FlexboxLayout>(R.id.chat_more_dialog_layout)
        )
        // Stops at the first visible panel; INVISIBLE counts as hidden because only View.VISIBLE
        // matches.
        for (panel in panels) {
            if (panel != excluded && panel.visibility == View.VISIBLE) {
                return true
            }
        }
        return false
    }

    /**
     * Makes shown the single visible media panel and sets the other three to GONE; passing null or
     * a view outside the four hides them all.
     */
    fun showOnlyPanel(shown: View?) {
        val panels = arrayOf<ViewGroup>(
            activity.findViewById<RelativeLayout>(R.id.chat_media_emoji_layout),
            activity.findViewById<RecyclerView>(R.id.chat_media_tease_layout),
            activity.findViewById<FrameLayout>(R.id.chat_media_audio_record_layout),
            activity.findViewById<FlexboxLayout>(R.id.chat_more_dialog_layout)
        )
        for (panel in panels) {
            // Reference equality on the view, so shown must be the same instance findViewById
            // returns.
            panel.visibility = if (shown == panel) View.VISIBLE else View.GONE
        }
    }

    /**
     * When true, showChannelMessage drops every broadcast banner; nothing in this class changes
     * it.
     */
    var allChannelBlocked = false
    /**
     * Holds the pending SVGA load so a new gift or resetGiftAnimation can cancel it before it
     * calls back.
     */
    var giftAnimationDisposable: Disposable? = null

    /**
     * Empties the input box and hides the soft keyboard; it does not move the message list.
     */
    override fun scrollToBottom() {
        activity.findViewById<EmojiEditText>(R.id.edit_text).setText("")
        KeyboardUtil.hideKeyboard(activity.findViewById<EmojiEditText>(R.id.edit_text))
    }

    /**
     * Skipped once the activity is finishing or destroyed. The dialog is created and configured
     * only once, so later calls just show it again.
     */
    override fun showProgress() {
        if (!activity.isFinishing && !activity.isDestroyed) {
            if (progressDialog == null) {
                progressDialog = ProgressDialog(activity)
                progressDialog?.setMessage("Loading")
                progressDialog?.setProgressStyle(ProgressDialog.STYLE_SPINNER)
            }
            progressDialog?.show()
        }
    }

    /**
     * Saves the guard tip text and a show flag under keys suffixed with toUid, which setChatModel
     * reads back to restore the tip on the next visit, then shows the tip immediately.
     */
    override fun showNoticePair(toUid: String, tip: String) {
        userStorage()?.putString("key_guard_upgrade_tip" + toUid, tip)
        userStorage()?.putBoolean("key_show_guard_gift_tip_" + toUid, true)
        showGuardTip(true, tip)
    }

    override fun clearInput() {
    }

    /**
     * Simulates a tap on the call button, so it runs whatever CallListener does, including its
     * click debounce.
     */
    override fun refreshList() {
        activity.findViewById<ImageButton>(R.id.call).performClick()
    }

    /**
     * Re-reads and redraws the intimacy tip; it does not touch the keyboard.
     */
    override fun hideKeyboard() {
        showIntimacyTip()
    }

    /**
     * Clears queued gifts and hides both animation views. Stopping uses the view's own
     * clearsAfterStop setting; the pending load is disposed so a late success cannot show the view
     * again.
     */
    fun resetGiftAnimation() {
        pendingGifts.clear()
        activity.findViewById<SVGAImageView>(R.id.svga_animation_view).visibility = View.GONE
        // Passes the view's own clearsAfterStop flag, so whether the last frame is cleared follows
        // the view's setting.
        activity.findViewById<SVGAImageView>(R.id.svga_animation_view).stopAnimation(
            activity.findViewById<SVGAImageView>(R.id.svga_animation_view).clearsAfterStop
        )
        giftAnimationDisposable?.dispose()
        giftAnimating = false
        activity.findViewById<SimpleDraweeView>(R.id.animation_view).visibility = View.GONE
    }

    /**
     * Hides both the bottom panel and the keyboard through KPSwitchConflictUtil, then deactivates
     * the emoji panel controller if one is set.
     */
    override fun closePanels() {
        KPSwitchConflictUtil.hidePanelAndKeyboard(activity.findViewById<KPSwitchPanelLinearLayout>(R.id.chat_bottom_emoji_layout))
        setEmojiPanelVisible(false)
    }

    /**
     * Reads the per-peer show flag and HTML text from userStorage; missing storage or values mean
     * the tip is hidden and the text is empty. Returns without changing anything when there is no
     * peer uid.
     */
    fun showIntimacyTip() {
        val uid = chatIntentModel?.user?.uid ?: return
        val isShowKey = "key_show_intimacy_board_tip" + uid
        val isIntimacyKey = "key_intimacy_board_tip" + uid
        val tipValue = userStorage()?.getBoolean(isShowKey, false) ?: false
        val tipContentValue = userStorage()?.getString(isIntimacyKey, "") ?: ""
        // Visibility is set before the text, so a hidden tip keeps whatever text it last had.
        activity.findViewById<LinearLayout>(R.id.intimacy_tip_layout).visibility = if (tipValue) View.VISIBLE else View.GONE
        if (tipValue) {
            ViewUtils.report(ViewUtils.createEvent("lovelist_gift_show"))
            // On API 24 and later the FROM_HTML_MODE_LEGACY overload is used; older releases only
            // have the one-argument form.
            val text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(tipContentValue, Html.FROM_HTML_MODE_LEGACY)
            } else {
                Html.fromHtml(tipContentValue)
            }
            activity.findViewById<TextView>(R.id.intimacy_tip).text = text
        }
    }

    /**
     * Returns true when it consumed the back press: first by closing an open bottom panel,
     * otherwise by popping one fragment back-stack entry. False lets the activity handle it.
     */
    override fun onBackPressed(): Boolean {
        if (activity.findViewById<KPSwitchPanelLinearLayout>(R.id.chat_bottom_emoji_layout).visibility == View.VISIBLE) {
            closePanels()
            return true
        } else if (activity.supportFragmentManager.backStackEntryCount > 0) {
            activity.supportFragmentManager.popBackStack()
            return true
        }

        return false
    }

    /**
     * Only hides the keyboard; panel state is left as it is.
     */
    override fun onPause() {
        KeyboardUtil.hideKeyboard(activity.findViewById<EmojiEditText>(R.id.edit_text))
    }

    /**
     * Stops voice playback, cancels gift animations and tells ConversationManager that no chat is
     * active, so a stopped screen does not count as chatting.
     */
    override fun onStop() {
        VoicePlayManager.instance.player.stop()
        resetGiftAnimation()
        ConversationManager.instance.setChatting(false)
    }

    /**
     * Undoes what init attached: removes the input watcher and disposes the sticker search
     * subscription, then leaves the conversation held by the presenter's intent model.
     */
    override fun onDestroy() {
        activity.findViewById<EmojiEditText>(R.id.edit_text).removeTextChangedListener(inputTextWatcher)
        subscription?.dispose()

        // Skipped when the presenter has no intent model.
        presenter.intentModel?.apply {
            ConversationManager.instance.leaveChat(chatToken)
        }
    }

    /**
     * Inserts key at the cursor; if there is a selection it goes at the selection start without
     * replacing the selected text.
     */
    override fun showHint(key: String) {
        val index = activity.findViewById<EditText>(R.id.edit_text).selectionStart
        activity.findViewById<EditText>(R.id.edit_text).text.insert(index, key)
    }

    /**
     * Same insertion as showHint but adds a trailing space, so typing continues after the mention.
     */
    override fun insertMention(mentionDoc: String) {
        val index = activity.findViewById<EditText>(R.id.edit_text).selectionStart
        activity.findViewById<EditText>(R.id.edit_text).text.insert(index, "$mentionDoc ")
    }

    /**
     * Shows one broadcast banner at a time: any current banner is removed, the new one slides in
     * from the right edge, stays for countDown.duration seconds, then slides out to the left.
     */
    override fun showChannelMessage(item: AllChannelMessageItem) {
        // Family animations only play in family chats; any other broadcast plays in every chat
        // type unless allChannelBlocked is set.
        if (item.isFamilyAnim && presenter.intentModel?.isFamilyChat() != true) {
            return
        }
        // Checked after the family test, so either condition alone suppresses the banner.
        if (allChannelBlocked) return
        // Both blocks use safe calls, so a layout without this container skips clearing and
        // showing.
        activity.findViewById<LinearLayout>(R.id.all_channel_messages_layout)?.apply {
            removeAllViews()
        }
        activity.findViewById<LinearLayout>(R.id.all_channel_messages_layout)?.apply {
            visibility = View.VISIBLE
        }
        // Inflated with no parent, then added to the container below.
        val messageView = LayoutInflater.from(activity).inflate(AppR.layout.item_all_channel_message_view, null)

        val mainBg = messageView?.findViewById<SimpleDraweeView>(AppR.id.main_bg)
        val giftIcon = messageView?.findViewById<SimpleDraweeView>(AppR.id.gift_icon)
        val clickIcon = messageView?.findViewById<SimpleDraweeView>(AppR.id.click_icon)
        val messageTv = messageView?.findViewById<TextView>(AppR.id.message)
        val scrollView: HorizontalScrollView? = messageView?.findViewById(AppR.id.scroll_view)
        mainBg?.setImageURI(item.mainBg)
        giftIcon?.setImageURI(item.giftIcon)
        clickIcon?.setImageURI(item.clickIcon)
        // Scroll timer length in milliseconds, twice the display time: countDown.duration 5 gives
        // 10000 ms.
        val duration = item.countDown.duration * 1000L * 2
        // Repeat factor is duration / 10 with a floor of 3, so 5 gives 3 and 40 gives 4, and the
        // text is appended three times that many, 9 and 12 copies.
        val durationInt = (item.countDown.duration / 10L).coerceAtLeast(3L)
        messageTv?.apply {
            // Repeat the message so the marquee text stays filled for the whole display time
            val giftInfoStr = StringBuilder().apply {
                (1L..durationInt * 3).forEach { _ ->
                    append(item.message)
                }
            }.toString()
            TextEffectUtils.setText(this, giftInfoStr, AppR.color.colorDanMuHint)
        }
        scrollView?.setOnTouchListener(ConsumeTouchListener)
        // Starts the text scroll right away for the full duration with a 25 ms interval, before
        // the banner is added and the enter animation begins.
        val scroll = ScrollCountDownTimer(messageTv, scrollView, duration, duration, 25L)
        scroll.start()

        clickIcon?.setOnClickListener(ChatNavigateClickListener(this))
        activity.findViewById<LinearLayout>(R.id.all_channel_messages_layout)?.addView(messageView)

        // Slide in, stay for the count down, then slide out
        val enterAnimator = ViewAnimator.animate(messageView)
        // Enters from one screen width to the right over 1000 ms while fading in.
        enterAnimator.property("translationX", ScreenInfo.widthPx + 0f, 0f)
        enterAnimator.property("alpha", 0f, 1f)
        enterAnimator.duration(1000L)
        enterAnimator.interpolator(AccelerateDecelerateInterpolator())
        enterAnimator.onStart(StartListener(this))
        // The stay step animates scale from 1 to 1, which changes nothing and only holds the
        // banner in place for countDown.duration seconds.
        val stayAnimator = enterAnimator.thenAnimate(messageView)
        // Shared by scaleX and scaleY through the spread operator.
        val scale = floatArrayOf(1f, 1f)
        stayAnimator.property("scaleX", *scale)
        stayAnimator.property("scaleY", *scale)
        // With duration 5 the whole sequence lasts 1 + 5 + 1 = 7 seconds.
        stayAnimator.duration(item.countDown.duration * 1000L)
        // Exits one screen width to the left; StopListener runs after this last step.
        val exitAnimator = stayAnimator.thenAnimate(messageView)
        exitAnimator.property("translationX", 0f, -ScreenInfo.widthPx + 0f)
        exitAnimator.duration(1000L)
        exitAnimator.onStop(StopListener(this)).start()
    }

    /**
     * Swaps send and toast_button on every edit: send shows only when the text is non-empty and
     * toast_button only when it is empty, so exactly one of the two is visible.
     */
    inner class InputTextWatcher : SimpleTextWatcher() {

        /**
         * TextUtils.isEmpty treats null and zero length alike.
         */
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            activity.findViewById<TextView>(R.id.send).visibility = if (TextUtils.isEmpty(s)) View.GONE else View.VISIBLE
            activity.findViewById<ImageButton>(R.id.toast_button).visibility = if (TextUtils.isEmpty(s)) View.VISIBLE else View.GONE
        }
    }

    val inputTextWatcher = InputTextWatcher()

    /**
     * FIFO of gifts that arrived while one was animating; the error path below takes the next one.
     */
    val pendingGifts: Queue<NormalGift> = LinkedBlockingQueue()
    val pendingGiftLimit = 2

    /**
     * Plays at once when idle, otherwise appends to pendingGifts; offer does not drop gifts here
     * because the queue is unbounded.
     */
    override fun showGift(normalGift: NormalGift) {
        if (giftAnimating) {
            pendingGifts.offer(normalGift)
        } else {
            playGiftAnimation(normalGift)
        }
    }

    /**
     * Marks an animation as running, then loads the SVGA entity for the gift key and starts it on
     * the main thread. On a load error it clears the flag and moves on to the next queued gift,
     * recursing once per failure.
     */
    fun playGiftAnimation(normalGift: NormalGift) {
        giftAnimating = true
        // Bill details are fetched only in a private chat when the current user is the gift's
        // recipient.
        val giftClick = presenter.intentModel?.isPrivateChat() == true &&
                UserData.getInstance().isSelf(normalGift.toUid)
        if (giftClick) {
            GiftRequests.fetchBillDetail(normalGift.billId)
        }

        // Cancels any load still in flight so two callbacks cannot race for the same view.
        ViewUtils.disposeAll(giftAnimationDisposable)
        // The drawable combines the loaded entity with the dynamic entity built from this gift.
        giftAnimationDisposable = GiftSvgaCache
            .loadSvga(normalGift.giftKey)
            .compose(ViewUtils::singleToMain)
            .subscribe(Consumer<SVGAVideoEntity> { entity ->
                activity.findViewById<SVGAImageView>(R.id.svga_animation_view).visibility = View.VISIBLE
                activity.findViewById<SVGAImageView>(R.id.svga_animation_view).setImageDrawable(
                    SVGADrawable(
                        entity,
                        GiftSvgaCache.buildGiftEntity(normalGift)
                    )
                )
                activity.findViewById<SVGAImageView>(R.id.svga_animation_view).startAnimation()
            }, Consumer<Throwable> { error ->
                PrintStackTraceConsumer.accept(error)
                // Clearing the flag before polling lets the recursive call start the next gift
                // normally; with an empty queue poll returns null and nothing plays.
                giftAnimating = false
                pendingGifts.poll()?.let { playGiftAnimation(it) }
            })
    }

    /**
     * Message list adapter; item types are registered in init before it is attached to the
     * RecyclerView, and showMessagePage casts it to MessageListController to submit pages.
     */
    val messageAdapter = ChatMessageAdapter()
    val mediaTeaseAdapter = ViewTypeAdapter<StatementItem>()

    /**
     * Configures the toolbar and input for the conversation, posts the initial message load and
     * relationship requests to the Dispatcher, then restores the guard and intimacy tips. The
     * helper conversation hides the gift, camera, album, toast and more buttons and gets an empty
     * transparent background, and call and risk stay GONE.
     */
    override fun setChatModel(chatIntentModel: ChatIntentModel) {
        this.chatIntentModel = chatIntentModel
        var callVisibility = View.GONE
        // Reads chatExtra from the presenter's model, not from the chatIntentModel argument.
        if (presenter.intentModel?.chatExtra == "helper") {
            activity.findViewById<ImageButton>(R.id.gift).visibility = View.GONE
            activity.findViewById<ImageButton>(R.id.camera).visibility = View.GONE
            activity.findViewById<ImageButton>(R.id.album).visibility = View.GONE
            activity.findViewById<ImageButton>(R.id.toast_button).visibility = View.GONE
            activity.findViewById<ImageButton>(R.id.toolbar_more).visibility = View.GONE
            (activity.findViewById<UserNameTextView>(R.id.toolbar_title)).setTextColor(
                ViewUtils.getColor(AppR.color.colorOnPrimary)
            )
            (activity.findViewById<ImageButton>(R.id.toolbar_back)).setImageResource(AppR.drawable.icon_toolbar_action_back_light)
            loadBackgroundAvatar(activity.findViewById(R.id.background), User.NOBODY)
        } else {
            // Every conversation other than the helper one gets the audio button, a transparent
            // toolbar, white title, dark back icon and setup icon.
            activity.findViewById<ImageButton>(R.id.audio).visibility = View.VISIBLE
            activity.findViewById<ConstraintLayout>(R.id.toolbar)
                .setBackgroundResource(AppR.color.colorTransparent)
            (activity.findViewById<UserNameTextView>(R.id.toolbar_title)).setTextColor(
                ViewUtils.getColor(AppR.color.colorWhite)
            )
            (activity.findViewById<ImageButton>(R.id.toolbar_back)).setImageResource(AppR.drawable.icon_toolbar_action_back_dark)
            (activity.findViewById<ImageButton>(R.id.toolbar_more)).setImageResource(AppR.drawable.icon_chat_setup)

            chatIntentModel.user?.let { user ->
                val uid = user.uid
                // Restore the unsent draft saved for this conversation
                val saveKey = "chat_draft_" + UserData.getInstance().uid + "_" + uid
                // Presence is checked in defaultStorage, but the value is read from the default
                // MMKV instance; a missing key gives an empty draft.
                val draft = if (!defaultStorage().contains(saveKey)) {
                    ""
                } else {
                    // decodeString can return null here; setText then gets null.
                    MMKV.defaultMMKV().decodeString(saveKey, "")
                }
                activity.findViewById<EmojiEditText>(R.id.edit_text).setText(draft)
                loadBackgroundAvatar(activity.findViewById(R.id.background), user)
            }
            callVisibility = View.VISIBLE
        }
        // Call and risk buttons share one visibility: GONE for the helper conversation, VISIBLE
        // otherwise.
        activity.findViewById<ImageButton>(R.id.call).visibility = callVisibility
        activity.findViewById<TextView>(R.id.risk).visibility = callVisibility
        // Runs synchronously before the posted block below.
        ChatModelFunction(chatIntentModel).invoke()
        // Posted so the load runs after the current main-thread work. The block returns early with
        // no chat id or no model, and also when chatSubtitle is null, which skips the user-chat
        // requests and setChatting(true) too.
        Dispatcher.post(Runnable {
            val _id = presenter.intentModel?.chatToken?.chatId ?: return@Runnable
            val model = presenter.intentModel ?: return@Runnable
            val chatSubtitle = model.chatSubtitle
            // The subtitle is consumed: it is cleared before use so a later call does not load
            // around the same message again.
            model.chatSubtitle = ""
            if (chatSubtitle == null) return@Runnable

            // Both id and subtitle present: load around that message. Id "c1" with subtitle ""
            // falls to loadAround("c1", 20).
            if (!(_id.isEmpty() || chatSubtitle.isEmpty())) {
                MessageCache.instance.loadAroundMessageId(_id, chatSubtitle)
            } else if (!TextUtils.isEmpty(_id)) {
                MessageCache.instance.loadAround(_id, 20)
            } else {
                // Neither path applies, so an empty update is posted directly, with -1 in the
                // position slot.
                MessageListUpdateEvent(
                    presenter.intentModel?.chatToken,
                    emptyList(),
                    true,
                    false,
                    -1,
                ).post()
            }
            // User chats and the "UNKNOWN" type request relationship data and unplayed gift
            // animations for the peer; any other type shows the chat title instead.
            if (presenter.intentModel?.isUserChat() == true || presenter.intentModel?.conversationType == "UNKNOWN") {
                presenter.intentModel?.chatToken?.uid?.let { toUid ->
                    RelationshipRequests.requestRelationship(presenter.requestTag, toUid)
                    GiftRequests.fetchNotPlayedAnimations(presenter.requestTag, toUid)
                }
            } else {
                presenter.view.showNotice(presenter.intentModel?.chatTitle)
            }
            // clearInput is empty in this class, so this call does nothing here.
            presenter.view.clearInput()
            ConversationManager.instance.setChatting(true)
        })
        // Same key prefixes that showNoticePair writes; with a null uid both keys end in "null".
        val uid = this.chatIntentModel?.user?.uid
        val isShowKey = "key_guard_upgrade_tip" + uid
        val isShowGiftTipKey = "key_show_guard_gift_tip_" + uid
        // Returns before drawing when the stored tip text is null; otherwise the stored flag
        // decides visibility.
        userStorage()?.let { storage ->
            val showTip = storage.getBoolean(isShowGiftTipKey, false)
            val tipContent = userStorage()?.getString(isShowKey, "") ?: return@let
            showGuardTip(showTip, tipContent)
        }
        // Intimacy tip state is restored on every model change, after the guard tip.
        showIntimacyTip()
    }

    /**
     * Fills the full-screen background with the user's image, blurred and overlaid. User.NOBODY
     * gives a transparent request with an empty URL instead of a picture.
     */
    fun loadBackgroundAvatar(imageView: SimpleDraweeView, user: User) {
        // Returns right after the load so the blurred branch below never runs for NOBODY.
        if (user.isNobody) {
            val backgroundRequest = ImageParam.Builder<Any>()
            backgroundRequest.transparent = true
            backgroundRequest.setUrl("")
            ImageLoader.load(imageView, backgroundRequest.build())
            return
        }
        // The 56 by 56 image is loaded as the low resolution stand in shown before the full size
        // screen-size image.
        val request = UserImageParam.Builder().apply {
            // Small 56 by 56 request with the same blur and overlay as the full one.
            setUser(user, 56, 56)
            postprocessor = IterativeBoxBlurPostProcessor(2, 4)
            overlayRes = AppR.drawable.chat_background_overlay_shape
        }
            .build()
        // Full request sized in dp from ScreenInfo, matching the pixel size init gives the
        // background view.
        val backgroundRequest = UserImageParam.Builder().apply {
            setUser(user, ScreenInfo.widthDp, ScreenInfo.heightDp)
            postprocessor = IterativeBoxBlurPostProcessor(2, 4)
            overlayRes = AppR.drawable.chat_background_overlay_shape
            // The small request is attached as lowResParam of the full one, so ImageLoader
            // receives both in a single load call.
            lowResParam = request
        }
            .build()
        ImageLoader.load(imageView, backgroundRequest)
    }

    /**
     * Forwards to emojiPanelController; does nothing while it is null.
     */
    fun setEmojiPanelVisible(isVisible: Boolean) {
        emojiPanelController?.setActive(isVisible)
    }

    /**
     * Resets the screen for a new conversation in this activity: leaves the current chat, stops
     * audio, submits an empty message page, cancels gifts, closes panels, then handles
     * activity.intent again.
     */
    override fun showIntent(intent: Intent) {
        presenter.intentModel?.apply {
            ConversationManager.instance.leaveChat(chatToken)
        }
        VoicePlayManager.instance.player.stop()
        // Empty list with isTop and fromEdit false submits an empty page without scrolling; the
        // first-load auto chat can still fire here.
        showMessagePage(ArrayList(), false, false, -1, "")
        resetGiftAnimation()
        closePanels()

        // Reads activity.intent, so the intent parameter only reaches the presenter if the
        // activity has already replaced its own intent with it.
        presenter.handleIntent(activity.intent)
    }

    /**
     * Closes the screen; there is no loading indicator in this method.
     */
    override fun hideLoading() {
        activity.finish()
    }

    /**
     * Posted through Dispatcher so it runs later; a null or empty content hides the title, any
     * other text shows it.
     */
    override fun showNotice(content: String?) {
        // The title lookup uses a safe call, so a missing view is skipped.
        Dispatcher.post {
            activity.findViewById<UserNameTextView>(R.id.toolbar_title)?.apply {
                if (TextUtils.isEmpty(content)) {
                    visibility = View.GONE
                } else {
                    visibility = View.VISIBLE
                    text = content
                }
            }
        }
    }

    /**
     * Sticker search text-change stream created in init and disposed in onDestroy.
     */
    var subscription: Disposable? = null

    /**
     * Created in init only if the activity is not destroyed, so it may stay null; it also listens
     * to the sticker list's scrolling.
     */
    var stickerSearchHelper: StickerSearchController? = null
    var searchStickerAdapter = ViewTypeAdapter<ChatSearchStickerItem>()
    var autoFillAdapter = ViewTypeAdapter<ChatAutoFillItem>()

    /**
     * A non-null event replaces the auto-fill items; null hides the list. Visibility is not set
     * here for non-null events.
     */
    override fun showAutoFill(event: AutoFillTextEvent?) {
        if (event != null) {
            autoFillAdapter.setItems(event.autoFillTextList)
            autoFillAdapter.notifyDataSetChanged()
        } else {
            activity.findViewById<RecyclerView>(R.id.chat_auto_fill_recycler_view).visibility = View.GONE
        }
    }

    /**
     * Guards the one-time auto chat check in showMessagePage; it is cleared on the first
     * qualifying load even when the check then returns early.
     */
    var firstMessageLoad = true

    /**
     * Submits a page of messages to the diff-based adapter. An edit scrolls to the edited message,
     * a top load scrolls to the bottom after the diff commits, and other pages are submitted
     * without scrolling. On the first load it may also start an automatic chat.
     */
    override fun showMessagePage(messageList: List<ChatMessageItem>, isTop: Boolean, fromEdit: Boolean, editIndex: Int, messageId: String) {
        activity.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = false
        var _isTop = isTop
        // The isTop override applies only when the list already has items.
        if (messageAdapter.itemCount > 0) {
            val recyclerView = activity.findViewById<RecyclerView>(R.id.message_recyclerview)
            _isTop =
                when {
                    // When the list can still scroll down and the first new item is not a
                    // BaseMessage, isTop is forced to false; otherwise the caller's value is kept.
                    recyclerView.canScrollVertically(1) -> {
                        if (messageList.isNotEmpty() && messageList[0] !is BaseMessage) {
                            false
                        } else {
                            isTop
                        }
                    }
                    else -> {
                        isTop
                    }
                }
        }

        // editIndex only gates this branch; a negative value submits nothing at all.
        if (fromEdit) {
            if (editIndex >= 0) {
                // Falls back to position 0 when no item matches messageId.
                var modelPosition = 0
                messageList.forEachIndexed { index, item ->
                    if (item.message.id == messageId) {
                        // forEachIndexed visits every item, so with duplicate ids the last match
                        // wins: ids a, b, a with messageId a give position 2.
                        modelPosition = index
                    }
                }
                (messageAdapter as MessageListController).differ.submit(
                    MessageItemFactory.create(
                        messageList,
                        ScrollToPositionTask(this, Ref.IntRef().also { it.element = modelPosition }, messageList)
                    ))
            }
        } else if (_isTop) {
            (messageAdapter as MessageListController).differ.submit(MessageItemFactory.create(messageList, object : MessageListController.MessageScrollCallback {
                // Runs once the diff is applied, so the scroll sees the new items: 50 ms on the
                // RecyclerView, then the companion adds another 100 ms.
                override fun onCommitted() {
                    // this@ChatViewController is needed because this here is the anonymous
                    // callback.
                    activity.findViewById<RecyclerView>(R.id.message_recyclerview).postDelayed({ scrollToBottom(this@ChatViewController) }, 50L)
                }
            }))
        } else {
            (messageAdapter as MessageListController).differ.submit(MessageItemFactory.create(messageList, null))
        }

        // Only male users with the feature enabled get this, and only on the first call that
        // reaches it.
        if (UserData.getInstance().user.isMale && ChatInfoData.getConfig().enabled && firstMessageLoad) {
            // Cleared before scanning, so a load that contains self or system messages still uses
            // up the check.
            firstMessageLoad = false
            // Only on a first load without any message from self or the system account
            for (message in messageList) {
                if (UserData.getInstance().isSelf(message.message.senderUid) || UserData.getInstance().isSystemUser(message.message.senderUid)) {
                    return
                }
            }
            // Reached only when no message came from self or the system user, including an empty
            // list.
            ChatInfoData.getConfig().autoChatDone = true
            presenter.autoChat("")
        }
    }

    /**
     * Does nothing once the activity is finishing or destroyed; otherwise dismisses the progress
     * dialog if it was ever created.
     */
    override fun showLoading() {
        if (activity.isFinishing || activity.isDestroyed) return
        progressDialog?.apply {
            dismiss()
        }
    }

    /**
     * When shown, each call installs a fresh debounced click listener that looks up the peer's
     * voice room status; the click does nothing without a peer uid.
     */
    override fun updateVoiceRoom(show: Boolean) {
        if (show) {
            activity.findViewById<ConstraintLayout>(R.id.voice_room_enter).visibility = View.VISIBLE
            // The Any() tag passed to getUserVoiceRoomStatus is a new object on each click.
            ViewUtils.setOnClickDebounced(activity.findViewById<ConstraintLayout>(R.id.voice_room_enter)) {
                val uid = chatIntentModel?.user?.uid ?: return@setOnClickDebounced
                RoomData.getUserVoiceRoomStatus(Any(), uid, "chat", VoiceRoomStatusCallback)
            }
        } else {
            activity.findViewById<ConstraintLayout>(R.id.voice_room_enter).visibility = View.GONE
        }
    }

    /**
     * With a positive totalNum the toolbar swaps the title for the intimacy block with both
     * avatars, total and level; zero or less keeps the title. It may also show the video call tip,
     * then stores this intimacy on the layout for the next comparison.
     */
    override fun showIntimacy(intimacy: Intimacy) {
        activity.findViewById<UserNameTextView>(R.id.toolbar_title)?.apply {
            // Title and intimacy layout use opposite visibilities for the same test.
            visibility = if (intimacy.totalNum > 0) View.GONE else View.VISIBLE
        }
        activity.findViewById<ConstraintLayout>(R.id.intimacy_layout)?.apply {
            visibility = if (intimacy.totalNum > 0) View.VISIBLE else View.GONE
        }

        // Total and level go through the chat_toolbar_intimacy string resources as plain strings.
        val toolBarIntimacy = activity.findViewById<TextView>(R.id.intimacy)
        toolBarIntimacy.text = activity.getString(AppR.string.chat_toolbar_intimacy, intimacy.totalNum.toString())
        val intimacyLevelTv = activity.findViewById<TextView>(R.id.intimacy_level)
        intimacyLevelTv.text = activity.getString(AppR.string.chat_toolbar_intimacy_level, intimacy.level.toString())

        // The peer avatar loads only when a user is known; tapping it goes through
        // ToolbarAvatarClickListener.
        chatIntentModel?.user?.let { user ->
            val request = UserImageParam.Builder().apply {
                setUser(user, 40, 40)
                cornerRadius = ViewUtils.dp(8)
            }
                .build()
            ImageLoader.load(activity.findViewById<UserAvatarDraweeView>(R.id.toolbar_left_avatar), request)
            activity.findViewById<UserAvatarDraweeView>(R.id.toolbar_left_avatar).setOnClickListener(ToolbarAvatarClickListener(user, this))
        }
        // The current user's own avatar always loads on the right.
        run {
            val request = UserImageParam.Builder().apply {
                setUser(UserData.getInstance().user, 40, 40)
                cornerRadius = ViewUtils.dp(8)
            }
                .build()
            ImageLoader.load(activity.findViewById<UserAvatarDraweeView>(R.id.toolbar_right_avatar), request)
        }

        // The camera button gets the current value as tag data.
        ViewUtils.setTagData(activity.findViewById<ImageButton>(R.id.camera), intimacy)
        val uid = chatIntentModel?.chatToken?.chatId ?: ""
        // The tip logic runs only for male users with a chat id whose total reaches
        // Intimacy.lovelistMinLevel.
        if (uid.isNotEmpty() && UserData.getInstance().user.isMale && intimacy.totalNum >= Intimacy.lovelistMinLevel) {
            // The intimacy stored on the layout is the value shown before this update
            val lastIntimacy = ViewUtils.getTagData(activity.findViewById<ConstraintLayout>(R.id.intimacy_layout)) as Intimacy?
            val maxIntimacy = lastIntimacy?.totalNum ?: Double.MAX_VALUE
            // Example: stored 30 then 35 is an increase and sets the per-chat flag; 35 then 35 is
            // not.
            val isIncrease = intimacy.totalNum > maxIntimacy
            if (isIncrease) {
                userStorage()?.putBoolean("key_show_chat_video_call_tip_" + uid, true)
            }

            // Shown on any increase; otherwise hidden only when the stored flag is explicitly
            // false, and a missing key defaults to shown.
            var isShow = true
            // A null userStorage() makes the comparison false, so the tip stays shown.
            if (!isIncrease && userStorage()?.getBoolean("key_show_chat_video_call_tip_" + uid, true) == false) {
                isShow = false
            }
            if (isShow) {
                ViewUtils.report(ViewUtils.createEvent("chat_video_call_tip_show"))
            }
            activity.findViewById<Group>(R.id.video_call_tip_group).visibility = if (isShow) View.VISIBLE else View.GONE
        }

        // Must stay after the comparison above, which reads the previous value.
        ViewUtils.setTagData(activity.findViewById<ConstraintLayout>(R.id.intimacy_layout), intimacy)
    }

    /**
     * Toggles the guard tip; when shown, content is parsed as HTML, the same way showIntimacyTip
     * does it. When hidden the text is left unchanged.
     */
    fun showGuardTip(isShow: Boolean, content: String) {
        activity.findViewById<LinearLayout>(R.id.guard_tip_layout).visibility = if (isShow) View.VISIBLE else View.GONE
        if (isShow) {
            val text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY)
            } else {
                Html.fromHtml(content)
            }
            activity.findViewById<AppCompatTextView>(R.id.guard_tip).text = text
        }
    }

    /**
     * Replaces all tease panel items and redraws the whole list.
     */
    override fun showStatements(list: List<StatementItem>) {
        mediaTeaseAdapter.setItems(list)
        mediaTeaseAdapter.notifyDataSetChanged()
    }

    /**
     * Shows sticker results only when they match the current input; a null list or disabled config
     * hides the list, and results for an older keyword are dropped.
     */
    override fun showSearchStickers(keyword: Any?, list: List<ChatSearchStickerItem>?, hasMore: Boolean) {
        if (activity.isDestroyed) return
        if (list != null && ChatInfoData.getConfig().enabled) {
            // Empty input hides results unless the config allows them on empty input.
            if (activity.findViewById<EmojiEditText>(R.id.edit_text).length() <= 0 && !ChatInfoData.getConfig().showOnEmptyInput()) {
                activity.findViewById<RecyclerView>(R.id.chat_search_sticker_recycler_view).visibility = View.GONE
                return
            }
            // Ignore results for a keyword that is no longer in the input
            if (TextUtils.equals(activity.findViewById<EmojiEditText>(R.id.edit_text).text, keyword.toString())) {
                // The helper learns whether the page was empty and if more exist before the
                // adapter is refilled from position 0.
                stickerSearchHelper?.onLoaded(list.isEmpty(), hasMore)
                activity.findViewById<RecyclerView>(R.id.chat_search_sticker_recycler_view).visibility = View.VISIBLE
                activity.findViewById<RecyclerView>(R.id.chat_search_sticker_recycler_view).scrollToPosition(0)
                searchStickerAdapter.setItems(list)
                searchStickerAdapter.notifyDataSetChanged()
            }
            return
        }
        // Reached only for a null list or a disabled config.
        activity.findViewById<RecyclerView>(R.id.chat_search_sticker_recycler_view).visibility = View.GONE
    }

    /**
     * Acts on an intimacy check result for the current peer; it returns without a model or a user.
     * A pass runs the gated action, a fail shows the dialog when it is valid and the activity is
     * at least STARTED.
     */
    override fun onCheckIntimacy(event: CheckIntimacyEvent) {
        val model = chatIntentModel ?: return
        val user = model.user ?: return
        if (event.pass) {
            val where = event.where
            // where selects the action: short video opens the camera and logs "short_video", video
            // call starts through the presenter, voice call first fetches call parameters.
            if (where == IntimacyData.WHERE.CHAT_SEND_VIDEO.type) {
                Router.instance.openCamera(activity, 1)
                val logger = AbTestManager.getInstance()
                val bundle = Bundle()
                (logger.tracker as EventLogger).track("short_video", bundle)
            } else if (where == IntimacyData.WHERE.VIDEO_CALL.type) {
                presenter.startVideoCall(user, model)
            } else if (where == IntimacyData.WHERE.VOICE_CALL.type) {
                ViewUtils.report(ViewUtils.createEvent("voice_call_get_call_param_request_start"))
                CallData.getCallParams(user.uid, VoiceCallParamsConsumer(presenter, model))
            }
        } else if (event.dialog.valid) {
            // The STARTED check keeps the dialog from being shown on a stopped activity.
            if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                IntimacyNotEnoughDialog.show(activity.supportFragmentManager, event.dialog, user, event.where)
            }
        }
    }

    /**
     * Opens the game invite dialog on the activity's fragment manager.
     */
    override fun showGameDialog(gameId: String, toUid: String) {
        GameInviteDialog.show(activity.supportFragmentManager, gameId, toUid)
    }

    companion object {

        /**
         * Closes panels first, then opens the gift sheet for the peer; without a peer user it only
         * closes panels.
         */
        @JvmStatic
        fun openGiftDialog(controller: ChatViewController) {
            controller.closePanels()
            controller.chatIntentModel?.user?.let { user ->
                ChatGiftBottomSheetDialog.show(controller.activity.supportFragmentManager, user.uid, "", user, "chat")
            }
        }

        /**
         * Posts ScrollToLastRunnable through Dispatcher after 100 ms so the list has time to lay
         * out.
         */
        @JvmStatic
        fun scrollToBottom(controller: ChatViewController) {
            // showMessagePage's top path adds this 100 ms to its own 50 ms delay.
            Dispatcher.postDelayed(ScrollToLastRunnable(controller), 100L)
        }

        /**
         * Requests RECORD_AUDIO and CAMERA together and gets the result on the main thread;
         * PermissionDeniedConsumer receives onDeny before onAccept. Skipped for a destroyed
         * activity.
         */
        @JvmStatic
        fun requestAudioAndCameraPermission(controller: ChatViewController, onAccept: Runnable, onDeny: Runnable) {
            if (controller.activity.isDestroyed) return

            // RxPermissions asks the system for the two permissions together.
            val disposable = RxPermissions(controller.activity)
                .request(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(PermissionDeniedConsumer(onDeny, onAccept))

            // The subscription is handed to ViewUtils.attach with the activity.
            ViewUtils.attach(disposable, controller.activity)
        }
    }

    /**
     * Runs after all property initializers because it is declared last; moving it above them would
     * leave adapters, inputTextWatcher and the gift queue uninitialized while wiring. Intent
     * handling comes after the listeners so presenter callbacks find them in place.
     */
    init {
        // Background sized in screen pixels to match the full-screen request in
        // loadBackgroundAvatar.
        activity.findViewById<UserAvatarDraweeView>(R.id.background).layoutParams.width = ScreenInfo.widthPx
        activity.findViewById<UserAvatarDraweeView>(R.id.background).layoutParams.height = ScreenInfo.heightPx
        // Ties the emoji panel to the keyboard so the two switch without overlapping.
        KeyboardUtil.attach(activity, activity.findViewById<KPSwitchPanelLinearLayout>(R.id.chat_bottom_emoji_layout))

        // Item types must be registered before the adapter is attached and receives data.
        ChatItemRegistry.registerItems(messageAdapter)
        activity.findViewById<RecyclerView>(R.id.message_recyclerview).adapter = messageAdapter

        // Zero durations on all four animation kinds.
        activity.findViewById<RecyclerView>(R.id.message_recyclerview).itemAnimator?.addDuration = 0
        activity.findViewById<RecyclerView>(R.id.message_recyclerview).itemAnimator?.removeDuration = 0
        activity.findViewById<RecyclerView>(R.id.message_recyclerview).itemAnimator?.changeDuration = 0
        activity.findViewById<RecyclerView>(R.id.message_recyclerview).itemAnimator?.moveDuration = 0
        (activity.findViewById<RecyclerView>(R.id.message_recyclerview).itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false // 聊天界面没有动画

        // One holder type, view type 0, for tease statements.
        mediaTeaseAdapter.addHolderCreator(0, null, TeaseViewHolder::class.java, 9)

        activity.findViewById<RecyclerView>(R.id.chat_media_tease_layout).apply {
            adapter = mediaTeaseAdapter
        }

        // Every button below is wired through setOnClickDebounced; edit_text, the swipe refresh
        // and intimacy_tip_close use plain listeners.
        ViewUtils.setOnClickDebounced(activity.findViewById<ImageButton>(R.id.toolbar_back), ToolbarBackListener(this))

        ViewUtils.setOnClickDebounced(activity.findViewById<ImageButton>(R.id.toolbar_more), ToolbarMoreListener(this))

        ViewUtils.setOnClickDebounced(activity.findViewById<ConstraintLayout>(R.id.intimacy_layout), IntimacyLayoutListener(this))

        activity.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
            .setOnRefreshListener(RefreshListener(this))

        // Touches on the message list go to ChatTouchListener.
        activity.findViewById<RecyclerView>(R.id.message_recyclerview).setOnTouchListener(ChatTouchListener(this))

        activity.findViewById<EmojiEditText>(R.id.edit_text)
            .setOnFocusChangeListener(EmojiPanelFocusListener(this))

        activity.findViewById<EmojiEditText>(R.id.edit_text)
            .setOnKeyListener(MentionDeleteKeyListener(this))

        activity.findViewById<EmojiEditText>(R.id.edit_text)
            .setOnClickListener(ChatTipClickListener(1, this))

        // The send button is only visible when the input is non-empty, as InputTextWatcher keeps
        // it.
        ViewUtils.setOnClickDebounced(activity.findViewById<TextView>(R.id.send), SendListener(this))

        ViewUtils.setOnClickDebounced(activity.findViewById<ImageButton>(R.id.gift), GiftListener(this))

        ViewUtils.setOnClickDebounced(activity.findViewById<ImageButton>(R.id.call), CallListener(this))

        // Removed again in onDestroy. The stream below waits 200 ms after typing stops, converts
        // to a string and passes the two StringFilterPredicate filters before
        // SearchStickerConsumer runs on the main thread; errors go to ErrorPrinter.
        activity.findViewById<EmojiEditText>(R.id.edit_text).addTextChangedListener(inputTextWatcher)

        // Search stickers for the typed text
        subscription = RxTextView.textChanges(activity.findViewById<EmojiEditText>(R.id.edit_text))
            .debounce(200L, TimeUnit.MILLISECONDS)
            .map(StringifyFunction)
            .filter(StringFilterPredicate.NON_EMPTY)
            .filter(StringFilterPredicate.NO_AT_SIGN)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(SearchStickerConsumer(this), ErrorPrinter)

        // toast_button and send switch visibility together, see InputTextWatcher.
        ViewUtils.setOnClickDebounced(activity.findViewById<ImageButton>(R.id.toast_button), ToastButtonListener(this))

        ViewUtils.setOnClickDebounced(activity.findViewById<CheckImageButton>(R.id.emoji), EmojiListener(this))
        ViewUtils.setOnClickDebounced(activity.findViewById<ImageButton>(R.id.audio), AudioListener(this))
        ViewUtils.setOnClickDebounced(activity.findViewById<ImageButton>(R.id.album), AlbumListener(this))
        ViewUtils.setOnClickDebounced(activity.findViewById<ImageButton>(R.id.camera), CameraListener(this))
        // SvgaAnimationCallback receives the gift animation's callbacks.
        activity.findViewById<SVGAImageView>(R.id.svga_animation_view).setCallback(SvgaAnimationCallback(this))
        activity.findViewById<TextView>(R.id.video_call_tip)?.let { ViewUtils.setOnClickDebounced(it, VideoCallTipListener(this)) }
        activity.findViewById<ImageView>(R.id.video_call_tip_close)?.let { ViewUtils.setOnClickDebounced(it, VideoCallTipCloseListener(this)) }

        ViewUtils.setOnClickDebounced(activity.findViewById<TextView>(R.id.toast), ToastListener(this))
        ViewUtils.setOnClickDebounced(activity.findViewById<TextView>(R.id.risk), RiskListener(this))

        ViewUtils.setOnClickDebounced(activity.findViewById<ImageButton>(R.id.guard_tip_close), GuardTipCloseListener(this))
        ViewUtils.setOnClickDebounced(activity.findViewById<LinearLayout>(R.id.guard_tip_layout), GuardTipListener(this))
        ViewUtils.setOnClickDebounced(activity.findViewById<LinearLayout>(R.id.intimacy_tip_layout), IntimacyTipListener(this))
        activity.findViewById<ImageButton>(R.id.intimacy_tip_close).setOnClickListener(ChatTipClickListener(0, this))

        // Events for the activity go to ChatEventHandler through the presenter.
        AppEventBus.bindContainerAndHandler(activity, ChatEventHandler(presenter))
        val intent = activity.intent
        // May lead to setChatModel and other callbacks before the sticker and auto-fill lists
        // below are set up.
        presenter.handleIntent(intent)

        // Sticker list setup is skipped if the activity was destroyed during intent handling,
        // leaving stickerSearchHelper null.
        if (!activity.isDestroyed) {
            searchStickerAdapter.addHolderCreator(0, null, SearchStickerViewHolder::class.java, 20)
            val layoutManager = SafeLinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
            activity.findViewById<RecyclerView>(R.id.chat_search_sticker_recycler_view).layoutManager = layoutManager
            activity.findViewById<RecyclerView>(R.id.chat_search_sticker_recycler_view).adapter = searchStickerAdapter
            // The helper is also the list's scroll listener, added below, and asks for more
            // results through LoadMoreStickerListener.
            stickerSearchHelper = StickerSearchController(activity, searchStickerAdapter, layoutManager).apply {
                loadMoreListener = LoadMoreStickerListener(this@ChatViewController)
            }

            activity.findViewById<RecyclerView>(R.id.chat_search_sticker_recycler_view).itemAnimator?.addDuration = 0
            activity.findViewById<RecyclerView>(R.id.chat_search_sticker_recycler_view).itemAnimator?.changeDuration = 0
            activity.findViewById<RecyclerView>(R.id.chat_search_sticker_recycler_view).itemAnimator?.moveDuration = 0
            activity.findViewById<RecyclerView>(R.id.chat_search_sticker_recycler_view).itemAnimator?.removeDuration = 0

            stickerSearchHelper?.let { helper ->
                activity.findViewById<RecyclerView>(R.id.chat_search_sticker_recycler_view).addOnScrollListener(helper)
            }
        }
        // Read after intent handling, so these reflect a model set by then; otherwise the id is ""
        // and authorisation is null.
        val _id = chatIntentModel?.chatToken?.chatId ?: ""
        val authorisation = chatIntentModel?.user?.uid
        // Attached before the async fetch so the consumer has an adapter to fill.
        autoFillAdapter.addHolderCreator(0, null, AutoFillTextViewHolder::class.java, 20)
        activity.findViewById<RecyclerView>(R.id.chat_auto_fill_recycler_view).adapter = autoFillAdapter
        // AutoFillFetcher runs through AsyncTasks and its result goes to
        // AutoFillVisibilityConsumer.
        AsyncTasks.runAsync(AutoFillFetcher(_id, authorisation), AutoFillVisibilityConsumer(this))
    }
}
