package app.videocall2

import com.obvovik.lanling.feature.view.weight.dialog.LanLingNormalDialog

internal class CallDialogListener(private val controller: VideoCallViewController) : LanLingNormalDialog.c {
    override fun c() {
    }

    override fun b() {
    }

    /**
     * Reports the end, refuses the call, then finishes it, in that order.
     */
    override fun a() {
        controller.reportCallEnd()
        controller.refuseCall()
        controller.finishCall()
    }
}
