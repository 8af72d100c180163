/*
 * Finishes a withdrawal submission. When the InviteWithdrawEvent reply arrives, it closes the
 * progress dialog opened by WithdrawInfoSubmitListener and maps the result code to a dialog type.
 * It then shows InviteWithdrawResultDialog and finishes the activity once that dialog is
 * dismissed.
 */
package app.invite.handler

import app.base.dialog.BaseDialogFragment2
import app.invite.dialog.InviteWithdrawResultDialog
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.invite.InviteWithdrawEvent
import com.obvovik.lanling.feature.invite.activity.InviteWithdrawInfoActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class InviteWithdrawInfoEventHandler(private val activity: InviteWithdrawInfoActivity) :
    SimpleEventHandler() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: InviteWithdrawEvent) {
        // The progress dialog is closed before the failure check, so a failed reply also takes it
        // down. A failed reply then returns without showing any result dialog.
        activity.progressDialog.dismiss()
        if (event.isFailed) {
            return
        }

        // Result codes map as follows: 1 gives success, 3 gives apply_success and 2 gives fail.
        // Any other code keeps the fail default.
        var type = "fail"
        when (event.result) {
            3 -> type = "apply_success"
            1 -> type = "success"
            2 -> type = "fail"
        }
        activity.run {
            val dialog = InviteWithdrawResultDialog(type)
            dialog.setOnDismissListener(object : BaseDialogFragment2.OnDismissListener {
                override fun onDismiss() {
                    finish()
                }

            })
            dialog.show(supportFragmentManager, "InviteWithdrawResultDialog")
        }
    }
}
