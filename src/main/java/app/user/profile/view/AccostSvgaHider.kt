/*
 * Dialog callback that hides the accost SVGA animation view once the dialog reports it has
 * finished.
 */
package app.user.profile.view

import android.view.View
import com.opensource.svgaplayer.SVGAImageView
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.user.UserActivity
import app.dialog.base.BaseDialogCallback

class AccostSvgaHider(private val activity: UserActivity) : BaseDialogCallback() {
    override fun onFinished() {
        activity.findViewById<SVGAImageView>(R.id.accost_svga).visibility = View.GONE
    }
}
