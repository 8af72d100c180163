/*
 * Dialog callback whose confirm button reports the call end, refuses the call and then finishes
 * it, in that order; dismiss and cancel do nothing.
 */
package app.videocall2

import com.obvovik.lanling.feature.view.weight.dialog.LanLingNormalDialog

internal class CallDialogListener(private val controller: VideoCallViewController) : LanLingNormalDialog.Callback() {
    override fun onDismiss() {
    }

    override fun onCancel() {
    }

    override fun onConfirm() {
        controller.reportCallEnd()
        controller.refuseCall()
        controller.finishCall()
    }
}
