/*
 * Hides a topic feed page's accost SVGA view once its animation reports it has finished playing.
 */
package feature.moment

import android.view.View
import com.opensource.svgaplayer.SVGAImageView
import com.obvovik.lanling.R
import app.dialog.base.BaseDialogCallback

class TopicAccostCallback(private val fragment : TopicFeedFragment) : BaseDialogCallback() {

    override fun onFinished() {
        fragment.view?.findViewById<SVGAImageView?>(R.id.accost_svga)?.visibility = View.GONE
    }
}
