/*
 * Callback for the voice room verify dialog. Confirming opens VerifyFullActivity through the
 * router, and other dialog actions keep the base Callback behaviour.
 */
package family.handler

import com.obvovik.lanling.feature.family.activity.FamilyVoiceRoomHangupListActivity
import com.obvovik.lanling.feature.verify.activity.VerifyFullActivity
import com.obvovik.lanling.feature.view.weight.dialog.LanLingNormalDialog
import com.obvovik.lanling.router.Router

class VoiceRoomVerifyDialogListener(private val activity: FamilyVoiceRoomHangupListActivity) : LanLingNormalDialog.Callback() {

    override fun onConfirm() {
        Router.instance.openActivity(activity, VerifyFullActivity::class.java)
    }
}
