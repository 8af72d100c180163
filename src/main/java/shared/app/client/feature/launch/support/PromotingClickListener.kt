package shared.app.client.feature.launch.support

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import com.obvovik.lanling.feature.launch.activity.LaunchActivity

/**
 * A click on the promotion tracks it and opens its link; navigation is then pending, so coming back to the launch
 * screen goes straight on to the next page.
 */
class PromotingClickListener(private val activity: LaunchActivity, private val promotingImage: PromotingImage) :
    View.OnClickListener {

    override fun onClick(view: View) {
        if (TextUtils.isEmpty(promotingImage.url)) {
            return
        }
        activity.trackLaunchEvent(promotingImage.traceKey, true)
        activity.pendingNavigation = true
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(promotingImage.url)))
    }
}
