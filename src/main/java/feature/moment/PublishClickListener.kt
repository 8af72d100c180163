package feature.moment

import android.view.View
import app.moment.publish2.MomentPublisher
import com.obvovik.lanling.media.selector.MediaSelector
import com.obvovik.lanling.router.Router

/**
 * The moment tab's publish button: opens the publish form at once when a draft is kept, else picks pictures first
 * (media selector id 13, which MainMomentEventHandler answers). Its layout gives the tab none: the tab's host,
 * RecommendMomentActivity, has the publish button in its own header.
 */
class PublishClickListener(private val fragment: MainMomentFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        if (MomentPublisher.hasDraft("moment")) {
            Router.instance.openPublish(fragment.activity)
        } else {
            MediaSelector.instance.startImagePicker(9, true, 13, true)
        }
    }
}
