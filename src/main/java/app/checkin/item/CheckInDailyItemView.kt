/*
 * Renders one daily check-in entry in a list. createView inflates the row and caches its title,
 * icon and description views, and showData later fills them from a CheckInDailyItem and mirrors
 * its selected flag onto the row. createView must run before showData, because the cached fields
 * are lateinit.
 */
package app.checkin.item

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.normevo.aiyu.R
import com.facebook.drawee.view.SimpleDraweeView
import com.obvovik.lanling.feature.checkin.datamodel.CheckInDailyItem
import app.image.ImageLoader
import app.ui.list.ItemHolder

class CheckInDailyItemView : ItemHolder<Any>() {

    lateinit var titleView: TextView
    lateinit var iconView: SimpleDraweeView
    lateinit var descView: TextView

    override fun createView(layoutInflater: LayoutInflater, viewGroup: ViewGroup): View {
        val view = layoutInflater.inflate(
            R.layout.check_in_daily_item, viewGroup, false
        )
        titleView = view.findViewById(R.id.title)
        iconView = view.findViewById(R.id.icon)
        descView = view.findViewById(R.id.desc)
        return view
    }

    override fun showData(position: Int, data: Any?) {
        // Any data that is not a CheckInDailyItem, including null, makes this cast throw.
        val item = data as CheckInDailyItem
        titleView.text = item.title
        ImageLoader.load(iconView, item.getImageLayoutParams())
        descView.text = item.statusDesc
        // The same selected flag goes to the title, the row root and the description, so all three
        // switch state together.
        titleView.isSelected = item.selected
        mCurrentView.isSelected = item.selected
        descView.isSelected = item.selected
    }

}
