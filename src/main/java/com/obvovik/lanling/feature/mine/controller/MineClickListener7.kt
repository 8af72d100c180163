/*
 * Click handler that opens the visitor history screen and then hides the visitor count badge on
 * the fragment's view.
 */
package com.obvovik.lanling.feature.mine.controller

import android.content.Intent
import android.view.View
import android.widget.TextView
import app.mine.controller.MineViewController as MainMineViewController
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.visitor.VisitorHistoryActivity

class MineClickListener7(private val controller: MainMineViewController) : Function1<View, Unit> {
    override operator fun invoke(it: View) {
        this.controller?.fragment?.activity?.let {
            it.startActivity(Intent(it, VisitorHistoryActivity::class.java))
            // Runs only after the activity is known to exist; 8 is the value of View.GONE, and
            // requireView throws if the fragment has no view.
            this.controller.fragment.requireView().findViewById<TextView>(R.id.visitor_count).visibility = 8
        }
    }
}
