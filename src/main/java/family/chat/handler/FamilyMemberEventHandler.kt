/*
 * Keeps the family member list in step with member events on the main thread. Fetch results are
 * forwarded to FamilyMemberList only when they carry the loader's request tag, and a manage toggle
 * sets every loaded item's selected flag. Successful kick-outs and appointments are applied only
 * when the loader is a FamilyMemberListData for the same family, by removing or updating the first
 * item with the event's uid.
 */
package family.chat.handler

import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.family.FamilyAppointEvent
import com.obvovik.lanling.event.family.FamilyKickOutEvent
import com.obvovik.lanling.event.family.FamilyMemberListEvent
import com.obvovik.lanling.event.family.FamilyMemberManageClickEvent
import com.obvovik.lanling.feature.family.data.FamilyMemberListData
import app.ui.list.MultiTypeAdapter
import app.ui.list.RequestPagedLoader
import d.a.a.a.b.family.FamilyMemberItem
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FamilyMemberEventHandler(private val listData: RequestPagedLoader<*, *>?,
                               private val memberHandler: FamilyMemberList,
                               private val adapter: MultiTypeAdapter<FamilyMemberItem>) : SimpleEventHandler() {
    /**
     * 拉取家族成员结果处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FamilyMemberListEvent) {
        // The double negative means only events whose tag matches are handled; listData must be
        // non-null here.
        if (!event.isNotFromThisRequestTag(listData!!.requestTag)) {
            memberHandler.handleEvent(event)
        }
    }

    /**
     * 成员管理开关切换后，更新每项的勾选状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FamilyMemberManageClickEvent) {
        // Every loaded item is cast to FamilyMemberItem, so the loader's items must all be of that
        // type. The whole list is redrawn because every row may change.
        listData!!.pageInfo.items.forEach {
            (it as FamilyMemberItem).selected = event.checked
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * 踢人后需要将对应人从成员列表中移除
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FamilyKickOutEvent) {
        if (!event.result) return

        // Skips the event unless the loader is a FamilyMemberListData whose familyId equals the
        // event's.
        if ((listData as? FamilyMemberListData)?.familyId != event.familyId) return

        (listData as FamilyMemberListData).pageInfo.items.forEachIndexed { i, item ->
            if (item.user.uid == event.uid) {
                (listData as FamilyMemberListData).pageInfo.items.removeAt(i)
                adapter.notifyDataSetChanged()
                // Returning right after removeAt stops the iteration over the list that has just
                // shrunk, so only the first matching uid is removed.
                return
            }
        }
    }

    /**
     * 管理员管理操作后更新角色
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FamilyAppointEvent) {
        if (!event.result) return

        if ((listData as? FamilyMemberListData)?.familyId != event.familyId) return

        (listData as FamilyMemberListData).pageInfo.items.forEachIndexed { i, item ->
            if (item.user.uid == event.uid) {
                item.role = event.role
                // Passing the item as payload lets the bound row update alone; only the first
                // matching uid gets the new role.
                adapter.notifyItemChanged(i, item)
                return
            }
        }
    }
}
