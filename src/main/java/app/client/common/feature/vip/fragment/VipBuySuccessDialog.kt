/*
 * Shows the VIP purchase success layout, whose confirm button runs a DismissClickAction built with
 * this dialog. closeDialog is the public method that forwards to dismissDialog.
 */
package app.client.common.feature.vip.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.dialog.BaseDialogFragment2
import com.normevo.aiyu.R
import com.obvovik.lanling.feature.vip.fragment.DismissClickAction

/**
 * Told after a VIP purchase went through; its button closes it.
 */
class VipBuySuccessDialog : BaseDialogFragment2() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.vip_buy_success_dialog, container, false)

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        // The action holds this dialog and is invoked with the clicked view.
        val dismiss = DismissClickAction(this)
        view.findViewById<View>(R.id.confirm).setOnClickListener { dismiss(it) }
    }

    /** Closes the dialog. */
    fun closeDialog() {
        dismissDialog()
    }
}
