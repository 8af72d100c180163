package com.obvovik.lanling.event.task

import app.core.main.feature.mission.model.MissionItem
import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/**
 * The server's task list: groups, each a header row followed by its tasks, flattened in [items] in that order.
 */
class MissionListEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val items: List<MissionItem>

    init {
        val list = ArrayList<MissionItem>()
        val groups = jsonData.optJson("list")
        for (i in 0 until groups.length()) {
            val group = groups.optJson(i)
            list.add(MissionItem.header(group.optString("title")))
            val tasks = group.optJson("tasks")
            for (j in 0 until tasks.length()) {
                list.add(MissionItem.task(tasks.optJson(j)))
            }
        }
        items = list
    }
}
