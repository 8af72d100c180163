/*
 * Click handler object for a View that ignores which view was clicked and closes the held
 * VipBuySuccessDialog.
 */
package com.obvovik.lanling.feature.vip.fragment

import android.view.View
import app.client.common.feature.vip.fragment.VipBuySuccessDialog

class DismissClickAction(private val dialog: VipBuySuccessDialog) : (View) -> Unit {
    override fun invoke(p1: View) {
        dialog.closeDialog()
    }
}
