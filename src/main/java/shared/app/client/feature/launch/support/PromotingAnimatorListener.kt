package shared.app.client.feature.launch.support

import android.app.Activity
import android.view.View
import com.github.florent37.viewanimator.AnimationListener
import kotlinx.android.synthetic.main.activity_launch.promoting_image
import kotlinx.android.synthetic.main.activity_launch.promoting_image_layout

/** As the promotion's fade-in starts, puts its image in place and shows it. */
class PromotingAnimatorListener(private val activity: Activity, private val promotingImage: PromotingImage) :
    AnimationListener.Start {

    override fun onStart() {
        activity.promoting_image.setImageBitmap(promotingImage.bitmap)
        activity.promoting_image_layout.visibility = View.VISIBLE
    }
}
