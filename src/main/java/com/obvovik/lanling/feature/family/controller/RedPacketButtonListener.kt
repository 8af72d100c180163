/*
 * Click handler that opens the red packet send dialog in family mode for the chat's familyId.
 */
package com.obvovik.lanling.feature.family.controller

import android.view.View
import app.family.redpacket.dialog.RedPacketSendDialogFragment

class RedPacketButtonListener(
    private val controller: FamilyViewController
) : Function1<View, Unit> {
    override fun invoke(it: View) {
        // A null chatModel, extraData or familyId opens nothing.
        controller.chatModel?.extraData?.optString("familyId")?.also { familyId ->
            RedPacketSendDialogFragment.show(
                controller.activity.supportFragmentManager,
                familyId,
                "family"
            )
        }
    }
}
