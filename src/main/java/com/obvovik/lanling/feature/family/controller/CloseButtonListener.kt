/*
 * Click handler that finishes the controller's activity, closing this screen.
 */
package com.obvovik.lanling.feature.family.controller

import android.view.View

class CloseButtonListener(
    private val controller: FamilyViewController
) : Function1<View, Unit> {
    override fun invoke(it: View) {
        controller.activity.finish()
    }
}
