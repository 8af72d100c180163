/*
 * Click handler that shows SpeakerBottomDialogFragment for the current chat's family. It reads
 * familyId from the chat's extra data and passes it to the fragment under the argument key
 * "family_id".
 */
package com.obvovik.lanling.feature.family.controller

import android.os.Bundle
import android.view.View
import app.family.speaker.SpeakerBottomDialogFragment

internal class FamilyViewControllerInitBind30(private val controller: FamilyViewController) : (View) -> Unit {

    override fun invoke(view: View) {
        val chatModel = controller.chatModel
        // No dialog is shown without a chat model or extra data.
        if (chatModel != null) {
            val extraData = chatModel.extraData
            if (extraData != null) {
                val familyId = extraData.optString("familyId")

                if (null != familyId) {
                    val fragmentManager = controller.activity.supportFragmentManager
                    val bundle = Bundle()
                    bundle.putString("family_id", familyId)
                    // The dialog is shown on the activity's support fragment manager under the
                    // fragment's own TAG.
                    SpeakerBottomDialogFragment().apply { arguments = bundle }.show(fragmentManager, SpeakerBottomDialogFragment.TAG)
                }
            }
        }
    }
}
