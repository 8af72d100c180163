/*
 * Click handler for the first-charge dialog's pay button: it logs the click, then sends a
 * prepare-pay request for the product in the view's tag, using whichever pay-way view is selected.
 * The request carries the fragment's requestTag, so its PreparePayEvent reply is matched to that
 * dialog.
 */
package com.obvovik.lanling.feature.coin.activity

import android.view.View
import android.widget.TextView
import coin.withdraw.event.CoinRechargeWithFirstChargeDialogFragment
import app.config.ApiUrls
import common.util.ViewUtils.createEvent as createLogEvent
import common.util.ViewUtils.getTagData as getViewData
import common.util.ViewUtils.report as postLogEvent
import common.util.ViewUtils.putParam as putLogParam
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.R
import com.obvovik.lanling.event.pay.PreparePayEvent

class CoinRechargeWithFirstChargeDialogFragmentInitBind6(private val fragment: CoinRechargeWithFirstChargeDialogFragment) : Function1<View, Unit> {
    override fun invoke(it: View) {
        val logEvent = createLogEvent("coin_first_recharge_dialog_pay_click")
        // testType is always type_default, and the log is sent even when no product id is found
        // below.
        putLogParam(logEvent, "testType", "type_default")
        postLogEvent(logEvent)
        // The clicked view carries the product id
        val productId = getViewData(it) as String?
        if (productId != null) {
            val aliPay = fragment.requireView().findViewById<TextView>(R.id.ali_pay)
            // ALI_PAY is checked first, so it wins if both views are selected, and no request is
            // sent if neither is. requireView throws IllegalStateException when the fragment has
            // no view.
            if (aliPay.isSelected) {
                val from = fragment.arguments?.getString("from") ?: "coin_first_charge_dialog"
                val request = JsonEventRequest(fragment.requestTag, PreparePayEvent::class.java)
                val requestData = request.requestData
                requestData.requestUrl = ApiUrls.preparePay
                requestData.addQueryData("productId", productId)
                requestData.addQueryData("payWay", "ALI_PAY")
                requestData.addQueryData("from", from)
                // Example: product p1 with no from argument gives productId=p1, payWay=ALI_PAY,
                // from=coin_first_charge_dialog and where=coin_first_charge_dialog.
                requestData.addQueryData("where", "coin_first_charge_dialog")
                request.enqueue()
            } else {
                val wechatPay = fragment.requireView().findViewById<TextView>(R.id.wechat_pay)
                // Builds the same request as above, with payWay set to WECHAT_PAY.
                if (wechatPay.isSelected) {
                    val from = fragment.arguments?.getString("from") ?: "coin_first_charge_dialog"
                    val request = JsonEventRequest(fragment.requestTag, PreparePayEvent::class.java)
                    val requestData = request.requestData
                    requestData.requestUrl = ApiUrls.preparePay
                    requestData.addQueryData("productId", productId)
                    requestData.addQueryData("payWay", "WECHAT_PAY")
                    requestData.addQueryData("from", from)
                    requestData.addQueryData("where", "coin_first_charge_dialog")
                    request.enqueue()
                }
            }
        }
    }
}
