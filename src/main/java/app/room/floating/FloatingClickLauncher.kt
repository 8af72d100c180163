package app.room.floating

import android.app.Activity
import android.content.Intent
import com.imuxuan.floatingview.FloatingMagnetView
import common.util.ViewUtils
import d.t.a.b

class FloatingClickLauncher(val activity: Activity) : b {
    override fun a(view: FloatingMagnetView?) {
        // Started from the application context, so NEW_TASK is required. CLEAR_TOP removes
        // activities above an existing instance of this activity class.
        val floatingAppIntent = Intent(ViewUtils.getAppContext(), activity.javaClass)
        floatingAppIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        ViewUtils.getAppContext().startActivity(floatingAppIntent)
    }
}
