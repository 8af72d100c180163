/*
 * Publish click handler. It resumes the saved moment draft if one exists, otherwise it opens the
 * image picker.
 */
package app.moment.detail

import android.view.View
import com.obvovik.lanling.feature.moment.RecommendMomentActivity
import com.obvovik.lanling.media.selector.MediaSelector
import com.obvovik.lanling.router.Router
import app.moment.publish2.MomentPublisher

class RecommendMediaPickListener(private val activity: RecommendMomentActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        if (MomentPublisher.hasDraft("moment")) {
            Router.instance.openPublish(activity)
        } else {
            // The 12 is the from-type that RecommendMediaSelectorHandler checks to claim the
            // picker's result.
            MediaSelector.instance.startImagePicker(9, true, 12, true)
        }
    }
}
