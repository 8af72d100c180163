/*
 * List item holder for one VIP product. createView inflates the row and wires its background to a
 * shared click listener. showData fills the tag, duration and price, and stores the ProductItem as
 * the background's tag data. When that background is clicked, the listener reads the item back
 * from the tag and posts a VipProductItemClickEvent. A single listener therefore serves every row
 * without keeping per-holder state.
 */
package vip.product

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import common.util.ViewUtils
import com.normevo.aiyu.R
import com.obvovik.lanling.event.vip.VipProductItemClickEvent
import com.obvovik.lanling.feature.vip.model.ProductItem
import app.ui.list.ItemHolder

class ProductItemHolder : ItemHolder<Any>() {

    private var backgroundView: ImageView? = null
    private var tagView: TextView? = null
    private var durationView: TextView? = null
    private var priceDescView: TextView? = null

    override fun createView(layoutInflater: LayoutInflater, parent: ViewGroup): View {
        return layoutInflater.inflate(R.layout.vip_product_item, parent, false).also {
            backgroundView = it.findViewById(R.id.background)
            tagView = it.findViewById(R.id.tag)
            durationView = it.findViewById(R.id.duration)
            priceDescView = it.findViewById(R.id.price_desc)

            // clickListener is already set here, because property initializers run when the holder
            // is constructed, even though the property is declared lower down.
            backgroundView?.let { view -> ViewUtils.setOnClick(view, clickListener) }
        }
    }

    override fun showData(position: Int, data: Any?) {
        data as ProductItem

        // The highlight flag drives the selected state of the background, duration and price, so
        // selector resources can style them together.
        backgroundView?.isSelected = data.highlight

        // The text and colors are applied even when the tag is hidden. Below, mutate() gives this
        // view its own background drawable, so recoloring one row does not recolor other rows that
        // share it.
        tagView?.isVisible = data.vipTag.valid
        tagView?.text = data.vipTag.desc
        tagView?.setTextColor(data.vipTag.tagTextColor)
        (tagView?.background?.mutate() as? GradientDrawable)?.setColor(data.vipTag.tagBackgroundColor)

        durationView?.text = data.duration
        durationView?.isSelected = data.highlight

        // The price is formatted into the vip_product_price_prefix string resource.
        priceDescView?.text = ViewUtils.getString(R.string.vip_product_price_prefix, data.price)
        priceDescView?.isSelected = data.highlight

        // the clicked item is read back from the view by the click listener
        backgroundView?.let { ViewUtils.setTagData(it, data) }
    }

    private val clickListener = ProductClickListener.instance

    /**
     * All holders share the instance in the companion object, so the clicked item must come from
     * the view's tag data.
     */
    class ProductClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            // Before showData has run the tag is absent and no event is posted. Tag data of
            // another type would throw ClassCastException.
            val tag = ViewUtils.getTagData(v) as ProductItem?
            if (tag != null) {
                VipProductItemClickEvent(tag).post()
            }
        }

        companion object {
            val instance = ProductClickListener()
        }
    }
}
