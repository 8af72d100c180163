/*
 * Builds a tag chip in code: one centred TextView, full width and 28 dp tall, on a light grey
 * rounded background. createView keeps that view in the field that showData then sets to the tag's
 * text.
 */
package app.user.profile.view.holder

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.list.ItemHolder
import app.user.profile.view.model.UserTagItem

/** A tag chip of a user's page. */
class UserTagHolder : ItemHolder<UserTagItem>() {
    private lateinit var textView: TextView

    override fun createView(inflater: LayoutInflater, parent: ViewGroup): View {
        val density = parent.resources.displayMetrics.density
        textView = TextView(parent.context)
        textView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (28 * density).toInt())
        textView.gravity = Gravity.CENTER
        textView.textSize = 12f
        textView.setTextColor(Color.parseColor("#FF666666"))
        textView.background = GradientDrawable().apply {
            // Half of the 28 dp height, so the ends round into a pill: at density 3 the chip is 84
            // px tall with a 42 px radius.
            cornerRadius = 14 * density
            setColor(Color.parseColor("#FFF2F2F2"))
        }
        return textView
    }

    override fun showData(position: Int, itemData: UserTagItem) {
        textView.text = itemData.text
    }
}
