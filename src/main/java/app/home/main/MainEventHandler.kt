/*
 * Turns events posted on the EventBus into changes on the main page, always handling them on the
 * main thread: it updates the tab badges and avatar, opens the priority dialogs, shows the in-app
 * message banner, and starts family and chat data loads. Most handlers work through the
 * presenter's activity. Several handlers use the current top activity instead, because their
 * toast, dialog or banner must appear on whichever screen is in front. The banner handler shares
 * state with MessageNotificationManager: the weak references to the root layout and the current
 * banner, the handler and the hide runnable. Sticky subscriptions also receive the last event
 * posted before this handler subscribed.
 */
package app.home.main

import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.TextView
import app.chat.notification.MessageNotificationClickListener
import app.chat.notification.MessageNotificationManager
import app.checkin.CheckInDialog
import family.chat.handler.FamilyListPresenter
import app.valrifen.dialog.ValriFenDialog
import app.valrifen.dialog.ValriFenDialogFragment
import com.obvovik.base.app.App
import app.toast.ToastHelper
import lib.framework.core.util.time.TimeData
import com.normevo.aiyu.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.base.event.remoteconfig.RemoteConfigUpdateEvent
import com.obvovik.base.view.ViewPagerCompat
import com.obvovik.lanling.R as LanLingR
import com.obvovik.lanling.event.AppPopupsEvent
import com.obvovik.lanling.event.accost.ValriFenRecommendEvent
import com.obvovik.lanling.event.accost.ValriFenSingleLaunchEvent
import com.obvovik.lanling.event.chat.AllChannelMessageEnqueueEvent
import com.obvovik.lanling.event.chat.ChangeMessageTabEvent
import com.obvovik.lanling.event.chat.ShowMessageNotificationEvent
import com.obvovik.lanling.event.family.FamilyApplyJoinEvent
import com.obvovik.lanling.event.family.FamilyVisitClickEvent
import com.obvovik.lanling.event.goddess.GoddessAlertDialogEvent
import com.obvovik.lanling.event.main.ShowFamilyRedNumEvent
import com.obvovik.lanling.event.newtip.MainChatTipEvent
import com.obvovik.lanling.event.newtip.MomentNoticeEvent
import com.obvovik.lanling.event.user.ServerPushCheckInEvent
import com.obvovik.lanling.event.voicecall.ChatCallServiceForegroundEvent
import com.obvovik.lanling.feature.chat.data.ChatInfoData
import com.obvovik.lanling.feature.family.data.FamilyData
import com.obvovik.lanling.feature.family.fragment.setting.FamilyRole
import com.obvovik.lanling.feature.goddess.view.LanLingGoddessLevelDialog
import com.obvovik.lanling.feature.view.MainBottomAnimButton
import com.obvovik.lanling.feature.voicecall.util.VoiceCallNotificationUtils
import com.obvovik.lanling.widget.prioritydialog.decorator.PriorityDialogFragmentDecorator
import core.activity.TranslucentActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.statusbar.StatusBarUtils
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

class MainEventHandler(val presenter: MainPageController) : SimpleEventHandler() {

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: MainChatTipEvent) {
        // A count of zero or less hides the chat badge outright.
        if (event.num <= 0) {
            presenter.activity.findViewById<TextView>(LanLingR.id.bottom_chat_new_message_count).visibility = View.GONE
        } else {
            val chatNum = event.num
            presenter.activity.findViewById<TextView>(LanLingR.id.bottom_chat_new_message_count)?.run {
                if (chatNum > 0) {
                    visibility = View.VISIBLE
                    // The badge caps at two digits, so 42 shows "42" and 150 shows "99+".
                    text = if (chatNum > 99) "99+" else chatNum.toString()
                } else {
                    visibility = View.GONE
                }
            }
        }
    }

    /**
     * 首页聊聊搭话
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ValriFenRecommendEvent) {
        // Results tagged for another request are ignored, so only answers to this presenter's own
        // request act.
        if (event.isNotFromThisRequestTag(presenter.requestTag)) return
        // The toast or dialog goes to whatever activity is in front, not necessarily the main
        // page; if there is none, nothing is shown.
        val topActivity = App.getInstance().topActivity ?: return
        if (event.users.isEmpty()) {
            // An empty recommendation list produces a toast instead of the dialog.
            ToastHelper.getInstance().show(topActivity.getString(R.string.chat_accost_nobody), true)
        } else {
            if (topActivity.isDestroyed || topActivity.isFinishing) return // 此页面已不可见
            val fragmentManager = topActivity.supportFragmentManager
            ValriFenDialogFragment.show(fragmentManager)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ChatCallServiceForegroundEvent) {
        // Raises a shared flag in the voice-call notification state; this handler only ever sets
        // it to true.
        VoiceCallNotificationUtils.getState().serviceForeground = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AppPopupsEvent) {
        // Hands the popup link list from the event to the presenter to open.
        presenter.openLinks(event.getList())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RemoteConfigUpdateEvent) {
        // Every remote config update reloads the startup config through the presenter.
        presenter.loadStartupConfig()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AllChannelMessageEnqueueEvent) {
        val item = event.item
        // Appends the item to the shared message queue in ChatInfoData; nothing in this handler
        // reads from the queue.
        ChatInfoData.messageQueue.offer(item)
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: GoddessAlertDialogEvent) {
        val fragmentManager = presenter.activity.supportFragmentManager
        val levelInfo = event.currentLevel
        val bundle = Bundle()
        bundle.putString("key_goddess_level", levelInfo)
        // A level dialog already attached under the same tag is reused rather than a second one
        // being created, and the new bundle replaces its arguments.
        var dialog = fragmentManager.findFragmentByTag(LanLingGoddessLevelDialog.TAG) as? LanLingGoddessLevelDialog
        if (dialog == null) {
            dialog = LanLingGoddessLevelDialog()
        }
        dialog.arguments = bundle
        // Shown through the priority decorator with priority 70; the check-in dialog below uses
        // 80.
        PriorityDialogFragmentDecorator(dialog,
            70, LanLingGoddessLevelDialog.TAG, fragmentManager).show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ServerPushCheckInEvent) {
        // The check-in dialog is built from the pushed info and labelled with the source "push".
        val checkInDialog = CheckInDialog.newInstance(event.checkInInfo, "push")
        val fragmentManager = presenter.activity.supportFragmentManager
        PriorityDialogFragmentDecorator(checkInDialog,
            80, CheckInDialog.TAG, fragmentManager).show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ValriFenSingleLaunchEvent) {
        val fragmentManager = presenter.activity.supportFragmentManager
        val fragment = ValriFenDialog().apply {
            // callParams is set on ValriFenDialog's companion rather than on this instance, so it
            // must be assigned before show and it is shared by every instance.
            ValriFenDialog.callParams = event.callParams
            isCancelable = false
        }
        fragment.show(fragmentManager, ValriFenDialog.TAG)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ShowFamilyRedNumEvent) {
        // Shows or hides the family badge directly from the event flag.
        presenter.activity.findViewById<TextView>(LanLingR.id.main_bottom_family_count).visibility =
            if (event.show) View.VISIBLE else View.GONE
    }

    // 有消息进来时的消息条
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ShowMessageNotificationEvent) {
        //聊天页面不显示
        if (presenter.activity.findViewById<ViewPagerCompat>(LanLingR.id.main_view_pager).currentItem == 2) return
        val topActivity = App.getInstance().topActivity ?: return
        // The root layout is looked up again on every event because the top activity can change;
        // the weak reference keeps the manager from holding the activity.
        MessageNotificationManager.layoutRef = WeakReference(MessageNotificationManager.getRootLayout(topActivity))
        // Without a root layout there is nowhere to attach the banner, so the event is dropped.
        if (MessageNotificationManager.layoutRef?.get() == null) return
        //remove previous view
        if (MessageNotificationManager.notificationViewRef?.get() != null) {
            // The running animation is cancelled and the previous banner is removed first, so at
            // most one banner is attached through notificationViewRef.
            MessageNotificationManager.notificationViewRef?.get()?.animation?.cancel()
            MessageNotificationManager.removeNotificationView(MessageNotificationManager.notificationViewRef?.get())
        }
        //create view
        val notificationView = LayoutInflater.from(topActivity)
            .inflate(R.layout.view_messsage_notification, MessageNotificationManager.layoutRef!!.get(), false)
        notificationView.findViewById<TextView>(LanLingR.id.tvName).text = event.name
        notificationView.findViewById<TextView>(LanLingR.id.tvContent).text = event.content
        notificationView.startAnimation(AnimationUtils.loadAnimation(topActivity, R.anim.message_notification_in))
        // The banner spans the full width, wraps its content height and sits at the top centre of
        // the FrameLayout.
        val layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        layoutParams.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
        val currentTopActivity = App.getInstance().topActivity
        // Over a translucent activity the content runs under the status bar, so the banner is
        // pushed down by the status bar height; otherwise it sits at the very top.
        val isTranslucentActivity =
            currentTopActivity is TranslucentActivity && currentTopActivity.isTranslucent
        Log.d("dev", "isTranslucentActivity:" + isTranslucentActivity)
        if (isTranslucentActivity) {
            layoutParams.topMargin = StatusBarUtils.getStatusBarHeight(topActivity)
        } else {
            layoutParams.topMargin = 0
        }
        notificationView.layoutParams = layoutParams
        // The click listener receives the whole event, so the tap can act on the message that
        // produced this banner.
        notificationView.setOnClickListener(MessageNotificationClickListener(event))
        //add view
        MessageNotificationManager.notificationViewRef = WeakReference(notificationView)
        MessageNotificationManager.layoutRef?.get()?.addView(MessageNotificationManager.notificationViewRef?.get())
        // The pending hide is cancelled and posted again for 2000 ms, so each new message restarts
        // the timer: messages at 0 s and 1.5 s hide the banner at 3.5 s.
        MessageNotificationManager.handler.removeCallbacks(MessageNotificationManager.hideRunnable)
        MessageNotificationManager.handler.postDelayed(MessageNotificationManager.hideRunnable, 2000L)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ChangeMessageTabEvent) {
        if (presenter.activity.findViewById<ViewPagerCompat>(LanLingR.id.main_view_pager).currentItem == 2) return // 如果当前就是聊天页面
        val avatar = event.avatar
        // The avatar replaces the message tab icon only when the button has avatarEnabled. It is
        // circle-cropped and loaded with Glide tied to the activity's lifecycle.
        if (presenter.activity.findViewById<MainBottomAnimButton>(LanLingR.id.bottom_button_message).avatarEnabled) {
            Glide.with(presenter.activity).load(avatar).apply(RequestOptions().transform(CircleCrop())).into(
                presenter.activity.findViewById<MainBottomAnimButton>(LanLingR.id.bottom_button_message).bottomImageView)
        }
    }

    // 以访客身份加载家族信息
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FamilyVisitClickEvent) {
        // The family is loaded in the GUEST role under FamilyListPresenter's request tag rather
        // than this presenter's.
        FamilyData.loadFamily(FamilyListPresenter.requestTag, event.familyId, FamilyRole.GUEST, event.from)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FamilyApplyJoinEvent) {
        // Only join results tagged for the family list are handled here.
        if (event.isNotFromThisRequestTag(FamilyListPresenter.requestTag)) return
        when (event.role) {
            FamilyRole.MEMBER -> {
                // Server time is used instead of the device clock. The history window is the
                // previous 24 hours, so now = 1,000,000,000 ms loads from 913,600,000 ms to now.
                val now = TimeData.getInstance().serverTime.time
                // 从接口获取最近一天的聊天记录
                FamilyListPresenter.loadChatHistory(event.chatId, now - TimeUnit.DAYS.toMillis(1),
                    now)
            }
            // A pending application only shows a toast; every other role is ignored.
            FamilyRole.WAITING_APPROVAL -> {
                //等待审批
                ToastHelper.getInstance().show("申请成功，正在等待审核", true)
            }
            else -> {
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: MomentNoticeEvent) {
    }
}
