package com.obvovik.lanling.event.room

import app.ui.list.ViewTyped
import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/**
 * The server's answer with the tags a voice room can carry.
 */
class RoomTagsEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {

    /** The tags, in the server's order (the answer's "tags" list). */
    fun getTags(): List<RoomTag> = jsonData.optJson("tags").toArrayList().map { RoomTag(it) }

    /**
     * One room tag: [name] is its key, [desc] the text shown for it; [isSelected] marks the tag picked on the
     * room edit screen (one view type in its tag list).
     */
    class RoomTag(jsonData: JsonData) : ViewTyped {
        var isSelected = false
        override fun getViewType() = 0
        val name: String = jsonData.optString("name")
        val desc: String = jsonData.optString("desc")
    }
}
