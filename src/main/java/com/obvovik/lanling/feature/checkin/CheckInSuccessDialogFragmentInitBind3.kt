package com.obvovik.lanling.feature.checkin

import android.view.View
import app.checkin.CheckInSuccessDialog
import common.util.ViewUtils

/**
 * Click handler set up in [CheckInSuccessDialog]'s initBind: logs the click and closes the dialog while attached.
 */
class CheckInSuccessDialogFragmentInitBind3(dialog: CheckInSuccessDialog) : Function1<View, Unit> {

    private val dialog:  app.checkin.CheckInSuccessDialog

    init {
        this.dialog =dialog
    }

    override fun invoke(view: View) {
        // While the dialog has no activity, the click is neither logged nor closes the dialog.
        this.dialog.activity?.let {
            ViewUtils.report(ViewUtils.createEvent("check_in_success_dialog_mission_click"))
            this.dialog.dismissDialog()
        }
    }
}
