/*
 * Receives CoinIncomeEvent on the main thread and writes its point and exchangeable point into two
 * text views of the income page. A failed event leaves them unchanged.
 */
package app.main.lanling.feature.coin.ui

import android.app.Activity
import android.widget.TextView
import com.normevo.aiyu.R
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.coin.CoinIncomeEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/** Shows the user's income on the income page [activity] (CoinIncomeActivity), which it is bound to. */
class CoinIncomeEventHandler(private val activity: Activity) : SimpleEventHandler() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CoinIncomeEvent) {
        if (event.isFailed) {
            return
        }
        // The views are looked up on every event, so the activity's layout must contain these ids.
        activity.findViewById<TextView>(R.id.income_point).text = event.point.toString()
        activity.findViewById<TextView>(R.id.income_exchangeable).text =
            activity.getString(R.string.coin_income_exchangeable, event.exchangeablePoint)
    }
}
