/*
 * Click listener that finishes the recommend-family activity, closing that screen; the clicked
 * view is ignored.
 */
package app.family.recommend

import android.view.View
import com.obvovik.lanling.feature.recomfamily.RecommendFamilyActivity

class RecommendFamilyCloseListener(
    private val activity: RecommendFamilyActivity
): View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
