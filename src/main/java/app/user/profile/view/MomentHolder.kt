/*
 * Builds each moment picture in code instead of from a layout. createView makes one image view per
 * holder and keeps it, and showData loads the item's image address into that view.
 */
package app.user.profile.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.list.ItemHolder
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView

/** A square, rounded picture of the moments overview. */
class MomentHolder : ItemHolder<MomentItem>() {
    private lateinit var imageView: SimpleDraweeView

    override fun createView(inflater: LayoutInflater, parent: ViewGroup): View {
        // Sizes scale with screen density: at density 3 the picture is 192 px square, with 12 px
        // side margins and a 24 px corner radius.
        val size = (64 * parent.resources.displayMetrics.density).toInt()
        val margin = (4 * parent.resources.displayMetrics.density).toInt()
        imageView = SimpleDraweeView(parent.context)
        imageView.layoutParams = RecyclerView.LayoutParams(size, size).apply { setMargins(margin, 0, margin, 0) }
        imageView.hierarchy.roundingParams = RoundingParams.fromCornersRadius(margin * 2f)
        return imageView
    }

    override fun showData(position: Int, itemData: MomentItem) {
        imageView.setImageURI(itemData.imageUrl)
    }
}
