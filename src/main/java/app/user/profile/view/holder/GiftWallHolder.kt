/*
 * Builds a gift-wall cell in code: a vertical column, centred horizontally, with a square icon
 * over the gift's name and a grey count line. createView makes the views once and keeps them in
 * the three fields, and showData fills them on each bind, so it can run only after createView.
 */
package app.user.profile.view.holder

import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.list.ItemHolder
import app.user.profile.view.model.GiftWallItem
import com.facebook.drawee.view.SimpleDraweeView

/** A gift of the gift wall: icon, name, and "x count". */
class GiftWallHolder : ItemHolder<GiftWallItem>() {
    private lateinit var iconView: SimpleDraweeView
    private lateinit var nameView: TextView
    private lateinit var countView: TextView

    override fun createView(inflater: LayoutInflater, parent: ViewGroup): View {
        val context = parent.context
        // 48 dp turned into pixels with the parent's density, truncated: at density 2.75 the icon
        // is 132 px square.
        val size = (48 * parent.resources.displayMetrics.density).toInt()
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.VERTICAL
        layout.gravity = Gravity.CENTER_HORIZONTAL
        layout.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        iconView = SimpleDraweeView(context)
        layout.addView(iconView, LinearLayout.LayoutParams(size, size))
        nameView = TextView(context)
        nameView.textSize = 11f
        nameView.setTextColor(Color.parseColor("#FF333333"))
        layout.addView(nameView)
        countView = TextView(context)
        countView.textSize = 10f
        countView.setTextColor(Color.parseColor("#FF999999"))
        layout.addView(countView)
        return layout
    }

    override fun showData(position: Int, itemData: GiftWallItem) {
        iconView.setImageURI(itemData.icon)
        nameView.text = itemData.name
        // The count gets an x in front, so a count of 3 reads x3.
        countView.text = "x" + itemData.count
    }
}
