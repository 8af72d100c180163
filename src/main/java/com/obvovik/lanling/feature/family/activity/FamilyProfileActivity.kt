/*
 * Shows a family's profile screen. It requests the profile for the intent's chat id, and when the
 * matching FamilyProfileEvent arrives it fills in the header, prestige, level, member list,
 * role-specific settings fragment and bottom buttons. Click listeners read their ids from values
 * that the last render bound to views, so they do nothing until a profile has loaded. Check-in,
 * join, exit and dismiss requests go out under requestTag. The matching event handlers close the
 * progress dialog and usually reload the profile through initData. The voice-room list and its
 * controller are built once, on the first profile event, and only refreshed on later ones.
 */
package com.obvovik.lanling.feature.family.activity

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View

import androidx.annotation.Keep
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle

import com.normevo.aiyu.R
import com.obvovik.base.app.App
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.event.ErrorMessageEvent
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.family.FamilyApplyJoinEvent
import com.obvovik.lanling.event.family.FamilyCheckInEvent
import com.obvovik.lanling.event.family.FamilyChestRefresh
import com.obvovik.lanling.event.family.FamilyDismissEvent
import com.obvovik.lanling.event.family.FamilyExitEvent
import com.obvovik.lanling.event.family.FamilyProfileEvent
import com.obvovik.lanling.event.family.FamilyVoiceRoomHangupListEvent
import com.obvovik.lanling.event.family.FamilyVoiceRoomHangupClickEvent
import com.obvovik.lanling.event.family.action.LeaveFamilyClickEvent
import com.obvovik.lanling.event.family.edit.FamilyEditAnnouncementEvent
import com.obvovik.lanling.event.family.edit.FamilyEditProfileEvent
import com.obvovik.lanling.feature.family.data.CheckInRequestHandler
import com.obvovik.lanling.feature.family.data.DismissRequestHandler
import com.obvovik.lanling.feature.family.data.FamilyData
import com.obvovik.lanling.feature.family.data.FamilyVoiceRoomHangupListData
import com.obvovik.lanling.feature.family.fragment.setting.FamilyRole
import com.obvovik.lanling.feature.family.model.Family
import com.obvovik.lanling.feature.friend.activity.FriendListActivity
import com.obvovik.lanling.router.Router

import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.activity_family_profile.*

import common.util.ViewUtils.observableToMain as applySchedulers
import lib.common.android.ext.bindLifecycle
import lanling.common.util.ext.bindObject
import common.util.ViewUtils.createEvent as createLogEvent
import common.util.ViewUtils.getString as formatResString
import common.util.ViewUtils.getColor as getResColor
import common.util.ViewUtils.getString as getResString
import lanling.common.util.ext.getTagObject
import lanling.common.util.ext.putParam
import lanling.common.util.ext.replaceFragment
import lanling.common.util.ext.send
import app.widget.view.ext.setOnClickDebounceListener
import lanling.common.util.ext.setTagObject
import app.base.BaseActivity
import family.PrestigeRuleDialog
import app.family.setting.CoOwnerSettingFragment
import app.family.setting.GuestSettingFragment
import app.family.setting.MemberSettingFragment
import app.family.setting.OwnerSettingFragment
import lanling.core.app.feature.family.holder.FamilyVoiceRoomViewHolder
import family.list.holder.ProfileMemberViewHolder
import d.a.a.a.b.family.FamilyRoomItem
import d.a.a.a.b.family.MemberRoleItem
import family.chat.handler.FamilyVoiceHangupPriorityHandler
import family.chat.handler.PrestigeListPage
import app.image.ImageLoader
import app.image.ImageLoadParam.ImageLoadParamBuilder as ImageParamBuilder
import app.config.ApiUrls
import app.core.common.request.RequestBuilder
import app.toast.ToastHelper
import im.client.IMClient
import app.cache.task.ConversationManager
import lanling.core.voice.room.VoiceRoomManager

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import lib.framework.core.util.time.TimeData
import app.ui.list.ViewTypeAdapter

@Keep
class FamilyProfileActivity : BaseActivity() {
    /**
     * Identity object attached to every request this screen sends. The tag-checked event handlers
     * compare against it, so responses tagged for other senders are ignored.
     */
    private val requestTag: Any = Any()
    /**
     * Backs the member recycler; showMemberInfo replaces its items on every profile load.
     */
    private val adapter: ViewTypeAdapter<MemberRoleItem> = ViewTypeAdapter<MemberRoleItem>()
    /**
     * Its holder creator is registered and it is attached to the voice-room recycler only on the
     * first profile event, inside the listController guard, so registration happens once.
     */
    private val voiceRoomAdapter: ViewTypeAdapter<FamilyRoomItem> = ViewTypeAdapter<FamilyRoomItem>()
    /**
     * Created lazily by showLoadingProgress and then reused, so the message set at creation is the
     * one shown on every later call.
     */
    private var progressDialog: ProgressDialog? = null
    /**
     * Source value logged with the page-enter event; initData overwrites it with the intent's from
     * extra, which is null when that extra is absent.
     */
    private var mFrom: String? = "default"
    /**
     * Null until the first FamilyProfileEvent; once set, that handler only refreshes it instead of
     * building the voice-room list again.
     */
    private var listController: PrestigeListPage? = null

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)

        setTranslucent()
        setDarkStatusBar()

        // The layout must be set before initView and initBind, which reach views through synthetic
        // properties.
        setContentView(R.layout.activity_family_profile)

        initView()
        initBind()
        // Handlers are bound before initData sends the profile request, so the FamilyProfileEvent
        // response has a subscriber when it is posted.
        initEvent()

        initData()
    }

    private fun initView() {
        // Registers the member row holder under view type 0 before the adapter is attached to the
        // recycler.
        adapter.addHolderCreator(0, null, ProfileMemberViewHolder::class.java, 5)
        family_profile_member_recycler.adapter = adapter
    }

    private fun initBind() {
        toolbar_back.setOnClickDebounceListener {
            finish()
        }
        toolbar_more.setOnClickDebounceListener {
            showManageDialog()
        }
        prestige_num_layout.setOnClickDebounceListener {
            // Needs no profile data, so this is the one listener here that works before the first
            // load.
            PrestigeRuleDialog().show(supportFragmentManager, PrestigeRuleDialog.TAG)
        }

        prestige_board_layout.setOnClickDebounceListener targetBlock@{
            // The family id is bound by showData; before the first profile load it is null and the
            // click does nothing.
            val familyId = it.bindObject as String? ?: return@targetBlock
            val intent = Intent(this@FamilyProfileActivity, FamilyPrestigeBoardActivity::class.java)
            intent.putExtra("key_family_id", familyId)
            startActivity(intent)
        }

        family_member_online_desc.setOnClickDebounceListener targetBlock@{
            // The whole event is bound by showMemberInfo. Roles NONE and GUEST get no member list,
            // matching the arrow icon that showMemberInfo leaves off for those two roles.
            val profileEvent = it.bindObject as FamilyProfileEvent? ?: return@targetBlock
            // Uses the app's current top activity as the context and ignores the click when there
            // is none.
            val context = App.getInstance().topActivity ?: return@targetBlock
            if (profileEvent.role.let { role ->
                    role == FamilyRole.NONE || role == FamilyRole.GUEST
                }) {
                return@targetBlock
            } else {
                Router.instance.openFamilyMemberList(context, profileEvent.family.id, profileEvent.role, 1)
            }
        }

        member_go_chat.setOnClickDebounceListener targetBlock@{
            // Both ids come from the tags set in showBottomActionLayout; if either is missing the
            // click is ignored.
            val chat_id = it.getTagObject(13) as String? ?: return@targetBlock
            val family_id = it.getTagObject(20) as String? ?: return@targetBlock
            // The family chat opens only while the voice room manager reports no current chat id
            // (null or empty); otherwise a toast is shown instead.
            if (VoiceRoomManager.instance.getCurrentChatId().isNullOrEmpty()) {
                Router.instance.openFamily(chat_id, family_id, "family")
            } else {
                ToastHelper.getInstance().show("您已经在家族聊天中！", true)
            }
        }

        member_check_in.setOnClickDebounceListener targetBlock@{
            val familyId = it.bindObject as String? ?: return@targetBlock
            // The dialog stays up until the FamilyCheckInEvent or ErrorMessageEvent handler for
            // requestTag dismisses it.
            showLoadingProgress(getString(R.string.process_dialog_message))
            val builder = RequestBuilder.create(FamilyCheckInEvent::class.java)
            builder.requestData.setRequestUrl(ApiUrls.FAMILY_CHECK_IN)
            builder.requestData.addQueryData("familyId", familyId)
            // The handler is given requestTag, so the resulting FamilyCheckInEvent passes the tag
            // check in initEvent.
            builder.request.setRequestHandler(CheckInRequestHandler(requestTag, familyId))
            builder.request.enqueue()
        }

        guest_go_chat.setOnClickDebounceListener targetBlock@{
            val family_id = it.bindObject as String? ?: return@targetBlock
            // Joining as a guest keeps the progress dialog open through the FamilyApplyJoinEvent
            // handler and fetchRoamMessage, which closes it and then opens the chat.
            if (VoiceRoomManager.instance.getCurrentChatId().isNullOrEmpty()) {
                showLoadingProgress(getString(R.string.process_dialog_message))
                FamilyData.joinFamily(requestTag, family_id, FamilyRole.GUEST, "family_page")
            } else {
                ToastHelper.getInstance().show("您已经在家族聊天中！", true)
            }
        }
        guest_request.setOnClickDebounceListener targetBlock@{
            val family_id = it.bindObject as String? ?: return@targetBlock
            showLoadingProgress(getString(R.string.process_dialog_message))
            // Applies for membership; for role MEMBER the FamilyApplyJoinEvent handler closes the
            // dialog and shows a toast.
            FamilyData.joinFamily(requestTag, family_id, FamilyRole.MEMBER, "family_page")
        }
        invite_friends.setOnClickDebounceListener targetBlock@{
            val familyId = it.bindObject as String? ?: return@targetBlock
            createLogEvent("family_page_invite").send()
            val intent = Intent(this@FamilyProfileActivity, FriendListActivity::class.java)
            intent.putExtra("key_friends_select_mode", true)
            // The id is added only when it is non-empty; with an empty id the friend picker still
            // opens in select mode.
            if (familyId.isNotEmpty()) {
                intent.putExtra("key_family_id", familyId)
            }
            startActivity(intent)
        }
    }

    private fun initData() {
        // A missing chat_id becomes an empty string, so the request always carries a chatId
        // parameter.
        val chatId = intent.getStringExtra("chat_id") ?: ""

        mFrom = intent.getStringExtra("from")

        // The response comes back as a FamilyProfileEvent tagged with requestTag and is handled in
        // initEvent. This method also runs again after a successful exit, a successful check-in or
        // any profile edit, to reload the screen.
        val request = JsonEventRequest(requestTag, FamilyProfileEvent::class.java)
        val requestData = request.requestData
        requestData.setRequestUrl(ApiUrls.FAMILY_PROFILE)
        requestData.addQueryData("id", "")
        requestData.addQueryData("chatId", chatId)
        request.enqueue()
    }

    private fun initEvent() {
        // One anonymous handler covers every event this screen reacts to; each method runs on the
        // main thread, so it may touch views directly.
        AppEventBus.bindContainerAndHandler(this, object : SimpleEventHandler() {
            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: FamilyVoiceRoomHangupListEvent) {

            }

            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: FamilyVoiceRoomHangupClickEvent) {
                // No tag check here, so any posted hang-up click event opens the room with the
                // clicked item's room id.
                Router.instance.openRoom(this@FamilyProfileActivity, event.item.roomId)
            }

            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: LeaveFamilyClickEvent) {
                // The FamilyExitEvent handler, or the ErrorMessageEvent handler on a tagged error,
                // closes this dialog.
                showLoadingProgress(getString(R.string.process_dialog_message))
                FamilyData.exitFamily(requestTag, event.familyId)
            }

            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: FamilyProfileEvent) {
                if (event.isNotFromThisRequestTag(requestTag)) {
                    return
                }
                // This runs on every reload after exit, check-in or an edit. The first run builds
                // the list data, controller and priority handler; later runs refresh the existing
                // listController.
                showData(event)
                if (listController != null) {
                    listController?.refresh()
                    return
                }

                // The list data is tied to the family id of the first profile; later reloads keep
                // this data and controller even if the loaded id differs.
                val listData = FamilyVoiceRoomHangupListData(requestTag, event.family.id, "member")
                voiceRoomAdapter.addHolderCreator(0, null, FamilyVoiceRoomViewHolder::class.java, 10)
                family_profile_voice_room_recycler.adapter = voiceRoomAdapter
                val controller = PrestigeListPage(
                    this@FamilyProfileActivity,
                    listData,
                    voiceRoomAdapter,
                    null,
                    family_profile_voice_room_recycler,
                    null
                )
                // Binds a second handler to this activity that ties the list data to the
                // controller; the listController guard keeps it from being bound twice.
                AppEventBus.bindContainerAndHandler(
                    this@FamilyProfileActivity,
                    FamilyVoiceHangupPriorityHandler(listData, controller)
                )
                listController = controller
                listController?.refresh()
            }

            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: FamilyExitEvent) {
                if (event.isNotFromThisRequestTag(requestTag)) {
                    return
                }
                dismissLoadingProgress()
                // Only on success is the local conversation for the intent's chat id deleted and
                // the profile reloaded; a failure just closes the dialog.
                if (event.result) {
                    val chatId = intent.getStringExtra("chat_id") ?: ""
                    ConversationManager.getInstance().deleteConversation(chatId)
                    initData()
                }
            }

            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: FamilyApplyJoinEvent) {
                if (event.isNotFromThisRequestTag(requestTag)) {
                    return
                }
                // A failed join only closes the dialog, whatever the role.
                if (event.result.not()) {
                    dismissLoadingProgress()
                    return
                }
                when (event.role) {
                    FamilyRole.MEMBER -> {
                        dismissLoadingProgress()
                        ToastHelper.getInstance().show("申请成功，正在等待审核", true)
                    }
                    // The progress dialog is left open here; fetchRoamMessage closes it when the
                    // fetch completes or fails.
                    FamilyRole.GUEST -> {
                        val chatId = event.chatId
                        val todayTimestamp = TimeData.getInstance().serverTime.time
                        // The window is the last 24 hours of server time, starting 24 * 3600 *
                        // 1000 = 86,400,000 ms before now.
                        val getTimestamp = todayTimestamp - 24 * 3600 * 1000L
                        fetchRoamMessage(chatId, getTimestamp, todayTimestamp)
                    }
                    else -> {
                    }
                }
            }

            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: FamilyEditAnnouncementEvent) {
                // There is no tag check, so an announcement edit posted from anywhere updates this
                // screen.
                if (event.isFailed) {
                    return
                }
                // The Family bound in showData is changed in place and rebound. The manage dialog
                // and the edit screen it opens then get the new announcement without a reload.
                val family = toolbar_more.bindObject as Family?
                if (family != null) {
                    family.announcement = event.announcement
                    toolbar_more.bindObject = family
                    val family_announcement = family_announcement
                    val announcement = event.announcement
                    if (!TextUtils.isEmpty(announcement)) {
                        family_announcement?.visibility = View.VISIBLE
                        family_announcement?.text = announcement
                        llFamilyAnnouncement.visibility = View.VISIBLE
                    } else {
                        family_announcement?.visibility = View.GONE
                        llFamilyAnnouncement.visibility = View.GONE
                    }

                }
            }

            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: FamilyEditProfileEvent) {
                // Any profile edit reloads the whole page rather than patching individual views.
                initData()
            }

            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: FamilyDismissEvent) {
                if (event.isNotFromThisRequestTag(requestTag)) {
                    return
                }
                dismissLoadingProgress()
                // A failed dismiss leaves the screen open with the dialog closed; only success
                // finishes the activity.
                if (event.result.not()) {
                    return
                }
                finish()
            }

            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: FamilyCheckInEvent) {
                if (event.isNotFromThisRequestTag(requestTag)) {
                    return
                }
                dismissLoadingProgress()
                if (event.result.not()) {
                    return
                }
                // The reload is asynchronous, so the check-in button binding read next still holds
                // the id from the previous render.
                initData()

                // The chest refresh event is posted only when a family id is bound to the check-in
                // button.
                val familyId = member_check_in.bindObject as String? ?: return
                FamilyChestRefresh(familyId).post()
            }

            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: ErrorMessageEvent) {
                // Any tagged request error just closes the progress dialog; no message is shown
                // here.
                if (event.isNotFromThisRequestTag(requestTag)) {
                    return
                }
                dismissLoadingProgress()
            }
        })
    }

    private fun showData(event: FamilyProfileEvent) {
        ImageLoader.load(family_avatar_background, event.familyAvatarBackgroundParam)
        ImageLoader.load(family_avatar, event.familyAvatarParam)

        family_name.text = event.family.name
        family_id_desc.text = formatResString(R.string.family_id_desc_prefix, event.family.id)
        // The announcement block is shown only when the announcement is non-empty; otherwise the
        // whole container is hidden.
        if (!TextUtils.isEmpty(event.family.announcement)) {
            val family_announcement = family_announcement
            val announcement = event.family.announcement
            if (!TextUtils.isEmpty(announcement)) {
                family_announcement?.visibility = View.VISIBLE
                family_announcement?.text = announcement
            } else {
                family_announcement?.visibility = View.GONE
            }
            llFamilyAnnouncement.visibility = View.VISIBLE
        } else {
            llFamilyAnnouncement.visibility = View.GONE
        }
        // The more button, which opens the manage dialog, is visible only to roles whose isManager
        // is true.
        toolbar_more.visibility = if (event.role.isManager) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // These bindings feed the manage dialog, the announcement edit handler and the prestige
        // board click.
        toolbar_more.bindObject = event.family
        prestige_board_layout.bindObject = event.family.id

        showPrestigeInfo(event)
        showMemberInfo(event)
        showSettingFragment(event)
        showBottomActionLayout(event)
        showFamilyLevelInfo(event)

        val familyName = event.family.name
        // Because mFrom is nullable, toString() turns a missing from extra into the text "null" in
        // the log event.
        val from = mFrom.toString()
        val logEvent = createLogEvent("enter_family_page")
        logEvent.putParam("family_name", familyName)
        logEvent.putParam("from", from)
        logEvent.send()
    }

    private fun showFamilyLevelInfo(event: FamilyProfileEvent) {
        val familyInfo = event.family.familyInfo
        // Levels are prefixed with Lv., so level 3 shows as Lv.3.
        family_level_current_level.text = StringBuilder("Lv.").append(familyInfo.currentLevel).toString()
        family_level_next_level.text = StringBuilder("Lv.").append(familyInfo.nextLevel).toString()

        // The text and the progress bar use the same two values. For example, current prestige 300
        // and next prestige 1000 show 300/1000, with a bar whose max is 1000 filled to 300.
        family_level_text.text = StringBuilder().apply {
            append(familyInfo.currentPrestige.toString()).append("/").append(familyInfo.nextPrestige.toString())
        }.toString()
        family_level_progress.max = familyInfo.nextPrestige.toInt()
        family_level_progress.progress = familyInfo.currentPrestige.toInt()

        val paramBuilder = ImageParamBuilder()
        paramBuilder.setUrl(familyInfo.levelIcon)
        ImageLoader.load(family_level_icon, paramBuilder.build())
    }

    private fun showLoadingProgress(message: String) {
        // Nothing is shown unless the activity is at least STARTED, which avoids showing a dialog
        // on a stopped screen.
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            return
        }

        if (progressDialog == null) {
            progressDialog = ProgressDialog(this)
            // The message is set only when the dialog is first created; later calls show the
            // existing dialog with that message.
            progressDialog?.setMessage(message)
        }
        progressDialog?.show()
    }

    private fun dismissLoadingProgress() {
        // The same lifecycle check means a dismiss that arrives while the screen is stopped is
        // skipped, so the dialog is still showing when the screen returns.
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            return
        }
        if (progressDialog != null && progressDialog?.isShowing == true) {
            progressDialog?.dismiss()
        }
    }

    private fun showPrestigeInfo(event: FamilyProfileEvent) {
        prestige_desc.text = event.prestigeDesc
        prestige_distribution_desc.text = event.prestigeDistributionDesc
    }

    private fun showMemberInfo(event: FamilyProfileEvent) {
        // The title is a fixed label followed by the total member count in parentheses; a count of
        // 12 ends the text with (12).
        family_member_title.text = StringBuilder("家族成员 (").append(
            event.familyExtra.totalMemberCount).append(')').toString()
        // The end drawable is the arrow for every role except GUEST and NONE; resource id 0 means
        // no drawable.
        family_member_online_desc.setCompoundDrawablesRelativeWithIntrinsicBounds(0,
            0,
            (if (event.role != FamilyRole.GUEST && event.role != FamilyRole.NONE) R.drawable.arrow_more else 0),
            0)
        adapter.setItems(event.familyExtra.memberList)
        adapter.notifyDataSetChanged()
        family_member_online_desc.bindObject = event
    }

    private fun showBottomActionLayout(event: FamilyProfileEvent) {
        // GUEST and NONE get the guest chat and join buttons. Every other role, WAITING_APPROVAL
        // included, gets member chat, plus the check-in button until familyExtra.checked is true.
        when (event.role) {
            FamilyRole.GUEST, FamilyRole.NONE -> {
                guest_go_chat.visibility = View.VISIBLE
                guest_request.visibility = View.VISIBLE
                member_go_chat.visibility = View.GONE
                member_check_in.visibility = View.GONE
            }

            else -> {
                guest_go_chat.visibility = View.GONE
                guest_request.visibility = View.GONE
                member_go_chat.visibility = View.VISIBLE
                if (event.familyExtra.checked) {
                    member_check_in.visibility = View.GONE
                } else {
                    member_check_in.visibility = View.VISIBLE
                }
            }
        }


        // The suffix follows the base go-chat text and is drawn at 75% size. The span runs from
        // the base text's length to the end, so with a 4-character base it covers index 4 onward.
        val guestGoChatText = getResString(R.string.family_go_chat) + getResString(R.string.family_go_chat_guest_suffix)
        val goChatVisitorSpannableString = SpannableString(guestGoChatText)
        goChatVisitorSpannableString.setSpan(RelativeSizeSpan(0.75f),
            getResString(R.string.family_go_chat).length,
            goChatVisitorSpannableString.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        guest_go_chat.text = goChatVisitorSpannableString

        // the chat id and the family id are kept under separate tag keys
        member_go_chat.setTagObject(13, event.family.chatId)
        member_go_chat.setTagObject(20, event.family.id)
        // These bindings are what the click listeners in initBind read; until this runs, those
        // clicks return early.
        member_check_in.bindObject = event.family.id
        invite_friends.bindObject = event.family.id
        guest_go_chat.bindObject = event.family.id
        guest_request.bindObject = event.family.id
    }

    private fun showSettingFragment(event: FamilyProfileEvent) {
        // Every settings fragment gets the same arguments; only the fragment class depends on the
        // role.
        val bundle = Bundle()
        bundle.putSerializable("key_family_setting", event.familySetting)
        bundle.putString("key_family_id", event.family.id)
        bundle.putString("chat_id", event.family.chatId)
        bundle.putInt("key_join_family_tip_count", event.familyExtra.familyJoinTipCount)

        // The when is an expression with no else, so it must list every FamilyRole; a new role
        // needs a branch here.
        val fragment: Fragment = when (event.role) {
            FamilyRole.OWNER -> OwnerSettingFragment()

            FamilyRole.CO_OWNER -> CoOwnerSettingFragment()

            FamilyRole.MEMBER -> MemberSettingFragment()

            FamilyRole.GUEST, FamilyRole.NONE, FamilyRole.WAITING_APPROVAL -> GuestSettingFragment()

        }
        fragment.arguments = bundle
        replaceFragment(fragment, R.id.setting_fragment_layout, supportFragmentManager)
    }

    // Pulls roam messages page by page; once the stream completes, opens the family chat.
    private fun fetchRoamMessage(chatId: String, fromTime: Long, toTime: Long) {
        // Each emitted result starts another fetch from result.nextTime to the same end time. No
        // new fetch starts once the activity is destroyed or finishing. The subscription is bound
        // to this activity's lifecycle.
        IMClient.instance.fetchRoamMessages(chatId, fromTime, toTime).compose { upstream ->
            applySchedulers(upstream)
        }.subscribe(Consumer { result ->
            if (isDestroyed || isFinishing) {
                return@Consumer
            }

            fetchRoamMessage(chatId, result.nextTime, toTime)
        }, Consumer { error ->
            dismissLoadingProgress()
            // A failed fetch only closes the dialog and prints the stack trace; the chat is not
            // opened.
            error.printStackTrace()
        }, Action {
            // On completion the family id is read from the stored conversation's extra; nothing is
            // opened if no conversation exists for the chat id.
            dismissLoadingProgress()
            ConversationManager.getInstance().getConversation(chatId)?.let {
                val familyId = it.extra.optString("familyId")
                Router.instance.openFamily(chatId, familyId, "family")
            }
        }).bindLifecycle(this)
    }

    private fun showManageDialog() {
        // Returns when no Family has been bound yet, that is, before the first profile load.
        val family = toolbar_more.bindObject as Family? ?: return
        val items = arrayOfNulls<CharSequence>(2)
        items[0] = getString(R.string.family_profile_more_action_edit_basic_info)

        val dismissSpannableString = SpannableString(getString(R.string.family_profile_more_action_dismiss))
        // The whole dismiss item is drawn in the error color.
        dismissSpannableString.setSpan(ForegroundColorSpan(getResColor(R.color.colorError)),
            0,
            dismissSpannableString.length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        items[1] = dismissSpannableString
        // which is the item index: 0 opens the edit screen with the bound Family, and 1 starts the
        // two-step dismiss confirmation.
        AlertDialog.Builder(this).setItems(items) { dialog, which ->
            when (which) {
                0 -> {
                    gotoFamilyProfileEditActivity(family)
                }
                1 -> {
                    showDismissFamilyDialog(family)
                }
            }
        }.show()
    }

    private fun gotoFamilyProfileEditActivity(family: Family) {
        val intent = Intent(this, FamilyProfileEditActivity::class.java)
        intent.putExtra("key_family", family)
        startActivity(intent)
    }

    private fun showDismissFamilyDialog(family: Family) {
        // First of two confirmations; confirming opens the second dialog, and only that dialog
        // sends the request.
        AlertDialog.Builder(this)
            .setTitle(R.string.family_profile_dismiss_family_dialog_title)
            .setMessage(R.string.family_profile_dismiss_family_dialog_message)
            .setPositiveButton(R.string.action_confirm) { _, _ ->
                showDismissFamilySecondaryDialog(family)
            }
            .setNegativeButton(R.string.action_cancel, DismissFamilyCancelListener).show()
    }

    private fun showDismissFamilySecondaryDialog(family: Family) {
        AlertDialog.Builder(this)
            .setTitle(R.string.family_profile_dismiss_family_secondary_dialog_title)
            .setMessage(R.string.family_profile_dismiss_family_secondary_dialog_message)
            .setPositiveButton(R.string.action_confirm) { _, _ ->
                showLoadingProgress(getString(R.string.process_dialog_message))
                // The request goes through DismissRequestHandler with requestTag. The
                // FamilyDismissEvent handler then closes the dialog, and on success finishes the
                // screen.
                val familyId = family.id
                val builder = RequestBuilder.create(FamilyDismissEvent::class.java)
                builder.request.setPostEventWhenFail(true)
                builder.requestData.addQueryData("familyId", familyId)
                builder.requestData.setRequestUrl(ApiUrls.FAMILY_DISMISS)
                builder.request.setRequestHandler(DismissRequestHandler(requestTag, familyId))
                builder.request.enqueue()
            }
            .setNegativeButton(R.string.action_cancel, DismissFamilySecondaryCancelListener).show()
    }

}
