/*
 * Click handler whose only effect is calling the controller's onStart; the view is unused.
 */
package com.obvovik.lanling.feature.family.controller

import android.view.View

internal class FamilyViewControllerInitBind35(private val controller: FamilyViewController) : (View) -> Unit {

    override fun invoke(it: View) {
        controller.onStart()
    }
}
