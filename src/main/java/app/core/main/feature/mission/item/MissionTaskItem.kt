/*
 * Draws one task row of the task list. createView inflates mission_task_item and keeps its four
 * text views, and showData fills them from a MissionItem.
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
 * A task row: title, description, reward, and its state (to do or done).
 */
class MissionTaskItem : ItemHolder<MissionItem>() {
    private lateinit var title: TextView
    private lateinit var desc: TextView
    private lateinit var reward: TextView
    private lateinit var state: TextView

    /**
     * Must run before showData, which reads the lateinit views set here.
     */
    override fun createView(inflater: LayoutInflater, parent: ViewGroup): View {
        val view = inflater.inflate(R.layout.mission_task_item, parent, false)
        title = view.findViewById<TextView>(R.id.title)!!
        desc = view.findViewById<TextView>(R.id.desc)!!
        reward = view.findViewById<TextView>(R.id.reward)!!
        state = view.findViewById<TextView>(R.id.state)!!
        return view
    }

    override fun showData(position: Int, itemData: MissionItem) {
        title.text = itemData.title
        desc.text = itemData.desc
        reward.text = itemData.reward
        state.setText(if (itemData.isDone) R.string.mission_state_done else R.string.mission_state_todo)
    }
}
