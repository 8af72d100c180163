/*
 * Receives invite events on the main thread and writes them into InviteActivity's views. The index
 * event is kept on the activity and drives the two amount labels, plus a tier of banner and reward
 * images chosen by the count of successful invites. The reward-speaker event replaces the rows
 * held by the activity's rewardAdapter. A share-success event shows InviteShareSuccessDialog only
 * while a flag in default storage is still true.
 */
package app.invite.handler

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.invite.dialog.InviteShareSuccessDialog
import app.storage.defaultStorage
import com.normevo.aiyu.R
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.R.id
import com.obvovik.lanling.event.invite.InviteIndexEvent
import com.obvovik.lanling.event.invite.InviteRewardSpeakerEvent
import com.obvovik.lanling.feature.invite.activity.InviteActivity
import com.obvovik.lanling.feature.view.weight.dialog.LanLingNormalDialog
import com.obvovik.lanling.share.ShareSuccessEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class InviteActivityEventHandler(private val activity: InviteActivity) : SimpleEventHandler() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: InviteIndexEvent) {
        // Stored on the activity so that the latest index data is available there as well as in
        // the views.
        activity.indexEvent = event
        activity.run {
            findViewById<TextView>(id.tvWaitWithdraw).text = "${event.waitWithdraw}元"
            findViewById<TextView>(id.tvCanWithdraw).text = "${event.canWithdraw}元"
            // Tiers depend on successInviteNum. A value of 1 or less gives the nine set, 2 or 3
            // gives the fifteen set, and 4 or more gives the unlimited set. For example, 3 fails
            // the first test and passes the second.
            when {
                event.successInviteNum <= 1 -> {
                    findViewById<TextView>(id.tvHowGetMoney).text = "如何获得9元"
                    findViewById<ImageView>(id.ivTopBanner).setImageResource(R.drawable.ic_invite_banner_nine)
                    findViewById<ImageView>(id.ivRegisterMoney).setImageResource(R.drawable.ic_invite_register_third)
                    findViewById<ImageView>(id.ivChargeMoney).setImageResource(R.drawable.ic_invite_charge_third)
                    findViewById<ImageView>(id.ivWithdrawMoney).setImageResource(R.drawable.ic_invite_withdraw_third)
                }
                event.successInviteNum <= 3 -> {
                    findViewById<TextView>(id.tvHowGetMoney).text = "如何获得15元"
                    findViewById<ImageView>(id.ivTopBanner).setImageResource(R.drawable.ic_invite_banner_fifteen)
                    findViewById<ImageView>(id.ivRegisterMoney).setImageResource(R.drawable.ic_invite_register_one)
                    findViewById<ImageView>(id.ivChargeMoney).setImageResource(R.drawable.ic_invite_charge_two)
                    findViewById<ImageView>(id.ivWithdrawMoney).setImageResource(R.drawable.ic_invite_fifteen_money)
                }
                else -> {
                    findViewById<ImageView>(id.ivTopBanner).setImageResource(R.drawable.ic_invite_banner_unlimited)
                    findViewById<ConstraintLayout>(id.clHowGetMoney).visibility = View.GONE
                    findViewById<TextView>(id.tvWaitWithdraw).text = "无上限"

                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: InviteRewardSpeakerEvent) {
        activity.rewardAdapter.run {
            // Clearing and then adding replaces the whole list. notifyDataSetChanged then redraws
            // every row, because no change to a single item is reported.
            this.items.clear()
            this.items.addAll(event.list)
            this.adapter.notifyDataSetChanged()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ShareSuccessEvent) {
        // The flag defaults to true, so the first share success shows the dialog. Writing false
        // straight after means later share events skip it.
        if (defaultStorage().getBoolean("show_share_success_dialog", true)) {
            InviteShareSuccessDialog().show(activity.supportFragmentManager, LanLingNormalDialog.TAG)
            defaultStorage().putBoolean("show_share_success_dialog", false)
        }
    }
}
