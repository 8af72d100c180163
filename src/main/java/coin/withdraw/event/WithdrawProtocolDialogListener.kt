/*
 * Handles the three outcomes of the withdraw consent dialog on the exchange detail screen.
 * Confirming fires a request to the withdraw protocol URL and checks the protocol box. Cancelling
 * or dismissing unchecks it and finishes the activity.
 */
package coin.withdraw.event

import android.widget.CheckBox
import app.config.ApiUrls
import com.obvovik.base.event.NoReceiverJsonEvent
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.coin.activity.CoinExchangeDetailActivity
import com.obvovik.lanling.feature.view.weight.dialog.LanLingNormalDialog

class WithdrawProtocolDialogListener(private val activity: CoinExchangeDetailActivity) : LanLingNormalDialog.Callback() {

    override fun onCancel() {
        activity.findViewById<CheckBox>(R.id.withdraw_protocol).isChecked = false
        activity.finish()
    }

    override fun onConfirm() {
        // The request carries a bare Any payload and the NoReceiverJsonEvent type; the box is
        // checked right after enqueueing, without waiting for a response.
        val withdrawProtocolRequest = JsonEventRequest(Any(), NoReceiverJsonEvent::class.java)
        withdrawProtocolRequest.requestData.requestUrl = ApiUrls.withdrawProtocolUrl
        withdrawProtocolRequest.enqueue()

        activity.findViewById<CheckBox>(R.id.withdraw_protocol).isChecked = true
    }

    override fun onDismiss() {
        activity.findViewById<CheckBox>(R.id.withdraw_protocol).isChecked = false
        activity.finish()
    }
}
