/*
 * Handles taps on withdraw options in InviteWithdrawActivity. It checks the tapped amount against
 * the balance in the stored index event. If the balance is enough, it opens
 * InviteWithdrawInfoActivity with the amount and the stored name and account as extras.
 */
package app.invite.handler

import android.content.Intent
import android.view.View
import app.invite.item.WithdrawItem
import app.ui.list.MultiTypeAdapter
import app.toast.ToastHelper
import com.obvovik.lanling.feature.invite.activity.InviteWithdrawActivity
import com.obvovik.lanling.feature.invite.activity.InviteWithdrawInfoActivity

class WithdrawItemClickListener(private val activity: InviteWithdrawActivity) :
    MultiTypeAdapter.OnItemClickListener {
    override fun onItemClick(view: View?, position: Int) {
        // Until the index event has arrived there is no balance to compare against, so taps do
        // nothing.
        if (activity.indexEvent == null) {
            return
        }

        val money = (activity.adapter.items.get(position) as WithdrawItem).amount
        // An amount above canWithdraw shows a toast and stops. An equal amount passes; for
        // example, 10 against a balance of 10 goes on.
        if (money > activity.indexEvent!!.canWithdraw) {
            ToastHelper.getInstance().show("余额不足无法提现，快去邀请好友赚钱吧", true)
            return
        }

        val name = activity.indexEvent?.name
        val account = activity.indexEvent?.account
        val intent = Intent(activity, InviteWithdrawInfoActivity::class.java)
        intent.putExtra("money", money)
        intent.putExtra("user_name", name)
        intent.putExtra("user_account", account)
        activity.startActivity(intent)
    }

}
