/*
 * Routes two kinds of family join-application events into the application list screen. List
 * results go straight to the list controller through handleEvent. Processing results are first
 * filtered by request tag and then matched by applicant uid, after which the matching row's status
 * is set and the row redrawn.
 */
package family.chat.handler

import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.family.FamilyApplyJoinListEvent
import com.obvovik.lanling.event.family.FamilyProcessApplyEvent
import com.obvovik.lanling.feature.family.model.FamilyApplyJoinItem
import app.ui.list.MultiTypeAdapter
import app.ui.list.RequestPagedLoader
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FamilyApplyJoinHandler(private val applyJoinList: FamilyApplyJoinList,
                             private val listData: RequestPagedLoader<FamilyApplyJoinItem, Any>?,
                             private val adapter: MultiTypeAdapter<FamilyApplyJoinItem>) : SimpleEventHandler() {
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FamilyApplyJoinListEvent) {
        applyJoinList.handleEvent(event)
    }

    /**
     * 对申请项的处理结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FamilyProcessApplyEvent) {
        // Results tagged for another loader are dropped, and listData must be non-null by the time
        // such an event arrives or the !! throws.
        if (event.isNotFromThisRequestTag(listData!!.requestTag)) {
            return
        }

        adapter.items.forEachIndexed { i, item ->
            if (event.uid == item.user.uid) {
                // Only the actions "agree" and "ignore" change the status; any other action leaves
                // the status as it was but still redraws the row.
                when (event.action) {
                    "agree" -> item.status = "agree"
                    "ignore" -> item.status = "ignore"
                }
                adapter.notifyItemChanged(i)
                // The handler stops at the first row whose uid matches, so a duplicate uid further
                // down is left unchanged.
                return
            }
        }
    }
}
