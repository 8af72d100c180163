/*
 * Click handler that opens FamilyVoiceRoomHangupListActivity for the current chat's family. It
 * passes the familyId read from the chat's extra data as the intent extra "family_id".
 */
package com.obvovik.lanling.feature.family.controller

import android.content.Intent
import android.view.View
import com.obvovik.lanling.feature.family.activity.FamilyVoiceRoomHangupListActivity

internal class FamilyViewControllerInitBind32(private val controller: FamilyViewController) : (View) -> Unit {

    override fun invoke(view: View) {
        val chatModel = controller.chatModel
        // Nothing is started without a chat model or extra data.
        if (chatModel != null) {
            val extraData = chatModel.extraData
            if (extraData != null) {
                val familyId = extraData.optString("familyId")

                if (null == familyId) {
                    return
                }
                // The activity itself serves as the context, so the new screen starts in the
                // current task.
                val context = controller.activity
                val intent = Intent(context, FamilyVoiceRoomHangupListActivity::class.java)
                intent.putExtra("family_id", familyId)
                context.startActivity(intent)
            }
        }
    }
}
