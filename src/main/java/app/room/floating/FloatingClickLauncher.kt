/*
 * When the floating view is tapped, starts the given activity's class again from ViewUtils'
 * context. NEW_TASK lets the start work from a context that is not an activity, and CLEAR_TOP
 * returns to an existing instance by finishing the activities above it.
 */
package app.room.floating

import android.app.Activity
import android.content.Intent
import com.imuxuan.floatingview.FloatingMagnetView
import common.util.ViewUtils
import com.imuxuan.floatingview.MagnetViewListener

class FloatingClickLauncher(val activity: Activity) : MagnetViewListener {
    override fun onClick(view: FloatingMagnetView?) {
        val floatingAppIntent = Intent(ViewUtils.getContext(), activity.javaClass)
        floatingAppIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        ViewUtils.getContext().startActivity(floatingAppIntent)
    }
}
