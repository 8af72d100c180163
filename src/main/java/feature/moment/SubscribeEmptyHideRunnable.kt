/*
 * Hides the subscribe fragment's empty-state layout; SubscribeFragment sets it as the presenter's
 * onHideEmpty, and it does nothing once the view is gone.
 */
package feature.moment

import android.view.View
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.moment.data.MomentSubscribeListData

class SubscribeEmptyHideRunnable(private val fragment: SubscribeFragment, data: MomentSubscribeListData): Runnable {

	override fun run() {
		fragment.view?.findViewById<View?>(R.id.moment_subscribe_empty_layout)?.visibility = View.GONE
	}
}
