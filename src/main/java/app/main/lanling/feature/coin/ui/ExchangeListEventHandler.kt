/*
 * On each successful CoinExchangeListEvent, delivered on the main thread, replaces the whole item
 * list of the page's RecyclerView adapter and redraws it. A failed event leaves the shown list as
 * it was.
 */
package app.main.lanling.feature.coin.ui

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import app.ui.list.ViewTypeAdapter
import com.normevo.aiyu.R
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.coin.CoinExchangeListEvent
import com.obvovik.lanling.feature.coin.model.CoinExchangeItem
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/** Fills the product list of the exchange page [activity] (CoinExchangeListActivity), which it is bound to. */
class ExchangeListEventHandler(private val activity: Activity) : SimpleEventHandler() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CoinExchangeListEvent) {
        if (event.isFailed) {
            return
        }
        // If the RecyclerView has no ViewTypeAdapter yet, the event is dropped, not kept for
        // later.
        @Suppress("UNCHECKED_CAST")
        val adapter = activity.findViewById<RecyclerView>(R.id.recyclerview).adapter as? ViewTypeAdapter<CoinExchangeItem> ?: return
        // The adapter gets a fresh ArrayList copy rather than the event's own list.
        adapter.setItems(ArrayList(event.list))
        adapter.notifyDataSetChanged()
    }
}
