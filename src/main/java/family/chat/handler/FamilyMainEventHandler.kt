/*
 * Handles family-list events on the main thread for the main family page. List results go to the
 * presenter, and a dismissal removes that family's row. A visit click starts a guest join tagged
 * with EMPTY_TAG. The matching join result then either loads the last day of chat history, which
 * ends by opening the family conversation, or shows a pending-approval toast.
 */
package family.chat.handler

import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.family.FamilyApplyJoinEvent
import com.obvovik.lanling.event.family.FamilyDismissEvent
import com.obvovik.lanling.event.family.FamilyVisitClickEvent
import com.obvovik.lanling.event.family.MainFamilyListEvent
import com.obvovik.lanling.feature.family.data.FamilyData
import com.obvovik.lanling.feature.family.fragment.setting.FamilyRole
import lib.framework.core.util.time.TimeData
import app.ui.list.MultiTypeAdapter
import app.toast.ToastHelper
import d.a.a.a.b.family.FamilyListItem
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FamilyMainEventHandler(private val presenter: FamilyListPresenter,
                             private val adapter: MultiTypeAdapter<FamilyListItem>) : SimpleEventHandler() {
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MainFamilyListEvent) {
        presenter.handleEvent(event)
    }

    /**
     * 当有家族解散，需要去除该家族
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FamilyDismissEvent) {
        // Only the first row with the dismissed family's id is removed; if none matches, the list
        // is left untouched.
        val index = adapter.items.indexOfFirst { it.family.id == event.familyId }
        if (index != -1) {
            adapter.items.removeAt(index)
            // The adapter is told the exact index removed, so the other rows shift without a full
            // redraw.
            adapter.notifyItemRemoved(index)
        }
    }

    /**
     * 点击家族弹出家族主页
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FamilyVisitClickEvent) {
        // The same EMPTY_TAG is checked in the FamilyApplyJoinEvent handler, which is how that
        // handler recognises the result of this request.
        FamilyData.joinFamily(FamilyListPresenter.EMPTY_TAG, event.familyId, FamilyRole.GUEST, event.from)
    }

    /**
     * 申请加入家族成功的结果处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FamilyApplyJoinEvent) {
        // 忽略不是从此次请求的事件
        if (event.isNotFromThisRequestTag(FamilyListPresenter.EMPTY_TAG)) return
        when (event.role) {
            // 如果是已经是家族成员，直接加载对应的 chat 记录
            FamilyRole.MEMBER -> {
                // Server time rather than the device clock ends the window. With now =
                // 1,000,000,000 ms, the start is 1,000,000,000 - 86,400,000 = 913,600,000. Roles
                // other than MEMBER and WAITING_APPROVAL do nothing.
                val now = TimeData.getInstance().serverTime.time
                // 加载最近一天的消息记录
                FamilyListPresenter.loadChatHistory(event.chatId, now - 24 * 60 * 60 * 1000L, now)
            }
            // 申请成功
            FamilyRole.WAITING_APPROVAL -> {
                ToastHelper.getInstance().show("申请成功，正在等待审核", true)
            }
            else -> {}
        }
    }
}
