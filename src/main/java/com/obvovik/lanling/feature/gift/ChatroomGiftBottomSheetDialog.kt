/*
 * Shows a full-height bottom-sheet gift panel for a chatroom or an av room, chosen by the
 * "gift_panel_type" argument that the two companion factories write. onViewCreated builds the
 * normal/backpack gift pager, the send-count popup and the click handlers, binds an event handler
 * to this dialog and issues the first gift requests under requestTag. showReceivers stores the
 * receivers' uids on the send button, and onGiftSelected fills the count picker and sendGiftNum.
 * The send click reads both and posts a give-gift request whose endpoint and parameter style
 * depend on the panel type. Every method that touches synthetic views needs the view that
 * onCreateView inflates.
 */
package com.obvovik.lanling.feature.gift

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.core.common.request.RequestBuilder
import app.toast.ToastHelper
import app.base.GiftPagerAdapter
import app.base.dialog.BaseDialogFragment
import app.config.ApiUrls
import app.shared.main.databinding.ChatroomGiftDialogBinding
import app.shared.main.feature.gift.ChatroomGiftEventHandler
import app.shared.main.feature.gift.ChatroomGiftPageChangeListener
import app.dalbevik.request.GiftRequests
import app.dalbevik.tabs.BackpackGiftPagerFragment
import app.dalbevik.tabs.NormalGiftPagerFragment
import app.shared.main.feature.popup.GiftNumPopup
import app.image.ImageLoader
import app.route.UrlRouter.instance as UrlRouter
import app.tab.board.PaddedTabAdapter
import app.toolkit.view.ext.applySchedulers
import lib.common.android.ext.bindLifecycle
import app.toolkit.view.ext.dp2px
import app.toolkit.view.ext.formatResString
import app.toolkit.view.ext.getResString
import app.toolkit.view.ext.getTagValue
import app.toolkit.view.ext.getUserTag
import app.widget.view.ext.setOnClickDebounceListener
import app.toolkit.view.ext.setTagValue
import app.toolkit.view.ext.setUserTag
import com.normevo.aiyu.R
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.obvovik.base.app.App
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.model.User
import com.obvovik.lanling.event.gift.AvroomGiveGiftAndSendMessageEvent
import com.obvovik.lanling.event.gift.ChatroomGiveGiftAndSendMessageEvent
import com.obvovik.lanling.event.gift.GiftSelectEvent
import com.obvovik.lanling.feature.chatroom.activity.ChatroomGiftReceiverChooseActivity
import com.obvovik.lanling.feature.gift.data.GiftData
import com.obvovik.lanling.feature.gift.model.BackpackGift
import com.obvovik.lanling.feature.gift.model.Gift
import com.obvovik.lanling.feature.gift.model.GiftNumItem
import com.obvovik.lanling.feature.gift.viewholder.GiftNumViewHolder
import com.obvovik.lanling.feature.room.activity.RoomGiftReceiveMemberListActivity
import com.obvovik.lanling.router.Router
import com.obvovik.lanling.view.UserAvatarDraweeView
import io.reactivex.Observable
import kotlinx.android.synthetic.main.chatroom_gift_dialog.*
import kotlinx.android.synthetic.main.popup_choice_gift_num.view.*
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import app.ui.list.ViewTypeAdapter

class ChatroomGiftBottomSheetDialog : BaseDialogFragment() {

    /**
     * Holds the binding inflated in onCreateView; its root is the view that the synthetic view
     * lookups resolve against.
     */
    private var binding: ChatroomGiftDialogBinding? = null

    /**
     * While the fragment is being constructed it has no view yet, so this starts as an empty
     * array. onViewCreated reassigns it to the four banner views that updateBanners walks.
     */
    var banners: Array<SimpleDraweeView> = if (view == null) emptyArray() else arrayOf(
            banner1,
            banner2,
            banner3,
            banner4
    )

    /**
     * A plain object identity shared by the startup gift requests and, as transactionId, by both
     * give-gift handlers, so they all carry the same tag.
     */
    private val requestTag = Any()

    private lateinit var fragmentAdapter: GiftPagerAdapter

    /**
     * Built only when the fragment has an activity in onViewCreated. The count views call it
     * null-safely, so they do nothing without it.
     */
    private var choiceGiftNumPopup: GiftNumPopup? = null
    val choiceGiftNumAdapter: ViewTypeAdapter<GiftNumItem> by lazy {
        ViewTypeAdapter<GiftNumItem>()
    }

    /**
     * The count posted as productCount by sendGift. onGiftSelected resets it to the default entry,
     * or to 1 when the gift cannot be sent in more than one.
     */
    var sendGiftNum = 1

    /**
     * Shared list of preset counts. onGiftSelected copies it into a new ArrayList before
     * prepending, so the backpack entry never lands in this list.
     */
    private val sendNumList = GiftNumItem.mSendNumList

    /**
     * Sets up the whole panel in order: count popup, gift pager and tabs, initial receiver, click
     * handlers, event handler binding, banner views, then the startup requests.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        activity?.let {
            val contentView: View = LayoutInflater.from(it).inflate(R.layout.popup_choice_gift_num, null)

            choiceGiftNumAdapter.addHolderCreator(0, null, GiftNumViewHolder::class.java, 5)
            contentView.recycler_view.adapter = choiceGiftNumAdapter

            choiceGiftNumPopup = GiftNumPopup.Builder.create(it, contentView).apply {
                params.needAutoDismiss = true
            }.build()
        }

        val titles = mutableListOf<CharSequence>()

        val fragments: MutableList<Fragment> = mutableListOf()
        titles.add(getString(R.string.gift_tab_normal_gift))
        titles.add(getString(R.string.gift_tab_backpack_gift))
        fragments.add(NormalGiftPagerFragment.newInstance())
        fragments.add(BackpackGiftPagerFragment())

        fragmentAdapter = GiftPagerAdapter(childFragmentManager, fragments, titles)

        // A limit equal to the page count (2) keeps both gift pages alive while the user switches
        // tabs.
        view_pager.offscreenPageLimit = fragments.size
        view_pager.adapter = fragmentAdapter
        view_pager.currentItem = 0
        // The listener gets this dialog, so page changes can act on the panel.
        view_pager.addOnPageChangeListener(ChatroomGiftPageChangeListener(this))

        tab_layout?.let {
            it.navigator = CommonNavigator(it.context).apply {
                isAdjustMode = false
                adapter = PaddedTabAdapter(titles, view_pager)
            }
            // Keeps the tab indicator in sync with the pager
            ViewPagerHelper.bind(it, view_pager)
        }

        (arguments?.getSerializable("user") as? User)?.let {
            showReceivers(listOf(it))
        }

        // Sends only when the button's tag 16 holds a Gift, a "from" argument exists and tag 19
        // holds the uid string from showReceivers. If any of them is missing, the tap is dropped
        // silently.
        send_button.setOnClickDebounceListener {
            val gift = it.getTagValue(16) as Gift? ?: return@setOnClickDebounceListener
            val from = arguments?.getString("from") ?: return@setOnClickDebounceListener
            val uids = it.getTagValue(19) as String?
            if (uids == null) {
                return@setOnClickDebounceListener
            }
            sendGift(from, gift, uids)
        }
        coin_recharge_button.setOnClickDebounceListener {
            val activity = App.getInstance().topActivity ?: return@setOnClickDebounceListener
            Router.instance.openCoinProductList(activity, "family_gift_dialog")
        }
        gift_receiver_layout.setOnClickDebounceListener {
            openReceiverChooser()
        }
        tv_send_gift_num.setOnClickDebounceListener {
            // Both the count text and its arrow open the same popup, anchored to layout_send.
            choiceGiftNumPopup?.showAtAnchorView(layout_send, 1, 0)
        }
        iv_send_gift_arrow.setOnClickDebounceListener {
            choiceGiftNumPopup?.showAtAnchorView(layout_send, 1, 0)
        }

        // Binds the handler with this dialog as its container, so the handler works on this
        // instance.
        AppEventBus.bindContainerAndHandler(this, ChatroomGiftEventHandler(this))

        val from = arguments?.getString("from") ?: ""

        banners = arrayOf(
                banner1,
                banner2,
                banner3,
                banner4
        )

        // Both startup requests carry requestTag. An absent "from" argument is sent as an empty
        // string here, unlike the send click, which gives up.
        GiftRequests.sendGift(requestTag, "", from)

        GiftRequests.fetchBackpackGifts(requestTag, "gift")
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (view?.parent as View).setBackgroundColor(Color.TRANSPARENT)
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return ChatroomGiftDialogBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // Sheet setup waits for the show callback, when the sheet container can be found by id. If
        // the dialog is not a BottomSheetDialog, setupBottomSheet receives null and does nothing.
        dialog.setOnShowListener { dialogInterface ->
            val bottomSheetDialog: BottomSheetDialog? = dialogInterface as? BottomSheetDialog
            setupBottomSheet(bottomSheetDialog)
        }
        return dialog
    }

    /**
     * Makes the sheet container fill the screen. Its peek height is set to the full display
     * height, so even the collapsed height shows the whole panel, and skipCollapsed removes that
     * intermediate stop.
     */
    private fun setupBottomSheet(bottomSheetDialog: BottomSheetDialog?) {
        bottomSheetDialog?.findViewById<View>(R.id.design_bottom_sheet)?.let {
            (it as? FrameLayout)?.let {
                val behavior = BottomSheetBehavior.from(it)
                it.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                // Reassigning the same params object is what applies the changed height, since
                // changing the field alone does not relayout the view.
                it.layoutParams = it.layoutParams
                behavior.setPeekHeight(it.resources.displayMetrics.heightPixels)
                behavior.setState(3)
                behavior.setSkipCollapsed(true)
            }
        }
    }

    /**
     * Stores the receivers as one string on the send button and redraws up to three overlapping
     * avatars. An empty list stores an empty string, which sendGift rejects with a toast.
     */
    fun showReceivers(receivers: List<User>) {
        // joinToString uses ", " as separator, so receivers with uids 7 and 9 give "7, 9", which
        // is the value sent as uids or toUids.
        val receiverUids = receivers.joinToString { it.uid }
        send_button.setTagValue(19, receiverUids)

        gift_receiver_message.text = when {
            receivers.isEmpty() -> getResString(R.string.family_gift_choose_receiver)
            else -> formatResString(R.string.family_gift_chosen_num_desc, receivers.size)
        }
        receiver_avatars_layout.removeAllViews()

        var left = 0F
        var z = 1F

        // Each avatar is shifted 10 dp further left and sits one z step lower than the one before.
        // For three avatars: x 0, -10dp, -20dp and z 1, 0, -1, so each one overlaps the next and
        // earlier avatars stay on top.
        Observable.fromIterable(receivers.take(3)).map {
            val avatar = LayoutInflater.from(context).inflate(R.layout.family_gift_receiver_avatar_item, null) as UserAvatarDraweeView
            avatar.setUserTag(it)
            avatar
        }.compose {
            applySchedulers(it)
        }.subscribe {
            val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutParams.width = dp2px(28).toInt()
            layoutParams.gravity = Gravity.CENTER_VERTICAL
            layoutParams.height = dp2px(28).toInt()

            it.translationX = left
            it.z = z

            z--
            left -= dp2px(10)

            receiver_avatars_layout.addView(it, layoutParams)

            it.getUserTag()?.let { user ->
                ImageLoader.loadAvatar(it, user, 28)
            }
        } bindLifecycle this
    }

    /**
     * Switches the send area between a count picker and a fixed count of 1, depending on whether
     * the selected gift allows sending more than one.
     */
    fun onGiftSelected(event: GiftSelectEvent) {
        if (event.item.canSendMore) {
            send_button.setBackgroundResource(R.drawable.gift_send_button_round_shape_gradient_enable)
            layout_send.setBackgroundResource(R.drawable.shape_border_stroke)
            tv_send_gift_num.visibility = View.VISIBLE
            iv_send_gift_arrow.visibility = View.VISIBLE

            val numItems = ArrayList<GiftNumItem>()
            numItems.addAll(sendNumList)
            // Backpack gifts can also send everything that is left
            if (event.item is BackpackGift) {
                // For a backpack gift, an entry with its availableNum is put first, so the last
                // entry is still the default.
                numItems.add(0, GiftNumItem((event.item as BackpackGift).availableNum, "全部送出", true))
            }
            choiceGiftNumAdapter.setItems(numItems)

            val items = choiceGiftNumAdapter.items
            if (items != null) {
                if (items.isEmpty()) {
                    sendGiftNum = 1
                } else {
                    // Clears any earlier selection on the reused items before marking the default
                    // one.
                    for (item in items) {
                        item.isSelected = false
                    }
                    // The default count is the last entry's (1), also with the send-all entry prepended.
                    tv_send_gift_num?.text = items[items.size - 1].num.toString()
                    sendGiftNum = items[items.size - 1].num
                }
            }
            choiceGiftNumAdapter.items.last().isSelected = true
            choiceGiftNumAdapter.notifyDataSetChanged()
        } else {
            // Without the picker, the count is fixed at 1 and the send area falls back to the
            // common button style with no border.
            tv_send_gift_num.visibility = View.GONE
            iv_send_gift_arrow.visibility = View.GONE
            send_button.setBackgroundResource(R.drawable.common_button_round_shape_gradient_enable)
            layout_send.background = null
            sendGiftNum = 1
        }
    }

    /**
     * Opens the receiver list that matches the panel type. A chatroom panel needs "chatroom_id"
     * and does nothing without it, an av room panel passes an empty room id when the argument is
     * missing, and any other type does nothing.
     */
    private fun openReceiverChooser() {
        when (arguments?.getString("gift_panel_type").orEmpty()) {
            "chatroom" -> {
                val chatRoomId = arguments?.getString("chatroom_id") ?: return
                activity?.let {
                    val intent = Intent(it, ChatroomGiftReceiverChooseActivity::class.java)
                    intent.putExtra("chatroom_id", chatRoomId)
                    it.startActivity(intent)
                }
            }
            "avroom" -> {
                val roomId = arguments?.getString("key_room_id").orEmpty()
                activity?.let {
                    val intent = Intent(it, RoomGiftReceiveMemberListActivity::class.java)
                    intent.putExtra("key_room_id", roomId)
                    it.startActivity(intent)
                }
            }
        }
    }

    /**
     * Posts one give-gift request for all uids with the current sendGiftNum. With a blank uid
     * string it only shows a toast, and with an unknown panel type it sends nothing.
     */
    private fun sendGift(from: String, gift: Gift, uids: String) {
        if (uids.isBlank()) {
            ToastHelper.getInstance().show("未选择送礼对象", true)
            return
        }

        val giftPanelType = arguments?.getString("gift_panel_type").orEmpty()
        val giftRewardId = gift.id
        val transactionId = requestTag
        val giftCount = sendGiftNum
        val giftWay = gift.giftType

        when (giftPanelType) {
            "chatroom" -> {
                val chatId = arguments?.getString("chat_id").orEmpty()
                val chatroomId = arguments?.getString("chatroom_id").orEmpty()

                // Chatroom gifts send their fields as POST data under "uids" and "chatroomId". The
                // handler also receives chat_id, which is not posted.
                RequestBuilder.create(ChatroomGiveGiftAndSendMessageEvent::class.java).apply {
                    requestData.setRequestUrl(ApiUrls.CHATROOM_GIVE_GIFT_URL)
                    // With failure events enabled, the event class is posted even when the request
                    // fails.
                    request.setPostEventWhenFail(true)
                    requestData.addPostData("uids", uids)
                    requestData.addPostData("productId", giftRewardId)
                    requestData.addPostData("productCount", giftCount)
                    requestData.addPostData("chatroomId", chatroomId)
                    requestData.addPostData("from", from)
                    requestData.addPostData("giftWay", giftWay)
                    request.setRequestHandler(GiftData.ChatroomGiveGiftHandler(transactionId, chatId))
                    request.enqueue()
                }
                // The button is disabled as soon as the request is queued, so further taps cannot
                // queue a second request.
                send_button.isEnabled = false
            }
            "avroom" -> {
                val roomId = arguments?.getString("key_room_id").orEmpty()

                // Av room gifts send the same values as query parameters, with the receivers under
                // "toUids" and the room id under "relationId".
                RequestBuilder.create(AvroomGiveGiftAndSendMessageEvent::class.java).apply {
                    requestData.setRequestUrl(ApiUrls.AVROOM_GIVE_GIFT_URL)
                    request.setPostEventWhenFail(true)
                    requestData.addQueryData("toUids", uids)
                    requestData.addQueryData("productId", giftRewardId)
                    requestData.addQueryData("productCount", giftCount)
                    requestData.addQueryData("relationId", roomId)
                    requestData.addQueryData("from", from)
                    requestData.addQueryData("giftWay", giftWay)
                    request.setRequestHandler(GiftData.AvRoomGiveGiftHandler(transactionId, roomId))
                    request.enqueue()
                }
                send_button.isEnabled = false
            }
        }

    }

    /**
     * Applies a banner config. For the list type, the first min(list size, 4) banner views are
     * shown, each opening its own link, and the rest are hidden. For the background type, all list
     * views are hidden and the background opens backgroundUrl. Any other type changes nothing.
     */
    fun updateBanners(giftBanner: Gift.Banners) {
        when (giftBanner.bannerType) {
            Gift.Banners.BANNER_TYPE_LIST -> {
                this.banners.forEachIndexed { index, draweeView ->
                    if (index < giftBanner.list.size) {
                        draweeView.visibility = View.VISIBLE
                        val banner = giftBanner.list[index]
                        // The banner is captured for each index, so each view opens its own
                        // linkUrl.
                        draweeView.setOnClickDebounceListener {
                            context?.let {
                                UrlRouter.open(it, banner.linkUrl)
                            }
                        }
                    } else {
                        draweeView.visibility = View.GONE
                    }
                }

                gift_banners_root.visibility = View.VISIBLE
                banner_background.visibility = View.GONE
            }
            Gift.Banners.BANNER_TYPE_BACKGROUND -> {
                this.banners.forEach { it.visibility = View.GONE }
                banner_background.visibility = View.VISIBLE
                banner_background.setOnClickDebounceListener {
                    context?.let {
                        UrlRouter.open(it, giftBanner.backgroundUrl)
                    }
                }
            }
        }
    }

    companion object {
        private val TAG = ChatroomGiftBottomSheetDialog::class.java.simpleName

        /**
         * Opens the panel for an av room. "key_room_id" is read by both the receiver chooser and
         * sendGift, so these keys must match what those methods read.
         */
        fun showForAvroom(fragmentManager: FragmentManager, roomId: String, user: User? = null, from: String = "room") {
            val dialog = ChatroomGiftBottomSheetDialog()
            val bundle = Bundle()
            bundle.putSerializable("user", user)
            bundle.putString("from", from)
            bundle.putString("gift_panel_type", "avroom")
            bundle.putString("key_room_id", roomId)
            dialog.arguments = bundle
            dialog.show(fragmentManager, TAG)
        }

        /**
         * Opens the panel for a chatroom. It stores both chatroom_id, which the chooser and the
         * request use, and chat_id, which only the give-gift handler receives.
         */
        fun showChatroom(fragmentManager: FragmentManager, chatId: String, chatroomId: String, user: User? = null, from: String = "chatroom") {
            val dialog = ChatroomGiftBottomSheetDialog()
            val bundle = Bundle()
            bundle.putString("chatroom_id", chatroomId)
            bundle.putString("from", from)
            bundle.putSerializable("user", user)
            bundle.putString("gift_panel_type", "chatroom")
            bundle.putString("chat_id", chatId)
            dialog.arguments = bundle
            dialog.show(fragmentManager, TAG)
        }
    }

}
