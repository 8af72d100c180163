/*
 * Builds one shop cell from coin_product_item and binds its subject and formatted price. A tap
 * posts a CoinProductItemClickEvent with the bound item.
 */
package app.core.main.feature.coin.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ui.list.ItemHolder
import com.normevo.aiyu.R
import com.obvovik.lanling.event.coin.CoinProductItemClickEvent
import com.obvovik.lanling.feature.coin.model.CoinProductItem

/**
 * One coin package cell of the shop grid: subject and price; a tap posts CoinProductItemClickEvent.
 */
class CoinProductViewHolder : ItemHolder<CoinProductItem>() {
    private lateinit var subject: TextView
    private lateinit var price: TextView

    override fun createView(inflater: LayoutInflater, parent: ViewGroup): View {
        val view = inflater.inflate(R.layout.coin_product_item, parent, false)
        subject = view.findViewById<TextView>(R.id.coin_title)!!
        price = view.findViewById<TextView>(R.id.coin_price)!!
        // mItemData is read at tap time, so the event carries the item last bound; a tap before
        // any binding posts nothing.
        view.setOnClickListener { mItemData?.let { CoinProductItemClickEvent(it).post() } }
        return view
    }

    override fun showData(position: Int, itemData: CoinProductItem) {
        subject.text = itemData.subject
        // The price is inserted into the coin_product_price_prefix format string.
        price.text = subject.context.getString(R.string.coin_product_price_prefix, itemData.price)
    }
}
