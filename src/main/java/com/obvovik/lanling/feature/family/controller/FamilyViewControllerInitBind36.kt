/*
 * Click handler that calls the controller's onStart and nothing else, whichever view was clicked.
 */
package com.obvovik.lanling.feature.family.controller

import android.view.View

internal class FamilyViewControllerInitBind36(private val controller: FamilyViewController) : (View) -> Unit {

    override fun invoke(view: View) {
        controller.onStart()
    }
}
