package com.obvovik.lanling.feature.chatroom.controller

import android.app.ProgressDialog
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.adapter.ChatMessageAdapter
import app.chat.intent.ChatIntentModel
import app.chat.message.ChatMessageItem
import app.chatroom.listeners.ChatRoomMemberCountUpdater
import app.chatroom.listeners.ChatRoomStartListener
import app.chatroom.listeners.ChatRoomStopListener
import app.chatroom.listeners.ChatRoomTouchListener
import app.chatroom.listeners.EmojiFocusListener
import app.chatroom.listeners.EmojiHideClickListener
import app.chatroom.listeners.GiftAnimationListener
import app.chatroom.listeners.MentionDeleteKeyListener
import app.chatroom.listeners.TouchConsumer
import app.cache.task.ConversationManager
import chat.item.holder.ChatItemRegistry
import app.chatroom.listeners.ChatRoomMemberListController
import app.chatroom.listeners.ChatRoomStateListener
import app.chatroom.listeners.MemberListEventHandler
import app.chatroom.memberlist.MemberListLoader
import app.chatroom.presenter.ChatInputController
import app.chatroom.presenter.ChatRoomEventHandler
import app.config.ApiUrls
import app.core.common.request.RequestBuilder
import app.family.redpacket.dialog.RedPacketSendDialogFragment
import app.im.MessageType
import app.main.im.engine.nim.service.ChatRoomServiceWrapper
import app.message.sender.ChatMessageSender
import app.ui.list.MultiTypeAdapter
import com.obvovik.base.event.AppEventBus
import com.obvovik.lanling.event.chatroom.ChatroomEnterEvent
import com.obvovik.lanling.feature.chatroom.activity.ChatRoomActivity
import com.obvovik.lanling.feature.chatroom.model.MemberItem
import com.obvovik.lanling.feature.gift.ChatroomGiftBottomSheetDialog
import im.client.IMClient
import `in`.srain.cube.request.FailData
import `in`.srain.cube.request.JsonData
import `in`.srain.cube.request.RequestDefaultHandler
import app.chatroom.view.ChatRoomView
import app.base.GiftPagerAdapter
import app.chat.calldialog.ChatEmojiFragment
import app.chat.holder.sticker.SearchStickerViewHolder
import androidx.fragment.app.Fragment
import com.jakewharton.rxbinding2.widget.RxTextView
import com.obvovik.lanling.feature.chat.data.ChatInfoData
import com.obvovik.base.view.ViewPagerCompat
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import app.common.text.TextEffectUtils
import app.config2.GiftSvgaCache
import app.image.ImageLoader
import app.ui.binding.ChatPanelBinding
import app.ui.list.ViewTypeAdapter
import app.util.ScreenInfo
import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil
import cn.dreamtobe.kpswitch.util.KeyboardUtil
import com.facebook.drawee.view.SimpleDraweeView
import com.github.florent37.viewanimator.ViewAnimator
import com.normevo.aiyu.R
import com.obvovik.lanling.feature.chat.model.ChatSearchStickerItem
import com.obvovik.lanling.feature.chat.model.boardcast.AllChannelMessageItem
import com.obvovik.lanling.feature.gift.model.NormalGift
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAVideoEntity
import common.util.ViewUtils
import family.info.FamilyUserInfo
import io.reactivex.disposables.Disposable
import java.util.Queue
import java.util.concurrent.LinkedBlockingQueue

/**
 * The chat room screen: message list, input bar with emoji panel, sticker search results, the
 * entering-user card, the all-channel banner and gift animations, all on the views of [viewBinding].
 * [activity] is the hosting ChatRoomActivity.
 */
class ChatRoomViewController(val activity: ChatRoomActivity, val viewBinding: ChatPanelBinding) : ChatRoomView {

    /** The room asked for (the intent's "chatroom_id"). */
    val chatroomId: String = activity.intent.getStringExtra("chatroom_id") ?: ""

    /** Enters the room and sends; its event handler routes the room's events to this view. */
    val presenter = ChatInputController(this, activity)

    /** The room's members that can be mentioned; loaded once the IM room is entered (ChatRoomStateListener). */
    val mentionController = ChatRoomMemberListController(activity, MemberListLoader(chatroomId, ""),
        object : MultiTypeAdapter<MemberItem>() { override fun getDataViewType(index: Int) = 0 }, null, null)

    private val stateListener = ChatRoomStateListener(this)

    val messageAdapter = ChatMessageAdapter()
    val stickerAdapter = ViewTypeAdapter<ChatSearchStickerItem>()

    /** Set when the room has been entered; the menu and title come from it. */
    var chatIntentModel: ChatIntentModel? = null

    /** True while an all-channel banner is on screen (set by its start listener, cleared by its stop listener). */
    var isAllChannelHidden = false

    /** True from the start of a gift animation until GiftAnimationListener sees it finish. */
    var isGiftAnimating = false

    /** Gifts that arrive while one is animating, played in arrival order. */
    val giftAnimationQueue: Queue<NormalGift> = LinkedBlockingQueue()
    var giftAnimationDisposable: Disposable? = null
    var stickerSearchDisposable: Disposable? = null

    /** Shown while the room is being entered and its history loads; hideLoading closes it. */
    var progressDialog: ProgressDialog? = null

    init {
        viewBinding.messageList.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        ChatItemRegistry.registerItems(messageAdapter)
        viewBinding.messageList.adapter = messageAdapter
        viewBinding.messageList.setOnTouchListener(ChatRoomTouchListener(this))

        viewBinding.emojiList.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        stickerAdapter.addHolderCreator(0, null, SearchStickerViewHolder::class.java, 20)
        // a tapped sticker is sent with the tag of this room's searches (ChatRoomEventHandler)
        viewBinding.emojiList.tag = presenter.stickerSearchLock
        viewBinding.emojiList.adapter = stickerAdapter

        viewBinding.editText.onFocusChangeListener = EmojiFocusListener(this)
        viewBinding.editText.setOnKeyListener(MentionDeleteKeyListener(this))
        viewBinding.editText.setOnClickListener(EmojiHideClickListener(this))

        viewBinding.svgaAnimationView.callback = GiftAnimationListener(this)
        viewBinding.itemHolder.rootView.visibility = View.GONE

        if (!activity.isFinishing) {
            progressDialog = ProgressDialog(activity).apply {
                setMessage("Loading")
                setProgressStyle(ProgressDialog.STYLE_SPINNER)
                show()
            }
        }

        activity.findViewById<View>(R.id.send).setOnClickListener { sendText() }
        activity.findViewById<View>(R.id.emoji).setOnClickListener { toggleEmojiPanel() }
        // A short typed word (no mention) looks for stickers when the remote config turns the search on;
        // the results show above the input
        stickerSearchDisposable = RxTextView.textChanges(viewBinding.editText)
            .debounce(200L, TimeUnit.MILLISECONDS)
            .map { it.toString().trim() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { text ->
                if (text.isEmpty() || text.length > 6 || text.contains("@")) {
                    viewBinding.emojiList.visibility = View.GONE
                } else if (ChatInfoData.getConfig().enabled) {
                    presenter.stickerData.setKeyword(text)
                    presenter.stickerData.search()
                }
            }
        activity.findViewById<View>(R.id.gift).setOnClickListener {
            presenter.chatHelper?.let { ChatroomGiftBottomSheetDialog.showChatroom(activity.supportFragmentManager, it.chatToken.chatId, chatroomId) }
        }
        activity.findViewById<View>(R.id.red_packet).setOnClickListener {
            RedPacketSendDialogFragment.show(activity.supportFragmentManager, chatroomId, "chatroom")
        }
        mentionController.onHideEmpty = Runnable { showMemberCount() }
        dataSource.addStateListener(stateListener)
        AppEventBus.bindContainerAndHandler(activity, ChatRoomEventHandler(presenter))
        AppEventBus.bindContainerAndHandler(activity, MemberListEventHandler(mentionController))
        enterRoom()
    }

    private val dataSource: ChatRoomServiceWrapper
        get() = IMClient.getInstance().dataSource as ChatRoomServiceWrapper

    /** Asks the server to let the user in; the answer (ChatroomEnterEvent) enters the IM room. */
    private fun enterRoom() {
        val builder = RequestBuilder.create(ChatroomEnterEvent::class.java)
        builder.requestData.setRequestUrl(ApiUrls.CHATROOM_ENTER)
        builder.requestData.addQueryData("chatroomId", chatroomId)
        builder.request.setRequestHandler(object : RequestDefaultHandler<ChatroomEnterEvent>() {
            override fun processOriginData(originData: JsonData): ChatroomEnterEvent =
                ChatroomEnterEvent(presenter.stickerSearchLock, originData.optJson("data"))

            override fun onRequestFinish(event: ChatroomEnterEvent) {
                event.post()
            }

            override fun onRequestFail(failData: FailData?) {
                ChatroomEnterEvent(presenter.stickerSearchLock, JsonData.newMap()).fail().post()
            }
        })
        builder.request.enqueue()
    }

    /** Sends the typed text with the members mentioned in it. */
    fun sendText() {
        val text = viewBinding.editText.text?.toString()?.trim() ?: ""
        val chat = presenter.chatHelper ?: return
        if (text.isEmpty()) return
        val sender = ChatMessageSender.create(chat.chatToken, chat.chatExtra)
        sender.setMsgType(MessageType.TEXT)
        sender.text = text
        sender.addMentions(presenter.users.filter { text.contains("@${it.name}") })
        sender.send()
        presenter.users.clear()
        clearInput()
    }

    /** The room's name with the number of its members. */
    fun showMemberCount() {
        val name = presenter.chatHelper?.chatTitle ?: return
        activity.title = activity.getString(R.string.chatroom_title_members, name, mentionController.adapter.dataCount)
    }

    /** Opens the emoji panel (its emoji page made on first use); closes it when it is open. */
    fun toggleEmojiPanel() {
        val pager = activity.findViewById<ViewPagerCompat>(R.id.chat_emoji_view_pager)
        if (pager.adapter == null) {
            pager.adapter = GiftPagerAdapter(activity.supportFragmentManager, listOf<Fragment>(ChatEmojiFragment.newInstance()), listOf("emoji"))
        }
        if (viewBinding.chatBottomEmojiLayout.visibility == View.VISIBLE) {
            hideBottomPanel()
        } else {
            KPSwitchConflictUtil.showPanel(viewBinding.chatBottomEmojiLayout)
        }
    }

    /** Closes the emoji panel and the keyboard. */
    fun hideBottomPanel() {
        KPSwitchConflictUtil.hidePanelAndKeyboard(viewBinding.chatBottomEmojiLayout)
    }

    /** Scrolls to the last message once the list has laid out. */
    fun scrollMessagesToBottom() {
        viewBinding.messageList.post(ChatRoomMemberCountUpdater(this))
    }

    /** Loads and plays [gift]'s SVGA; GiftAnimationListener plays the next queued gift when it ends. */
    fun playGiftAnimation(gift: NormalGift) {
        isGiftAnimating = true
        ViewUtils.disposeAll(giftAnimationDisposable)
        giftAnimationDisposable = GiftSvgaCache.loadSvga(gift.giftKey)
            .compose(ViewUtils::singleToMain)
            .subscribe({ entity: SVGAVideoEntity ->
                viewBinding.svgaAnimationView.visibility = View.VISIBLE
                viewBinding.svgaAnimationView.setImageDrawable(SVGADrawable(entity, GiftSvgaCache.buildGiftEntity(gift)))
                viewBinding.svgaAnimationView.startAnimation()
            }, {
                it.printStackTrace()
                isGiftAnimating = false
                giftAnimationQueue.poll()?.let { next -> playGiftAnimation(next) }
            })
    }

    override fun refresh() {
        messageAdapter.notifyDataSetChanged()
    }

    override fun showMembers(randomMembers: List<ChatMessageItem>, isAnchor: Boolean) {
        messageAdapter.setItems(randomMembers)
        messageAdapter.notifyDataSetChanged()
        hideLoading()
        if (isAnchor) {
            scrollMessagesToBottom()
        }
    }

    override fun scrollToBottom() {
        scrollMessagesToBottom()
    }

    override fun hideLoading() {
        progressDialog?.dismiss()
    }

    /** Shows the room's name as the screen title. */
    override fun setInputText(inputedText: String?) {
        activity.title = inputedText ?: ""
    }

    override fun clearInput() {
        viewBinding.editText.setText("")
    }

    override fun insertText(inputedText: String?) {
        val text = inputedText ?: return
        val index = viewBinding.editText.selectionStart.coerceAtLeast(0)
        viewBinding.editText.text?.insert(index, text)
    }

    /** Inserts a mention; the trailing space ends it (MentionDeleteKeyListener removes it whole). */
    override fun showToast(s: String) {
        val index = viewBinding.editText.selectionStart.coerceAtLeast(0)
        viewBinding.editText.text?.insert(index, "$s ")
        viewBinding.editText.requestFocus()
        KeyboardUtil.showKeyboard(viewBinding.editText)
    }

    override fun showGiftAnimation(gift: NormalGift) {
        if (isGiftAnimating) {
            giftAnimationQueue.offer(gift)
        } else {
            playGiftAnimation(gift)
        }
    }

    override fun onDestroy() {
        dataSource.removeStateListener(stateListener)
        presenter.chatHelper?.let {
            ConversationManager.getInstance().leaveChat(it.chatToken)
            dataSource.exitRoom(ChatRoomServiceWrapper.roomIdOf(it.chatToken.chatId))
            val builder = RequestBuilder.create(ChatroomEnterEvent::class.java)
            builder.requestData.setRequestUrl(ApiUrls.CHATROOM_EXIT)
            builder.requestData.addQueryData("chatroomId", chatroomId)
            builder.request.enqueue()
        }
        presenter.countDownDisposable?.dispose()
        progressDialog?.dismiss()
        ViewUtils.disposeAll(giftAnimationDisposable, stickerSearchDisposable)
        giftAnimationQueue.clear()
    }

    override fun onStop() {
        KeyboardUtil.hideKeyboard(viewBinding.editText)
    }

    override fun onBackPressed(): Boolean {
        if (viewBinding.chatBottomEmojiLayout.visibility == View.VISIBLE) {
            hideBottomPanel()
            return true
        }
        return false
    }

    /** Dismisses the dialogs shown over the room (the red packet dialog and the like). */
    override fun dismiss() {
        for (fragment in activity.supportFragmentManager.fragments) {
            if (fragment is DialogFragment) {
                fragment.dismissAllowingStateLoss()
            }
        }
    }

    /** Shows the card of the user who just entered the room; null hides it. */
    override fun showChooser(userInfo: FamilyUserInfo?) {
        val card = viewBinding.itemHolder
        if (userInfo == null) {
            card.rootView.visibility = View.GONE
            return
        }
        ImageLoader.loadAvatar(card.avatarView, userInfo.user, 36)
        card.nameView.setUser(userInfo.user)
        card.bioText.text = userInfo.desc
        card.statusText.text = userInfo.generosityLevel.toString()
        card.badgeImage.setImageURI(userInfo.vipInfo.icon)
        card.badgeImage.visibility = if (userInfo.vipInfo.icon.isEmpty()) View.GONE else View.VISIBLE
        card.rootView.visibility = View.VISIBLE
    }

    /** The room has been entered: its title shows and the input bar opens. */
    override fun showMenu(intentModel: ChatIntentModel?) {
        chatIntentModel = intentModel
        intentModel?.chatTitle?.let { activity.title = it }
        viewBinding.inputBar.visibility = View.VISIBLE
    }

    /** Shows sticker results above the input; null results hide the list. */
    override fun showStickerSearchResult(keyword: Any, result: List<ChatSearchStickerItem>?, isEnd: Boolean) {
        if (result.isNullOrEmpty()) {
            viewBinding.emojiList.visibility = View.GONE
            return
        }
        stickerAdapter.setItems(result)
        stickerAdapter.notifyDataSetChanged()
        viewBinding.emojiList.visibility = View.VISIBLE
    }

    /** Slides an all-channel banner in, holds it for its count down, then slides it out. */
    override fun showAllChannelMessage(messageItem: AllChannelMessageItem) {
        val layout = viewBinding.panelContainer
        layout.removeAllViews()
        layout.visibility = View.VISIBLE
        val messageView = LayoutInflater.from(activity).inflate(R.layout.item_all_channel_message_view, null)
        messageView.findViewById<SimpleDraweeView>(R.id.main_bg)?.setImageURI(messageItem.mainBg)
        messageView.findViewById<SimpleDraweeView>(R.id.gift_icon)?.setImageURI(messageItem.giftIcon)
        messageView.findViewById<SimpleDraweeView>(R.id.click_icon)?.setImageURI(messageItem.clickIcon)
        messageView.findViewById<TextView>(R.id.message)?.let {
            TextEffectUtils.setText(it, messageItem.message, R.color.colorDanMuHint)
        }
        messageView.findViewById<View>(R.id.scroll_view)?.setOnTouchListener(TouchConsumer)
        layout.addView(messageView)

        val enterAnimator = ViewAnimator.animate(messageView)
        enterAnimator.property("translationX", ScreenInfo.widthPx + 0f, 0f)
        enterAnimator.property("alpha", 0f, 1f)
        enterAnimator.duration(1000L)
        enterAnimator.interpolator(AccelerateDecelerateInterpolator())
        enterAnimator.onStart(ChatRoomStartListener(this))
        val stayAnimator = enterAnimator.thenAnimate(messageView)
        stayAnimator.property("scaleX", 1f, 1f)
        stayAnimator.duration(messageItem.countDown.duration * 1000L)
        val exitAnimator = stayAnimator.thenAnimate(messageView)
        exitAnimator.property("translationX", 0f, -ScreenInfo.widthPx + 0f)
        exitAnimator.duration(1000L)
        exitAnimator.onStop(ChatRoomStopListener(this)).start()
    }
}
