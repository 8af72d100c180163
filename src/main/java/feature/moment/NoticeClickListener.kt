package feature.moment

import android.content.Intent
import android.view.View
import com.obvovik.lanling.feature.moment.MomentNoticeActivity

/** The moment tab's notice button: opens the notices about one's moments. */
class NoticeClickListener(private val fragment: MainMomentFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val activity = fragment.activity ?: return
        activity.startActivity(Intent(activity, MomentNoticeActivity::class.java))
    }
}
