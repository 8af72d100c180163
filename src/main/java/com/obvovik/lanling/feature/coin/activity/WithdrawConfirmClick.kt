/*
 * Submits the exchange of the intent's coin item with the payout method chosen on the detail
 * activity. It checks, in order, that the protocol box is ticked and that withdrawType is not
 * blank. Each failed check shows a toast and stops before any request is built.
 */
package com.obvovik.lanling.feature.coin.activity

import android.view.View
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.coin.CoinProductConfirmEvent
import com.obvovik.lanling.feature.coin.model.CoinExchangeItem
import kotlinx.android.synthetic.main.activity_coin_exchange.*

import app.toast.ToastHelper
import app.config.ApiUrls

class WithdrawConfirmClick(private val activity: CoinExchangeDetailActivity): (View) -> Unit {
    override fun invoke(view: View) {
        // The item is read again from the intent rather than from exchangeItem; if the cast yields
        // null, the tap does nothing and shows no message.
        val coinItem = activity.intent.getSerializableExtra("key_coin_exchange_item") as? CoinExchangeItem
        if (coinItem != null) {
            if (!activity.withdraw_protocol.isChecked) {
                ToastHelper.getInstance().show("请先勾选《共享经济服务协议》", true)
                return
            }
            if (activity.withdrawType.isBlank()) {
                ToastHelper.getInstance().show("请选择提现方式!", true)
                return
            }
            // Tagged with the activity's requestTag; the request carries the item id and the
            // chosen method name as query data.
            val request = JsonEventRequest(activity.requestTag, CoinProductConfirmEvent::class.java)
            val requestData = request.requestData
            requestData.requestUrl = ApiUrls.COIN_PRODUCT_CONFIRM
            requestData.addQueryData("productId", coinItem.id)
            requestData.addQueryData("accountTypeName", activity.withdrawType)
            request.enqueue()
        }
    }
}
