/*
 * Binds each room entry in the room list: cover image, name, owner, head count and a coloured tag
 * badge. createView inflates the row and attaches one click listener shared by every holder.
 * showData fills the views and stores the RoomItem as the root's view tag. The listener reads that
 * tag back on click, so a row only reacts after showData has run for it.
 */
package app.room.item

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.normevo.aiyu.R
import com.obvovik.lanling.feature.room.data.RoomData
import com.obvovik.lanling.feature.room.model.RoomItem
import app.ui.binding.ItemAvRoomBinding
import app.ui.list.ItemHolder
import app.image.ImageLoadParam
import app.image.ImageLoader
import common.util.ViewUtils

/**
 * 房间列表的 item 项
 */
class AvRoomItemHolder : ItemHolder<Any>() {

    /**
     * Set in createView, so showData must not run before createView.
     */
    private lateinit var itemBinding: ItemAvRoomBinding

    override fun createView(inflater: LayoutInflater, parent: ViewGroup): View {
        // The passed inflater is ignored and a new one is taken from the parent's context.
        // attachToRoot is false so the list can add the row itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_av_room, parent, false)
        this.itemBinding = ItemAvRoomBinding.bind(view)
        // The listener is a companion singleton. It tells rows apart only through the view tag set
        // at the end of showData.
        ViewUtils.onClick(itemBinding.itemRoot, itemClickListener)
        return itemBinding.root
    }

    override fun showData(position: Int, data: Any) {
        val item = data as RoomItem
        val imageLoadParamBuilder = ImageLoadParam.ImageLoadParamBuilder()
        imageLoadParamBuilder.setUrl(item.coverUrl)
        // Asks the loader for a 156 by 156 image whatever the view's actual size.
        imageLoadParamBuilder.setWidth(156)
        imageLoadParamBuilder.setHeight(156)
        ImageLoader.load(itemBinding.roomBgView, imageLoadParamBuilder.build())
        itemBinding.roomName.text = item.roomName
        itemBinding.roomOwnerName.text = item.nickName
        // For example, a showNumber of 35 shows as "35人".
        itemBinding.roomDesc.text = "${item.showNumber}人"
        // A TextView must be selected for marquee ellipsizing to scroll.
        itemBinding.roomName.setSelected(true)
        itemBinding.roomTagIconText.text = item.tag.desc
        // Matches on the tag's name: auction gets tag3, talk gets tag1 and friend gets tag2.
        when(item.tag.name) {
            "ROOM_TAG_AUCTION" -> {
                itemBinding.roomTagIcon.setBackgroundResource(R.drawable.shape_item_av_room_tag3)
            }
            "ROOM_TAG_TALK" -> {
                itemBinding.roomTagIcon.setBackgroundResource(R.drawable.shape_item_av_room_tag1)
            }
            "ROOM_TAG_FRIEND" -> {
                itemBinding.roomTagIcon.setBackgroundResource(R.drawable.shape_item_av_room_tag2)
            }
            else -> {
                // Clears the badge so a recycled row does not keep the previous room's colour.
                itemBinding.roomTagIcon.background = null
            }
        }
        ViewUtils.setTag(itemBinding.itemRoot, item)
    }

    companion object {
        private val itemClickListener = ItemClickListener()

    }

    private class ItemClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            // Null when the row was never bound, and then the click does nothing.
            val item = ViewUtils.getTag(v) as RoomItem?
            if (item != null) {
                // A fresh object is passed as the tag on every click.
                val tag = Any()
                val roomId = item.roomId
                RoomData.getInRoomCheck(tag, roomId, "room_list")
            }
        }
    }

}
