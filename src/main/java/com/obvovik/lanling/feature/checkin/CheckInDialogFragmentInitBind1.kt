package com.obvovik.lanling.feature.checkin

import android.view.View
import app.checkin.CheckInDialog

/**
 * Click handler set up in [CheckInDialog]'s initBind: closes the dialog.
 */
class CheckInDialogFragmentInitBind1(dialog: CheckInDialog) :  Function1<View, Unit> {

    private val dialog:  app.checkin.CheckInDialog

    init {
        this.dialog =dialog
    }

    /**
     * Closes the dialog without sending a request or logging anything.
     */
    override fun invoke(view: View) {
        this.dialog.dismissDialog()
    }
}
