/*
 * Callback for a LanLingNormalDialog that, on confirm, opens VerifyFullActivity from the
 * fragment's host activity through Router.
 */
package family

import com.obvovik.lanling.feature.verify.activity.VerifyFullActivity
import com.obvovik.lanling.feature.view.weight.dialog.LanLingNormalDialog
import com.obvovik.lanling.router.Router

class VerifyFullDialogListener(private val family: FamilyFragment) : LanLingNormalDialog.Callback() {

    override fun onConfirm() {
        Router.instance.openActivity(family.activity, VerifyFullActivity::class.java)
    }
}
