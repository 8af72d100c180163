/*
 * Drives a two-level profession picker, with all handlers on the main thread. A
 * ProfessionListEvent fills the left list, marks its first entry selected and shows that entry's
 * sub-professions. A UserProfessionSelectEvent moves the single selection to the tapped index,
 * swaps the sub-list and scrolls. A UserSubProfessionSelectEvent posts the chosen name as a
 * UserProfessionSettleEvent and closes the screen.
 */
package app.profileedit

import androidx.recyclerview.widget.RecyclerView
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.base.view.list.SafeLinearLayoutManager
import com.obvovik.lanling.R
import com.obvovik.lanling.event.user.ProfessionListEvent
import com.obvovik.lanling.event.user.UserProfessionSelectEvent
import com.obvovik.lanling.event.user.UserProfessionSettleEvent
import com.obvovik.lanling.event.user.UserSubProfessionSelectEvent
import com.obvovik.lanling.feature.profile.activity.UserProfessionChooseActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ProfessionChooseEventHandler(private val activity: UserProfessionChooseActivity) : SimpleEventHandler() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ProfessionListEvent) {
        activity.professionAdapter.setItems(event.userProfessionInfo.professionList)
        activity.professionAdapter.notifyDataSetChanged()
        // When the list is empty, nothing is marked and the sub-profession adapter receives null.
        event.userProfessionInfo.professionList.firstOrNull()?.selected = true
        activity.subProfessionAdapter.setItems(event.userProfessionInfo.professionList.firstOrNull()?.subProfessionLList)
        activity.subProfessionAdapter.notifyDataSetChanged()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserProfessionSelectEvent) {
        // This is the index of the currently selected entry, or -1 when none is selected, in which
        // case there is nothing to clear.
        val selectedId = activity.professionAdapter.items.indexOfFirst { it.selected }
        if (selectedId != -1) {
            activity.professionAdapter.items[selectedId].selected = false
            activity.professionAdapter.notifyItemChanged(selectedId)
        }
        // professionIndex must lie within the adapter's items.
        activity.professionAdapter.items[event.professionIndex].selected = true
        activity.professionAdapter.notifyItemRangeChanged(event.professionIndex, 1, null)

        activity.subProfessionAdapter.setItems(activity.professionAdapter.items[event.professionIndex].subProfessionLList)
        activity.subProfessionAdapter.notifyDataSetChanged()

        val layoutManager = activity.findViewById<RecyclerView>(R.id.profession_recyclerview).layoutManager as SafeLinearLayoutManager
        val firstPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
        // The target is twice the index minus the first fully visible position; for example, index
        // 5 with position 2 first visible scrolls toward position 8.
        activity.findViewById<RecyclerView>(R.id.profession_recyclerview).smoothScrollToPosition(event.professionIndex + event.professionIndex - firstPosition)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserSubProfessionSelectEvent) {
        // The settle event carries only the name and is posted before the screen finishes.
        UserProfessionSettleEvent(event.professionName).post()
        activity.finish()
    }

}
