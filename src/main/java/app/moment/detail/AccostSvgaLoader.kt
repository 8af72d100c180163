/*
 * Receives a loaded SVGA animation, shows it in the accost view and plays it once. Then it
 * disposes the activity's pending load subscription.
 */
package app.moment.detail

import android.view.View
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAVideoEntity
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.moment.MomentDetailActivity
import io.reactivex.functions.Consumer

class AccostSvgaLoader<T>(private val activity: MomentDetailActivity) : Consumer<T> {
    override fun accept(entity: T) {
        // Unchecked cast: any T that isn't an SVGAVideoEntity throws ClassCastException here.
        val drawable = SVGADrawable(entity as SVGAVideoEntity)
        activity.findViewById<SVGAImageView>(R.id.accost_svga)?.visibility = View.VISIBLE
        activity.findViewById<SVGAImageView>(R.id.accost_svga)?.setImageDrawable(drawable)
        activity.findViewById<SVGAImageView>(R.id.accost_svga)?.loops = 1
        activity.findViewById<SVGAImageView>(R.id.accost_svga)?.startAnimation()
        // Releases the stored disposable once playback has started.
        activity.disposable?.dispose()
    }
}
