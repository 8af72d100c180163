/*
 * Binds one exchange product row. createView inflates the layout, caches its four views and sets
 * one click listener. showData later fills those cached views for each item it is given. The
 * listener reads mItemData when tapped, rather than capturing an item when the view is built.
 */
package app.main.lanling.feature.coin.holder

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.image.ImageLoadParam
import app.image.ImageLoader
import app.ui.list.ItemHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.normevo.aiyu.R
import com.obvovik.lanling.feature.coin.model.CoinExchangeItem

/** A product of the exchange list; a tap opens its detail page (CoinExchangeDetailActivity) with the item. */
class ExchangeItemHolder : ItemHolder<CoinExchangeItem>() {

    private lateinit var image: SimpleDraweeView
    private lateinit var title: TextView
    private lateinit var tag: TextView
    private lateinit var cost: TextView

    override fun createView(inflater: LayoutInflater, parent: ViewGroup): View {
        val view = inflater.inflate(R.layout.item_coin_exchange, parent, false)
        image = view.findViewById(R.id.exchange_image)
        title = view.findViewById(R.id.exchange_title)
        tag = view.findViewById(R.id.exchange_tag)
        cost = view.findViewById(R.id.exchange_cost)
        view.setOnClickListener {
            // A tap before any item is bound opens nothing.
            val item = mItemData ?: return@setOnClickListener
            // The detail activity is named by a string, so renaming or moving it is not caught at
            // compile time.
            val intent = Intent().setClassName(it.context, "com.obvovik.lanling.feature.coin.activity.CoinExchangeDetailActivity")
            intent.putExtra("key_coin_exchange_item", item)
            it.context.startActivity(intent)
        }
        return view
    }

    override fun showData(position: Int, itemData: CoinExchangeItem) {
        ImageLoader.load(image, ImageLoadParam.ImageLoadParamBuilder().setUrl(itemData.image).build())
        title.text = itemData.title
        // An empty tag hides the label instead of leaving an empty badge.
        tag.visibility = if (itemData.tag.isEmpty()) View.GONE else View.VISIBLE
        tag.text = itemData.tag
        cost.text = cost.context.getString(R.string.coin_exchange_cost, itemData.costPoint)
    }
}
