/*
 * Success consumer for the accost animation load. It casts the result to SVGAVideoEntity, shows it
 * in the fragment's accost_svga view and plays it for a single loop. It then disposes the
 * subscription that the fragment stores.
 */
package app.visitor.accost

import android.view.View
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAVideoEntity
import com.obvovik.lanling.R
import io.reactivex.functions.Consumer

internal class SvgaLoadConsumer<T>(private val visitorFragment: VisitorFragment) : Consumer<T> {

    override fun accept(t: T) {
        val svgaVideoEntity = t as SVGAVideoEntity
        val accostSvga = visitorFragment.requireView().findViewById<SVGAImageView>(R.id.accost_svga)
        accostSvga.setVisibility(View.VISIBLE)
        accostSvga.setImageDrawable(SVGADrawable(svgaVideoEntity))
        accostSvga.setLoops(1)
        accostSvga.startAnimation()
        // This clears the load that AccostBatchHandler stored once the animation has started.
        visitorFragment.disposable?.dispose()
    }
}
