/*
 * Hides the recommend feed's accost SVGA view when its animation reports it has finished.
 */
package feature.moment

import android.view.View
import com.opensource.svgaplayer.SVGAImageView
import com.obvovik.lanling.R
import app.dialog.base.BaseDialogCallback

class RecommendAccostCallback(val fragment: RecommendFragment) : BaseDialogCallback() {

	override fun onFinished() {
		fragment.view?.findViewById<SVGAImageView?>(R.id.accost_svga)?.visibility = View.GONE
	}
}
