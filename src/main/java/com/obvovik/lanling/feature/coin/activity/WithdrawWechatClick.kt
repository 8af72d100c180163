/*
 * Handles a tap on the WeChat payout option. If that account exists but is not available, it opens
 * the bind-info screen. Otherwise it makes the WeChat button the only possibly checked one and
 * mirrors its state into the activity's withdrawType.
 */
package com.obvovik.lanling.feature.coin.activity

import android.view.View
import com.obvovik.lanling.event.coin.CoinPayAccountEvent
import com.obvovik.lanling.router.Router
import kotlinx.android.synthetic.main.activity_coin_exchange.*

class WithdrawWechatClick(private val activity: CoinExchangeDetailActivity,
                          private val event: CoinPayAccountEvent) : (View) -> Unit {
    override fun invoke(view: View) {
        // The check is true only for a non-null, unavailable account; a null account falls through
        // to the toggle.
        if (event.getWechatAccount()?.available() == false) {
            Router.instance.openWithdrawBindInfo(activity, event.getWechatAccount())
        } else {
            // Toggling lets a second tap deselect, which sets withdrawType back to empty.
            activity.checked_button_wechat.isChecked =
                activity.checked_button_wechat.isChecked.not()
            activity.checked_button_ali.isChecked = false
            activity.checked_button_bank.isChecked = false
            if (activity.checked_button_wechat.isChecked) {
                activity.withdrawType = "wechat_pay"
            } else {
                activity.withdrawType = ""
            }
        }
    }
}
