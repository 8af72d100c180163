/*
 * Handles a click on the pay view of CoinFirstChargeADialogFragment. It disables the view, reports
 * a click event with testType "type_a" and reads the product id from the view's tag. If a product
 * id is present, it enqueues a PreparePayEvent request under the fragment's requestTag. The payWay
 * sent follows whichever of the ali_pay or wechat_pay views is selected.
 */
package com.obvovik.lanling.feature.coin.activity

import android.view.View
import android.widget.TextView
import app.config.ApiUrls
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.R
import com.obvovik.lanling.event.pay.PreparePayEvent
import app.main.lanling.feature.coin.ui.CoinFirstChargeADialogFragment
import common.util.ViewUtils

class CoinFirstChargeADialogFragmentInitBind4(private val receiver: CoinFirstChargeADialogFragment)
	: Function1<View, Unit> {

	override fun invoke(p1: View) {
		// The view is disabled before anything else, so further taps on it are not delivered while
		// this click is handled.
		p1.setEnabled(false)

		val payView = p1

		val testType = "type_a"
		val event = ViewUtils.createEvent("coin_first_recharge_dialog_pay_click")
		ViewUtils.putParam(event, "testType", testType)
		ViewUtils.report(event)

		// If the view has no tag, productId is null and no request is sent. The click report above
		// has already gone out by then.
		val productId = ViewUtils.getTag(payView) as String?

		if (productId != null) {
			// ali_pay is checked before wechat_pay, so if both are selected the ALI_PAY branch
			// wins. If neither is selected, nothing is sent.
			if (receiver.requireView().findViewById<TextView>(R.id.ali_pay).isSelected) {
				// This falls back to the dialog's own name when the fragment has no arguments or
				// no "from" entry. In that case "from" and "where" carry the same value.
				val from = receiver.arguments?.getString("from") ?: "coin_first_charge_a_dialog"
				val request = JsonEventRequest(receiver.requestTag, PreparePayEvent::class.java)
				val requestData = request.requestData
				requestData.setRequestUrl(ApiUrls.preparePay)
				requestData.addQueryData("productId", productId)
				requestData.addQueryData("payWay", "ALI_PAY")
				requestData.addQueryData("from", from)
				requestData.addQueryData("where", "coin_first_charge_a_dialog")
				request.enqueue()
			} else if (receiver.requireView().findViewById<TextView>(R.id.wechat_pay).isSelected) {
				val from = receiver.arguments?.getString("from") ?: "coin_first_charge_a_dialog"
				val request = JsonEventRequest(receiver.requestTag, PreparePayEvent::class.java)
				val requestData = request.requestData
				requestData.setRequestUrl(ApiUrls.preparePay)
				requestData.addQueryData("productId", productId)
				requestData.addQueryData("payWay", "WECHAT_PAY")
				requestData.addQueryData("from", from)
				requestData.addQueryData("where", "coin_first_charge_a_dialog")
				request.enqueue()
			}
		}
	}
}
