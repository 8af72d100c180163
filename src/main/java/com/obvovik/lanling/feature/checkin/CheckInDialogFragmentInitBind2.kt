package com.obvovik.lanling.feature.checkin

import android.view.View
import app.checkin.CheckInDialog

/**
 * Click handler set up in [CheckInDialog]'s initBind: closes the dialog.
 */
class CheckInDialogFragmentInitBind2(dialog: CheckInDialog) :  Function1<View, Unit> {

    private val dialog:  app.checkin.CheckInDialog

    init {
        this.dialog =dialog
    }

    /**
     * Like the first close handler, this dismisses without sending a check-in request.
     */
    override fun invoke(view: View) {
        this.dialog.dismissDialog()
    }
}
