/*
 * Shows a full-height bottom sheet for sending gifts in a family chat, with a normal-gift tab and
 * a backpack-gift tab kept in step with a tab indicator. The arguments given to show() supply the
 * family, chat, source label and an optional preset receiver. onViewReady wires the tabs, buttons
 * and event handler, then fires the gift requests. The send button carries the selected gift and
 * the joined receiver uids as view tags, which its click handler reads to post the give-gift
 * request with the current sendGiftNum. onGiftSelected and showReceivers both call requireView, so
 * they only work while the view exists.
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
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.config.ApiUrls
import app.base.dialog.BaseDialogFragment
import app.dalbevik.FamilyChatGiftEventHandler
import app.dalbevik.FamilyChatGiftPageListener
import app.dalbevik.request.GiftRequests
import app.dalbevik.tabs.BackpackGiftPagerFragment
import app.dalbevik.tabs.NormalGiftPagerFragment
import app.image.ImageLoader
import app.base.GiftPagerAdapter
import app.shared.main.feature.popup.GiftNumPopup
import app.tab.board.PaddedTabAdapter
import app.ui.list.ViewTypeAdapter
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.model.User
import com.obvovik.base.app.App
import com.obvovik.lanling.R
import com.obvovik.lanling.event.gift.FamilyGiveGiftAndSendMessageEvent
import com.obvovik.lanling.event.gift.GiftSelectEvent
import com.obvovik.lanling.feature.family.activity.DalbeVikReceiverChooseActivity
import com.obvovik.lanling.feature.gift.data.GiveDalbeVikHandler
import com.obvovik.lanling.feature.gift.model.BackpackGift
import com.obvovik.lanling.feature.gift.model.Gift
import com.obvovik.lanling.feature.gift.model.GiftNumItem
import com.obvovik.lanling.feature.gift.viewholder.GiftNumViewHolder
import com.obvovik.lanling.router.Router
import com.obvovik.lanling.view.UserAvatarDraweeView
import app.toolkit.view.ext.applySchedulers
import app.toolkit.view.ext.dp2px
import app.toolkit.view.ext.formatResString
import app.toolkit.view.ext.getResString
import app.toolkit.view.ext.getTagValue
import app.toolkit.view.ext.getUserTag
import lib.common.android.ext.bindLifecycle
import app.widget.view.ext.setOnClickDebounceListener
import app.toolkit.view.ext.setTagValue
import app.toolkit.view.ext.setUserTag
import app.core.common.request.RequestBuilder
import app.toast.ToastHelper
import io.reactivex.Observable
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class FamilyChatGiftBottomSheetDialog : BaseDialogFragment() {

    companion object {
        val TAG: String = FamilyChatGiftBottomSheetDialog::class.java.simpleName
        const val familyType = "family"

        /**
         * Packs every input into the fragment arguments so onViewReady can read them back. from
         * defaults to "default", so the send handler's null check on it only fails if the
         * arguments are lost. A null user is stored as-is, and no receiver is preset.
         */
        fun show(
            fragmentManager: FragmentManager,
            chatId: String,
            familyId: String,
            user: User? = null,
            from: String = "default"
        ) {
            val familyChatGiftBottomSheetDialog = FamilyChatGiftBottomSheetDialog()
            familyChatGiftBottomSheetDialog.arguments = Bundle().apply {
                putString("family_id", familyId)
                putString("from", from)
                putSerializable("user", user)
                putString("chat_id", chatId)
            }

            familyChatGiftBottomSheetDialog.show(fragmentManager, TAG)
        }
    }

    /**
     * One identity object shared by both gift-list requests and by GiveDalbeVikHandler, so all of
     * this dialog's requests carry the same tag.
     */
    val requestTag = Any()
    lateinit var fragmentAdapter: GiftPagerAdapter
    var familyId: String = ""
    var chatId: String = ""

    /**
     * Holds four nulls until onViewReady replaces it with the banner1 to banner4 views, in that
     * order.
     */
    var banners: Array<SimpleDraweeView?> = arrayOfNulls(4)
    var receivers: List<User> = listOf()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.family_chat_gift_dialog, container, false)
    }

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {

        // Builds the count popup first, so choiceGiftNumPopup exists before the count and arrow
        // click handlers can fire. If there is no activity, the popup stays null and those clicks
        // do nothing.
        updatePopupChoiceGiftNumDialog()

        // init viewPager tab
        val items = mutableListOf<CharSequence>()
        val pages = mutableListOf<Fragment>()
        items.add(getString(R.string.gift_tab_normal_gift))
        items.add(getString(R.string.gift_tab_backpack_gift))

        pages.add(NormalGiftPagerFragment.newInstance())
        pages.add(BackpackGiftPagerFragment())

        fragmentAdapter = GiftPagerAdapter(childFragmentManager, pages, items)
        view.findViewById<ViewPager>(R.id.view_pager).apply {
            // With two pages, a limit of 2 keeps both tab fragments alive while the user switches
            // tabs.
            offscreenPageLimit = pages.size
            adapter = fragmentAdapter
            currentItem = 0
            addOnPageChangeListener(FamilyChatGiftPageListener(this@FamilyChatGiftBottomSheetDialog))
        }

        val viewPager = view.findViewById<ViewPager>(R.id.view_pager)
        view.findViewById<MagicIndicator>(R.id.tab_layout)?.let { indicator ->
            val navigator = CommonNavigator(indicator.context)
            navigator.setAdjustMode(false)
            navigator.setAdapter(PaddedTabAdapter(items, viewPager))
            indicator.navigator = navigator
            // keep indicator and pager in sync
            ViewPagerHelper.bind(indicator, viewPager)
        }

        // A receiver passed to show() fills the receiver row and the uid tag at once, so the user
        // can send without opening the chooser.
        arguments?.getSerializable("user")?.let {
            if (it is User) showReceivers(listOf(it))
        }

        // tag 16 holds the selected gift, tag 19 the receiver uids
        view.findViewById<Button>(R.id.send_button).setOnClickDebounceListener { view ->
            val gift = view.getTagValue(16) as Gift? ?: return@setOnClickDebounceListener
            // Returns silently when the source is missing. Other missing values also end the click
            // without any message, except the receivers.
            val from = arguments?.getString("from") ?: return@setOnClickDebounceListener
            // An empty uid string means no receivers, for example after showReceivers(emptyList())
            // stored "". It shows a toast and sends nothing.
            val receiverUids = (view.getTagValue(19) as String?)?.takeIf { it.isNotEmpty() } ?: run {
                ToastHelper.getInstance().show("未选择送礼对象", true)
                return@setOnClickDebounceListener
            }

            val requestBuilder = RequestBuilder.create(FamilyGiveGiftAndSendMessageEvent::class.java)
            requestBuilder.requestData.setRequestUrl(ApiUrls.GIVE_FAMILY_GIFT)
            requestBuilder.request.setPostEventWhenFail(true)
            requestBuilder.requestData.addPostData("uids", receiverUids)
            requestBuilder.requestData.addPostData("productId", gift.id)
            // Sends the sendGiftNum value held when the button is pressed. onGiftSelected resets
            // it to 1 for gifts that cannot be sent in bulk.
            requestBuilder.requestData.addPostData("productCount", sendGiftNum)
            requestBuilder.requestData.addPostData("familyId", familyId)
            requestBuilder.requestData.addPostData("from", from)
            requestBuilder.requestData.addPostData("giftWay", gift.giftType)
            // chatId and the shared requestTag go to the response handler, which links the result
            // to this chat.
            requestBuilder.request.setRequestHandler(GiveDalbeVikHandler(requestTag, chatId))
            requestBuilder.request.enqueue()

            // The button is disabled as soon as the request is queued, so repeated taps cannot
            // queue it again. Nothing in this class turns it back on.
            requireView().findViewById<Button>(R.id.send_button).isEnabled = false
        }

        view.findViewById<TextView>(R.id.coin_recharge_button).setOnClickDebounceListener {
            App.getInstance().topActivity?.let { context ->
                Router.instance.openCoinProductList(context, "family_gift_dialog")
            }
        }

        // Opens the receiver chooser with the family id and the current receivers. They are copied
        // into an ArrayList so the list can travel as a Serializable intent extra.
        view.findViewById<ConstraintLayout>(R.id.gift_receiver_layout).setOnClickDebounceListener {
            val hostActivity = activity ?: return@setOnClickDebounceListener
            val intent = Intent(hostActivity, DalbeVikReceiverChooseActivity::class.java)
            intent.putExtra("family_id", familyId)
            intent.putExtra("key_family_chat_receiver_users", ArrayList(receivers))
            hostActivity.startActivity(intent)
        }

        // The count text and the arrow beside it open the same popup, anchored to layout_send.
        view.findViewById<AppCompatTextView>(R.id.tv_send_gift_num).setOnClickDebounceListener {
            choiceGiftNumPopup?.showAtAnchorView(
                    view.findViewById<ConstraintLayout>(R.id.layout_send),
                    1,
                    0
            )
        }

        view.findViewById<AppCompatImageView>(R.id.iv_send_gift_arrow).setOnClickDebounceListener {
            choiceGiftNumPopup?.showAtAnchorView(
                    view.findViewById<ConstraintLayout>(R.id.layout_send),
                    1,
                    0
            )
        }

        AppEventBus.bindContainerAndHandler(this, FamilyChatGiftEventHandler(this))

        // These values are read after the click handlers are set. That order is fine because the
        // handlers read familyId and chatId only when they run.
        familyId = arguments?.getString("family_id") ?: ""
        chatId = arguments?.getString("chat_id") ?: ""
        banners = arrayOf(
            view.findViewById<SimpleDraweeView>(R.id.banner1),
            view.findViewById<SimpleDraweeView>(R.id.banner2),
            view.findViewById<SimpleDraweeView>(R.id.banner3),
            view.findViewById<SimpleDraweeView>(R.id.banner4)
        )

        // Both gift requests share requestTag, and the first passes the "family" type.
        GiftRequests.sendGift(requestTag, "", familyType)
        GiftRequests.fetchBackpackGifts(requestTag, "gift")
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        (view?.parent as View).setBackgroundColor(Color.TRANSPARENT)
    }

    /**
     * The bottom sheet view only exists once the dialog is shown, so its setup waits for the show
     * listener. The safe cast skips setup if the base dialog is not a BottomSheetDialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener { setupBottomSheet(it as? BottomSheetDialog) }
        return dialog
    }

    private fun setupBottomSheet(bottomSheetDialog: BottomSheetDialog?) {
        (bottomSheetDialog?.findViewById<View>(R.id.design_bottom_sheet) as? FrameLayout)?.let {
            val behavior = BottomSheetBehavior.from(it)
            // Reassigning layoutParams makes the view lay out again with the new MATCH_PARENT
            // height.
            it.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            it.layoutParams = it.layoutParams
            // A peek height equal to the screen height, together with skipping the collapsed
            // state, means the sheet opens fully expanded and a downward drag hides it instead of
            // collapsing it.
            behavior.setPeekHeight(it.resources.displayMetrics.heightPixels)
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
            behavior.setSkipCollapsed(true)
        }
    }

    // region 礼物数量选择弹窗

    // 礼物数量选择弹窗
    var choiceGiftNumPopup: GiftNumPopup? = null

    /**
     * Created lazily and then reused, so each call to getChoiceGiftNumAdapter returns the same
     * adapter that updatePopupChoiceGiftNumDialog attached to the popup list.
     */
    private val choiceGiftNumAdapter = lazy { ViewTypeAdapter<GiftNumItem>() }
    fun getChoiceGiftNumAdapter() = choiceGiftNumAdapter.value

    /**
     * The gift count sent with the next request. It starts at 1.
     */
    var sendGiftNum = 1
    val sendNumList = GiftNumItem.mSendNumList

    /**
     * 创建礼物数量选择弹窗
     */
    private fun updatePopupChoiceGiftNumDialog() {
        val activityContent: FragmentActivity = activity ?: return
        val popupView = LayoutInflater.from(activityContent).inflate(R.layout.popup_choice_gift_num, null)

        getChoiceGiftNumAdapter().addHolderCreator(0, null, GiftNumViewHolder::class.java, 5)
        popupView.findViewById<RecyclerView>(R.id.recycler_view).adapter = getChoiceGiftNumAdapter()

        val builder = GiftNumPopup.Builder.create(activityContent, popupView)
        builder.params.needAutoDismiss = true
        choiceGiftNumPopup = builder.build()
    }

    fun onGiftSelected(event: GiftSelectEvent) {
        // Bulk-sendable gifts get the enabled styling and the count controls. Other gifts hide
        // those controls and fall back to a count of 1.
        if (event.item.canSendMore) {
            requireView().findViewById<Button>(R.id.send_button).setBackgroundResource(R.drawable.gift_send_button_round_shape_gradient_enable)
            requireView().findViewById<ConstraintLayout>(R.id.layout_send).setBackgroundResource(R.drawable.shape_border_stroke)
            requireView().findViewById<AppCompatTextView>(R.id.tv_send_gift_num).visibility = View.VISIBLE
            requireView().findViewById<AppCompatImageView>(R.id.iv_send_gift_arrow).visibility = View.VISIBLE

            // 构建数据
            val items = mutableListOf<GiftNumItem>()
            items.addAll(sendNumList)
            // For a backpack gift, an all-in-one option holding availableNum is put at index 0,
            // ahead of the shared count list. It never takes the last position unless that list is
            // empty.
            if (event.item is BackpackGift) items.add(0, GiftNumItem((event.item as BackpackGift).availableNum, "全部送出", true))
            getChoiceGiftNumAdapter().setItems(items)

            // 默认选中最后一个
            getChoiceGiftNumAdapter().items?.let {
                if (it.isEmpty()) {
                    sendGiftNum = 1
                    return@let
                }

                // Clears earlier selections first, because the items from the shared list are
                // reused across gift selections.
                it.forEach { item -> item.setSelected(false) }
                requireView().findViewById<AppCompatTextView>(R.id.tv_send_gift_num)?.text =
                        it[it.size - 1].num.toString()
                sendGiftNum = it[it.size - 1].num
            }

            getChoiceGiftNumAdapter().items.last().setSelected(true)
            getChoiceGiftNumAdapter().notifyDataSetChanged()
        } else {
            requireView().findViewById<AppCompatTextView>(R.id.tv_send_gift_num).visibility = View.GONE
            requireView().findViewById<AppCompatImageView>(R.id.iv_send_gift_arrow).visibility = View.GONE
            requireView().findViewById<Button>(R.id.send_button).setBackgroundResource(R.drawable.common_button_round_shape_gradient_enable)
            requireView().findViewById<ConstraintLayout>(R.id.layout_send).background = null
            sendGiftNum = 1
        }
    }

    // endregion

    fun showReceivers(users: List<User>) {
        receivers = users
        // Joins the uids with Kotlin's default ", " separator, so users with uids a and b give "a,
        // b". This string is what the send handler posts as uids.
        val receiverUids = receivers.joinToString { it.uid }
        requireView().findViewById<Button>(R.id.send_button).setTagValue(19, receiverUids)
        // With no receivers the row shows the choose-receiver prompt. Otherwise it shows a
        // formatted count of the receivers.
        requireView().findViewById<AppCompatTextView>(R.id.gift_receiver_message).text = if (receivers.isEmpty())
            getResString(R.string.family_gift_choose_receiver)
        else formatResString(R.string.family_gift_chosen_num_desc, receivers.size)

        // The old avatars are removed before new ones are added, so calling this again replaces
        // the row instead of adding to it.
        requireView().findViewById<LinearLayout>(R.id.receiver_avatars_layout).removeAllViews()
        // overlap avatars, each one shifted left and drawn below the previous
        var translateX = 0f
        var depth = 1f
        // At most three avatars are drawn, even when more receivers are chosen. The count text
        // still reflects all of them.
        Observable.fromIterable(receivers.take(3))
            .map {
                (LayoutInflater.from(context).inflate(R.layout.family_gift_receiver_avatar_item, null) as UserAvatarDraweeView)
                    .apply { setUserTag(it) }
            }
            .compose { upstream -> applySchedulers(upstream) }
            .subscribe { avatar ->
                val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    width = dp2px(28).toInt()
                    gravity = Gravity.CENTER_VERTICAL
                    height = dp2px(28).toInt()
                }

                // Each avatar shifts 10dp further left and one step lower in z. The first sits at
                // 0 with z 1, the second at -10dp with z 0, and the third at -20dp with z -1, so
                // each one is drawn below the one before it.
                avatar.translationX = translateX
                avatar.z = depth
                depth -= 1f
                translateX -= dp2px(10)

                requireView().findViewById<LinearLayout>(R.id.receiver_avatars_layout).addView(avatar, lp)
                // The user stored in the view's tag while mapping is read back here to load the
                // 28dp avatar image.
                avatar.getUserTag()?.let { user ->
                    ImageLoader.loadAvatar(avatar, user, 28)
                }
            }
            .bindLifecycle(this)
    }

}
