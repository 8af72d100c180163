/*
 * Success path of a topic page's accost load: casts the emitted item to an SVGA entity, shows that
 * page's accost view, plays it exactly once, then disposes the page's load subscription;
 * TopicAccostCallback hides the view afterwards.
 */
package feature.moment

import android.view.View
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAVideoEntity
import com.obvovik.lanling.R
import com.opensource.svgaplayer.SVGADrawable
import io.reactivex.functions.Consumer

class TopicAccostConsumer(private val fragment : TopicFeedFragment) : Consumer<Any> {

    override fun accept(obj: Any) {
        val entity = obj as SVGAVideoEntity
        val drawable = SVGADrawable(entity)
        fragment.view?.findViewById<SVGAImageView?>(R.id.accost_svga)?.visibility = View.VISIBLE
        fragment.view?.findViewById<SVGAImageView?>(R.id.accost_svga)?.setImageDrawable(drawable)
        fragment.view?.findViewById<SVGAImageView?>(R.id.accost_svga)?.loops = 1
        fragment.view?.findViewById<SVGAImageView?>(R.id.accost_svga)?.startAnimation()
        fragment.disposable?.dispose()
    }
}
