/*
 * Click handler for the join-for-free button. It asks FamilyData to join the given family as a
 * MEMBER with the source "family_chat". It then disables the button and gives it the disabled
 * gradient background.
 */
package com.obvovik.lanling.feature.family.controller

import android.view.View
import android.widget.Button
import com.normevo.aiyu.R as AppR
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.family.data.FamilyData
import com.obvovik.lanling.feature.family.fragment.setting.FamilyRole

internal class FamilyViewControllerTryShowRemindFreeChatDialogLambda(private val familyId: String, private val controller: FamilyViewController) : (View) -> Unit {

    override fun invoke(view: View) {
        FamilyData.joinFamily(Any(), familyId, FamilyRole.MEMBER, "family_chat")
        val button = controller.activity.findViewById<Button>(R.id.join_family_for_free_button)
        // The button is disabled right after the join call, without checking its outcome, so
        // further taps are blocked.
        button.isEnabled = false
        controller.activity.findViewById<Button>(R.id.join_family_for_free_button)
                .setBackgroundResource(AppR.drawable.common_button_round_shape_gradient_disable)
    }
}
