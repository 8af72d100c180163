package com.obvovik.lanling.event.room

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/**
 * The server's answer with the tags a voice room can carry.
 */
class RoomTagsEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {

    /**
     * One room tag: [name] is its key, [desc] the text shown for it.
     */
    class RoomTag(jsonData: JsonData) {
        val name: String = jsonData.optString("name")
        val desc: String = jsonData.optString("desc")
    }
}
