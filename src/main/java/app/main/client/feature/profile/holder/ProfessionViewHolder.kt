/*
 * Binds one profession row of the chooser. It shows the item's name and colours the background and
 * text by the item's selected flag. A tap posts a UserProfessionSelectEvent, and whoever handles
 * that event changes the selection.
 */
package app.main.client.feature.profile.holder

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ui.list.ItemHolder
import com.normevo.aiyu.R
import com.obvovik.lanling.event.user.UserProfessionSelectEvent
import com.obvovik.lanling.feature.user.model.UserProfessionItem

/** A profession in the left list of the chooser; the selected one is highlighted, a tap selects it. */
class ProfessionViewHolder : ItemHolder<UserProfessionItem>() {

    private lateinit var name: TextView

    override fun createView(inflater: LayoutInflater, parent: ViewGroup?): View {
        val view = inflater.inflate(R.layout.profession_item, parent, false)
        name = view.findViewById(R.id.name)
        return view
    }

    override fun showData(position: Int, itemData: UserProfessionItem) {
        name.text = itemData.name
        name.setBackgroundColor(if (itemData.selected) Color.WHITE else Color.parseColor("#FFF5F5F5"))
        name.setTextColor(if (itemData.selected) Color.parseColor("#FFFF5A7D") else Color.parseColor("#FF222222"))
        // The event carries only the position bound here, not the item, so a receiver must map it
        // back to the list this row was filled from.
        name.setOnClickListener { UserProfessionSelectEvent(position).post() }
    }
}
