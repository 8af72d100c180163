package com.obvovik.lanling.feature.accost.fragment

import android.view.View
import android.widget.EditText
import app.valrifen.controller.ValriFenController
import app.valrifen.dialog.ValriFenDialogFragment
import com.obvovik.lanling.R

/** The confirm button of the quick-accost dialog: greets the selected users with the typed text. */
class ConfirmClickListener(private val dialog: ValriFenDialogFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val text = dialog.view?.findViewById<EditText>(R.id.extraString)?.text?.toString() ?: ""
        ValriFenController.enqueueBatchAccost(dialog.lock, dialog.adapter.items, text)
    }
}
