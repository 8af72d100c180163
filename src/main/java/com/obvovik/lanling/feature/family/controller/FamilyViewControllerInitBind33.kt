/*
 * Click handler that ignores the clicked view and only calls the controller's onStart.
 */
package com.obvovik.lanling.feature.family.controller

import android.view.View

internal class FamilyViewControllerInitBind33(private val controller: FamilyViewController) : (View) -> Unit {

    override fun invoke(it: View) {
        controller.onStart()
    }
}
