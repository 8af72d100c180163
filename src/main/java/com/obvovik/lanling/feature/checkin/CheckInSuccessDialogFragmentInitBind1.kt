package com.obvovik.lanling.feature.checkin

import android.view.View
import app.checkin.CheckInSuccessDialog

/**
 * Click handler set up in [CheckInSuccessDialog]'s initBind: closes the dialog.
 */
class CheckInSuccessDialogFragmentInitBind1(dialog: CheckInSuccessDialog) : Function1<View, Unit> {

    private val dialog:  app.checkin.CheckInSuccessDialog

    init {
        this.dialog =dialog
    }

    /**
     * Closes the dialog directly, with no activity check and no logging.
     */
    override fun invoke(view: View) {
        this.dialog.dismissDialog()
    }
}
