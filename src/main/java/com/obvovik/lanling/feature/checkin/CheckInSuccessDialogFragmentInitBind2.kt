package com.obvovik.lanling.feature.checkin

import android.view.View
import app.checkin.CheckInSuccessDialog

/**
 * Click handler set up in [CheckInSuccessDialog]'s initBind: closes the dialog.
 */
class CheckInSuccessDialogFragmentInitBind2(dialog: CheckInSuccessDialog) : Function1<View, Unit> {

    private val dialog:  app.checkin.CheckInSuccessDialog

    init {
        this.dialog =dialog
    }

    /**
     * Dismisses unconditionally, and unlike the mission click handler logs nothing.
     */
    override fun invoke(view: View) {
        this.dialog.dismissDialog()
    }
}
