/*
 * Shows one quick-accost user card from an inflated layout: avatar, name, and a check view that is
 * selected when the item is. A tap posts a ValriFenUserClickEvent with the row and its check view.
 * On each bind, showData keeps the item on the row with ViewUtils.setTagData.
 */
package app.valrifen.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.image.ImageLoader
import app.ui.list.ItemHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.normevo.aiyu.R
import com.obvovik.lanling.event.accost.ValriFenUserClickEvent
import com.obvovik.lanling.feature.accost.model.ValriFenUserItem
import common.util.ViewUtils

/** A user card of the quick-accost dialog: avatar, name and a check mark; a tap posts [ValriFenUserClickEvent]. */
class ValriFenUserViewHolder : ItemHolder<ValriFenUserItem>() {

    private lateinit var avatar: SimpleDraweeView
    private lateinit var name: TextView
    private lateinit var check: View

    override fun createView(inflater: LayoutInflater, parent: ViewGroup): View {
        val view = inflater.inflate(R.layout.item_quick_accost_user, parent, false)
        avatar = view.findViewById(R.id.avatar)
        name = view.findViewById(R.id.name)
        check = view.findViewById(R.id.check)
        // Set once per view. It carries only views, not the item, so it stays right when the row
        // is recycled and bound to another item.
        view.setOnClickListener { ValriFenUserClickEvent(it, check).post() }
        return view
    }

    override fun showData(position: Int, itemData: ValriFenUserItem) {
        ImageLoader.loadAvatar(avatar, itemData.user, 56)
        name.text = itemData.user.name
        check.isSelected = itemData.selected
        ViewUtils.setTagData(mCurrentView, itemData)
    }
}
