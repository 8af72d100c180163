/*
 * Click handler that hides the mention count layout, found by id in the activity on each click,
 * rather than the clicked view.
 */
package com.obvovik.lanling.feature.family.controller

import android.view.View
import android.widget.LinearLayout
import com.obvovik.lanling.R

internal class FamilyViewControllerInitBind7(private val controller: FamilyViewController) : (View) -> Unit {

    override fun invoke(view: View) {
        controller.activity.findViewById<LinearLayout>(R.id.mention_count_layout).visibility = View.GONE
    }
}
