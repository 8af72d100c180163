/*
 * Click handler that opens CoinIncomeActivity through Router from the profit dialog's host
 * activity. The launch is skipped when the fragment has no activity.
 */
package com.obvovik.lanling.feature.videocall.fragment

import android.view.View
import com.obvovik.lanling.router.Router
import com.obvovik.lanling.feature.coin.activity.CoinIncomeActivity

class ProfitOpenListener(private val fragment: VideoCallProfitBottomDialogFragment): Function1<View, Unit> {
    override operator fun invoke(view: View) {
        val activity = fragment.activity
        if (activity != null) {
            Router.instance.openActivity(activity, CoinIncomeActivity::class.java)
        }
    }
}
