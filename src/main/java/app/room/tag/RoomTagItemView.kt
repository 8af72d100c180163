/*
 * Renders one room tag as a list row whose text color and selected state follow the tag. Every row
 * shares the single TagClickListener. Each bind stores the current tag on the row view, so a
 * reused row always reports the tag it now shows.
 */
package app.room.tag

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.normevo.aiyu.R
import com.obvovik.lanling.event.room.RoomTagsEvent
import common.util.ViewUtils
import app.ui.list.ItemHolder

class RoomTagItemView : ItemHolder<Any>() {

    companion object {
        val tagClickListener = TagClickListener
    }

    lateinit var itemView: View
    lateinit var tagDesc: TextView

    override fun createView(layoutInflater: LayoutInflater, viewGroup: ViewGroup): View {
        itemView = layoutInflater.inflate(
            R.layout.item_av_room_edit_tag_name, viewGroup, false
        )
        tagDesc = itemView.findViewById(R.id.tag_name)

        ViewUtils.onClick(itemView, tagClickListener);
        return itemView
    }

    override fun showData(position: Int, data: Any?) {
        // Any data that is not a RoomTag makes this cast throw.
        var item = data as RoomTagsEvent.RoomTag
        tagDesc.text = item.desc


        tagDesc.isSelected = item.isSelected
        // Selected tags get white text and the rest get the primary text color.
        tagDesc.setTextColor(
            ViewUtils.getColor(
                if (item.isSelected) {
                    R.color.cpColorWhite
                } else {
                    R.color.cpColorPrimaryText
                }
            )
        )


        // the tag is read back by TagClickListener
        ViewUtils.setTag(itemView, data)
    }

}
