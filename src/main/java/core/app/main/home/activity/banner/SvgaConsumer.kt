/*
 * Receives the loaded SVGA animation from an RxJava stream and shows it in the banner's image
 * view.
 */
package core.app.main.home.activity.banner

import android.view.View
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAVideoEntity
import io.reactivex.functions.Consumer

/** Plays a loaded banner animation in [imageView], looping. */
class SvgaConsumer(private val imageView: SVGAImageView?) : Consumer<SVGAVideoEntity> {
    override fun accept(entity: SVGAVideoEntity) {
        // If no image view was given, the loaded animation is dropped.
        val view = imageView ?: return
        view.visibility = View.VISIBLE
        view.setImageDrawable(SVGADrawable(entity))
        view.startAnimation()
    }
}
