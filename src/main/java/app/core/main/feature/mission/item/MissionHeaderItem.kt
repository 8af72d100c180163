/*
 * Shows a group header row of the task list by inflating mission_header_item and writing the
 * MissionItem's title into it.
 */
package app.core.main.feature.mission.item

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.core.main.feature.mission.model.MissionItem
import app.ui.list.ItemHolder
import com.normevo.aiyu.R

/**
 * A task group's header row: its title.
 */
class MissionHeaderItem : ItemHolder<MissionItem>() {
    private lateinit var title: TextView

    override fun createView(inflater: LayoutInflater, parent: ViewGroup): View {
        val view = inflater.inflate(R.layout.mission_header_item, parent, false)
        // The !! throws at creation if the layout has no title view; showData relies on title
        // being set here.
        title = view.findViewById<TextView>(R.id.title)!!
        return view
    }

    override fun showData(position: Int, itemData: MissionItem) {
        title.text = itemData.title
    }
}
