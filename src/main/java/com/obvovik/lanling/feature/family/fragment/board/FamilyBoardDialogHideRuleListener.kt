/*
 * Click callback that sets the rule title and rule content layouts in the fragment's view to GONE,
 * so both stop taking layout space.
 */
package com.obvovik.lanling.feature.family.fragment.board

import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.obvovik.lanling.R
import app.av.main.feature.family.fragment.board.FamilyBoardDialogFragment

class FamilyBoardDialogHideRuleListener(private val fragment: FamilyBoardDialogFragment) : (View) -> Unit {

    override fun invoke(view: View) {
        // requireView throws if the fragment currently has no view, so this may only run while
        // that view exists.
        fragment.requireView().findViewById<FrameLayout>(R.id.family_board_rule_title_layout)
            .visibility = View.GONE
        fragment.requireView().findViewById<ConstraintLayout>(R.id.family_board_rule_content_layout).visibility = View.GONE
    }
}
