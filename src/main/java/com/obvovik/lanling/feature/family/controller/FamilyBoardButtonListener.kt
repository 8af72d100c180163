/*
 * Click handler that opens the family board dialog for the chat's familyId, passing the id as the
 * family_id argument.
 */
package com.obvovik.lanling.feature.family.controller

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.obvovik.base.app.App
import app.av.main.feature.family.fragment.board.FamilyBoardDialogFragment as FamilyBoardBottomDialog

class FamilyBoardButtonListener(
    private val controller: FamilyViewController
) : Function1<View, Unit> {
    override fun invoke(it: View) {
        // Nothing opens if chatModel, extraData or familyId is null.
        controller.chatModel?.extraData?.optString("familyId")?.also {
            // Uses the app's top activity rather than the controller's, and shows the dialog only
            // when that activity is a FragmentActivity.
            App.getInstance().topActivity?.also { activity ->
                if (activity is FragmentActivity) {
                    FamilyBoardBottomDialog().apply {
                        arguments = Bundle().apply { putString("family_id", it) }
                    }.show(activity.supportFragmentManager, "FamilyBoardBottomDialog")
                }
            }
        }
    }
}
