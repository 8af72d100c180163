package app.family.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.family.model.UserItem
import app.image.ImageLoadParam
import app.image.ImageLoader
import app.ui.list.ItemHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.normevo.aiyu.R
import com.obvovik.lanling.event.family.room.RoomUserPanelActionClickEvent

/**
 * One button of a user panel's action grid: the action's icon over its name. A click posts a
 * [RoomUserPanelActionClickEvent] with the action key and the panel's request tag; the panel's handler runs it.
 */
class ActionViewHolder : ItemHolder<UserItem>() {

    private lateinit var icon: SimpleDraweeView
    private lateinit var name: TextView

    override fun createView(inflater: LayoutInflater, parent: ViewGroup): View {
        val view = inflater.inflate(R.layout.user_panel_action_item, parent, false)
        icon = view.findViewById(R.id.icon)
        name = view.findViewById(R.id.name)
        view.setOnClickListener {
            val item = mItemData ?: return@setOnClickListener
            RoomUserPanelActionClickEvent(item.requestTag, item.action).post()
        }
        return view
    }

    override fun showData(position: Int, itemData: UserItem) {
        name.text = itemData.name
        ImageLoader.load(icon, ImageLoadParam.ImageLoadParamBuilder().setUrl(itemData.icon).build())
    }
}
