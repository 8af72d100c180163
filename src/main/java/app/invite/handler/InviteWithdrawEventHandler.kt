/*
 * Fills InviteWithdrawActivity from an InviteWithdrawIndexEvent on the main thread. The event is
 * stored on the activity, where WithdrawItemClickListener and WithdrawShareClickListener read it.
 * The handler then shows the withdrawable balance and replaces the adapter's items with the
 * withdraw options.
 */
package app.invite.handler

import android.widget.TextView
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.R.id
import com.obvovik.lanling.event.invite.InviteWithdrawIndexEvent
import com.obvovik.lanling.feature.invite.activity.InviteWithdrawActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class InviteWithdrawEventHandler(private val activity: InviteWithdrawActivity) :
    SimpleEventHandler() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: InviteWithdrawIndexEvent) {
        activity.indexEvent = event
        activity.findViewById<TextView>(id.tvCanWithdrawNum).text =
            event.canWithdraw.toString()
        activity.adapter.run {
            this.setItems((event.withdrawList))
            this.notifyDataSetChanged()
        }
    }
}
