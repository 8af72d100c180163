/*
 * Posts a RoomTagClickEvent for the tag stored on a clicked row. Clicks on views that carry no
 * RoomTag, or on a tag that is already selected, are ignored.
 */
package app.room.tag

import android.view.View
import com.obvovik.lanling.event.room.RoomTagClickEvent
import com.obvovik.lanling.event.room.RoomTagsEvent
import common.util.ViewUtils

object TagClickListener: View.OnClickListener {
    override fun onClick(view: View?) {
        val tag = ViewUtils.getTag(view) as? RoomTagsEvent.RoomTag ?: return
        if (tag.isSelected) {
            return
        }

        RoomTagClickEvent(tag).post()
    }
}
