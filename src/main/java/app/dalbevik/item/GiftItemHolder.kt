package app.dalbevik.item

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.image.ImageLoadParam
import app.image.ImageLoader
import app.ui.list.ItemHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.normevo.aiyu.R
import com.obvovik.lanling.event.gift.GiftSelectEvent
import com.obvovik.lanling.feature.gift.model.BackpackGift
import com.obvovik.lanling.feature.gift.model.Gift

/**
 * One cell of a gift page (view type 103): the gift's picture, name and price (a backpack gift shows how many are
 * left), framed while selected. A tap posts [GiftSelectEvent] for the gift.
 */
class GiftItemHolder : ItemHolder<Gift>() {
    private lateinit var icon: SimpleDraweeView
    private lateinit var name: TextView
    private lateinit var price: TextView

    override fun createView(inflater: LayoutInflater, parent: ViewGroup): View {
        val view = inflater.inflate(R.layout.gift_list_item, parent, false)
        icon = view.findViewById(R.id.gift_icon)
        name = view.findViewById(R.id.gift_name)
        price = view.findViewById(R.id.gift_price)
        view.setOnClickListener { mItemData?.let { GiftSelectEvent(it).post() } }
        return view
    }

    override fun showData(position: Int, itemData: Gift) {
        ImageLoader.load(icon, ImageLoadParam.ImageLoadParamBuilder().setUrl(itemData.image).setWidth(48).setHeight(48).build())
        name.text = itemData.name
        price.text = if (itemData is BackpackGift) "x${itemData.availableNum}" else price.context.getString(R.string.gift_price_coin, itemData.price)
        mCurrentView.isSelected = itemData.selected
    }
}
