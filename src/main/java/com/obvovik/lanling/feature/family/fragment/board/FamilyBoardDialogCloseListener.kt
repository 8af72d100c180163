/*
 * Serves as a click callback, a function from View to Unit, that closes the given board dialog
 * whatever view was clicked.
 */
package com.obvovik.lanling.feature.family.fragment.board

import android.view.View
import app.av.main.feature.family.fragment.board.FamilyBoardDialogFragment

class FamilyBoardDialogCloseListener(private val fragment: FamilyBoardDialogFragment) : (View) -> Unit {

    override fun invoke(view: View) {
        fragment.close()
    }
}
