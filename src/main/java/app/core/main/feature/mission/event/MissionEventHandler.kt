/*
 * Fills the task screen's list on the main thread from each successful MissionListEvent; a failed
 * event leaves the list as it was.
 */
package app.core.main.feature.mission.event

import androidx.recyclerview.widget.LinearLayoutManager
import app.core.main.feature.mission.model.MissionItem
import app.ui.list.ViewTypeAdapter
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.task.MissionListEvent
import com.obvovik.lanling.feature.mission.activity.MissionListActivity
import kotlinx.android.synthetic.main.activity_mission.recyclerview
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Shows each task list the server sends in the task screen's list.
 */
class MissionEventHandler(private val activity: MissionListActivity) : SimpleEventHandler() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MissionListEvent) {
        if (event.isFailed) return
        val list = activity.recyclerview
        // Set only once, on the first event that finds no layout manager.
        if (list.layoutManager == null) {
            list.layoutManager = LinearLayoutManager(activity)
        }
        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as ViewTypeAdapter<MissionItem>
        adapter.setItems(event.items)
        adapter.notifyDataSetChanged()
    }
}
