/*
 * Click listener that closes the recommend-moment activity on any click.
 */
package app.moment.detail

import android.view.View
import com.obvovik.lanling.feature.moment.RecommendMomentActivity

class RecommendCloseListener(private val activity: RecommendMomentActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.finish()
    }
}
