/*
 * Reacts on the main thread to the result of an announcement edit request and closes the edit
 * screen when the request succeeds.
 */
package family.handler

import android.app.ProgressDialog
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.family.edit.FamilyEditAnnouncementEvent
import com.obvovik.lanling.feature.family.activity.FamilyAnnouncementEditActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AnnouncementEditHandler(private val activity: FamilyAnnouncementEditActivity) : SimpleEventHandler() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FamilyEditAnnouncementEvent) {
        // Events from other screens' requests are ignored, so they neither dismiss this dialog nor
        // finish this activity.
        if (event.isNotFromThisRequestTag(activity.requestTag)) return

        val progressDialog: ProgressDialog? = activity.progressDialog
        progressDialog?.dismiss()
        // The dialog is dismissed before the failure check, so a failed request leaves the screen
        // open without the spinner.
        if (event.isFailed) return

        activity.finish()
    }
}
