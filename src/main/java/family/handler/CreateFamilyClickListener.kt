/*
 * When the confirming dialog button is pressed, this logs a start event, sends a family-create
 * request with the icon, name and announcement given at construction, and shows a progress dialog.
 * The request carries the activity's request tag and the FamilyCreateEvent type, and
 * ProfileEditEventHandler matches on both to hide that progress.
 */
package family.handler

import android.content.DialogInterface
import com.normevo.aiyu.R
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.family.FamilyCreateEvent
import com.obvovik.lanling.feature.family.activity.FamilyProfileEditActivity
import app.config.ApiUrls
import common.util.ViewUtils

class CreateFamilyClickListener(private val activity: FamilyProfileEditActivity,
                                private val icon: String,
                                private val name: String,
                                private val announcement: String) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        val log = ViewUtils.createEvent("family_create_request_start")
        ViewUtils.report(log)

        val request = JsonEventRequest(activity.requestTag, FamilyCreateEvent::class.java)
        val requestData = request.requestData
        // Failure events are asked for too, because ProfileEditEventHandler hides the progress
        // dialog before it checks isFailed.
        request.setPostEventWhenFail(true)
        requestData.setRequestUrl(ApiUrls.FAMILY_CREATE)
        requestData.addQueryData("icon", icon)
        requestData.addQueryData("name", name)
        requestData.addQueryData("announcement", announcement)
        request.enqueue()

        // Progress is shown after enqueue. The FamilyCreateEvent handler hides it whether or not
        // the request failed.
        FamilyProfileEditActivity.showProgress(activity, activity.getString(R.string.process_dialog_message))
    }

}
