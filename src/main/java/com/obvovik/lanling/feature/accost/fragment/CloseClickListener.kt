package com.obvovik.lanling.feature.accost.fragment

import android.view.View
import app.base.dialog.BaseDialogFragment2

/** The close button of the quick-accost dialog. */
class CloseClickListener(private val dialog: BaseDialogFragment2) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismissDialog()
    }
}
