package app.core.main.feature.mission.model

import app.ui.list.ViewTyped
import `in`.srain.cube.request.JsonData

/**
 * One row of the task list: a group header (view type 1, only [title]) or a task (view type 0): its [title],
 * [desc], the [reward] text and [status] ("todo", "done": finished, reward taken).
 */
class MissionItem(
    private val viewType: Int,
    val id: String,
    val title: String,
    val desc: String,
    val reward: String,
    val status: String
) : ViewTyped {

    override fun getViewType(): Int = viewType

    /** True when the task is finished. */
    val isDone: Boolean get() = status == "done"

    companion object {
        fun header(title: String) = MissionItem(1, "", title, "", "", "")

        fun task(json: JsonData) = MissionItem(
            0, json.optString("id"), json.optString("title"), json.optString("desc"),
            json.optString("reward"), json.optString("status")
        )
    }
}
