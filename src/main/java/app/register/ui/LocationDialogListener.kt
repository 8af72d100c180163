/*
 * Handles confirmation of the location dialog by dismissing it through RegisterFragment and
 * storing false under isShowLocationDialog in default storage.
 */
package app.register.ui

import app.storage.defaultStorage
import com.obvovik.lanling.feature.view.weight.dialog.LanLingNormalDialog

class LocationDialogListener(val mReference: RegisterFragment) : LanLingNormalDialog.Callback() {
    override fun onConfirm() {
        mReference.dismissLocationDialog()
        defaultStorage().putBoolean("isShowLocationDialog", false)
    }
}
