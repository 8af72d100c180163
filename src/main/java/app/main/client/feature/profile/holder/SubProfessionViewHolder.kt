/*
 * Binds one sub-profession row using the same profession_item layout as the profession rows,
 * showing only the name. Unlike the profession row it has no selected styling. A tap posts a
 * UserSubProfessionSelectEvent.
 */
package app.main.client.feature.profile.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.main.client.feature.user.model.SubProfessionItem
import app.ui.list.ItemHolder
import com.normevo.aiyu.R
import com.obvovik.lanling.event.user.UserSubProfessionSelectEvent

/** A sub-profession in the right list of the chooser; a tap picks it as the profession. */
class SubProfessionViewHolder : ItemHolder<SubProfessionItem>() {

    private lateinit var name: TextView

    override fun createView(inflater: LayoutInflater, parent: ViewGroup?): View {
        val view = inflater.inflate(R.layout.profession_item, parent, false)
        name = view.findViewById(R.id.name)
        return view
    }

    override fun showData(position: Int, itemData: SubProfessionItem) {
        name.text = itemData.name
        // The name itself is posted because the name is what the profile saves as the profession.
        name.setOnClickListener { UserSubProfessionSelectEvent(itemData.name).post() }
    }
}
