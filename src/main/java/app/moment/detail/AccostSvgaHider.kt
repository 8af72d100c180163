/*
 * Dialog callback that hides the accost animation view once the dialog reports it has finished.
 */
package app.moment.detail

import android.view.View
import com.opensource.svgaplayer.SVGAImageView
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.moment.MomentDetailActivity
import app.dialog.base.BaseDialogCallback

class AccostSvgaHider(private val activity: MomentDetailActivity) : BaseDialogCallback() {
    override fun onFinished() {
        // The ?. skips the hide if the layout has no such view.
        activity.findViewById<SVGAImageView>(R.id.accost_svga)?.visibility = View.GONE
    }
}
