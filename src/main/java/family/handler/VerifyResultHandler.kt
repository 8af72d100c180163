/*
 * Reacts on the main thread to a verification result for the voice room hangup list screen and
 * picks the next step from the result string.
 */
package family.handler

import android.content.Intent
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.feature.web.activity.WebActivity
import com.obvovik.lanling.event.verify.VerifyResultEvent
import com.obvovik.lanling.feature.family.activity.FamilyVoiceRoomHangupListActivity
import com.obvovik.lanling.router.Router
import app.toast.ToastHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VerifyResultHandler(private val activity: FamilyVoiceRoomHangupListActivity) : SimpleEventHandler() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: VerifyResultEvent) {
        // success opens WebActivity with a url extra, and verifying shows a toast. Both failed and
        // unverified show the verify dialog, and any other string is ignored.
        when (event.result) {
            "success" -> activity.startActivity(Intent(activity, WebActivity::class.java).putExtra("url", ""))
            "verifying"
            -> ToastHelper.getInstance().show("实名认证正在审核中", true)
            "failed" -> FamilyVoiceRoomHangupListActivity.showVerifyDialog(activity)
            "unverified" -> FamilyVoiceRoomHangupListActivity.showVerifyDialog(activity)
            else -> {
            }
        }
    }
}
