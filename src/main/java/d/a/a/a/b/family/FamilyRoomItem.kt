/*
 * Parses one family room's JSON into display fields: room and family ids, a tag object, cover,
 * name, show number, nickname and show text. Every room row shares view type 0.
 */
package d.a.a.a.b.family

import com.obvovik.lanling.event.room.RoomTagsEvent
import app.ui.list.ViewTyped
import `in`.srain.cube.request.JsonData

class FamilyRoomItem(jsonData: JsonData) : ViewTyped {
    val roomId = jsonData.optString("roomId")
    val familyId = jsonData.optString("familyId")
    val roomTag = RoomTagsEvent.RoomTag(jsonData.optJson("tag"))
    val coverUrl = jsonData.optString("coverUrl")
    val roomName = jsonData.optString("roomName")
    val showNumber = jsonData.optString("showNumber")
    val nickName = jsonData.optString("nickName")
    val show = jsonData.optString("show")

    override fun getViewType(): Int =
        0
}
