/*
 * Binds one family voice room row to a list. createView inflates the row once and keeps its child
 * views in fields, and showData fills them for each item that is bound. The click listener, set
 * once per row, reads the holder's current item when tapped, so a reused row posts the room it now
 * shows. The listener and showData both cast the item to FamilyRoomItem, so the list must hold
 * only that type here.
 */
package lanling.core.app.feature.family.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.image.ImageLoadParam
import app.image.ImageLoader
import app.ui.list.ItemHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.normevo.aiyu.R
import com.obvovik.lanling.event.family.FamilyVoiceRoomHangupClickEvent
import d.a.a.a.b.family.FamilyRoomItem

/**
 * One voice room open in a family: cover, name, tag, host and audience count. A tap posts a
 * FamilyVoiceRoomHangupClickEvent with the room.
 */
class FamilyVoiceRoomViewHolder : ItemHolder<Any>() {

    /**
     * Assigned in createView; showData must run only after it, or lateinit access throws.
     */
    private lateinit var cover: SimpleDraweeView
    private lateinit var roomName: TextView
    private lateinit var tag: TextView
    private lateinit var nickName: TextView
    private lateinit var showNumber: TextView

    override fun createView(layoutInflater: LayoutInflater, parent: ViewGroup): View {
        val view = layoutInflater.inflate(R.layout.family_voice_room_item, parent, false)
        cover = view.findViewById(R.id.cover)
        roomName = view.findViewById(R.id.room_name)
        tag = view.findViewById(R.id.room_tag)
        nickName = view.findViewById(R.id.nick_name)
        showNumber = view.findViewById(R.id.show_number)
        // mItemData is read at tap time, not captured at creation, so rebinding the row changes
        // which room is posted.
        view.setOnClickListener { FamilyVoiceRoomHangupClickEvent(mItemData as FamilyRoomItem).post() }
        return view
    }

    override fun showData(position: Int, itemData: Any?) {
        // The cast throws on null or on any other type, since itemData is nullable but the target
        // type is not.
        val item = itemData as FamilyRoomItem
        // The cover is requested at 120 by 120, whatever the source image's size.
        ImageLoader.load(cover, ImageLoadParam.ImageLoadParamBuilder().setUrl(item.coverUrl).setWidth(120).setHeight(120).build())
        roomName.text = item.roomName
        // Shows the tag's desc text, not the tag object itself.
        tag.text = item.roomTag.desc
        nickName.text = item.nickName
        showNumber.text = item.showNumber
    }
}
