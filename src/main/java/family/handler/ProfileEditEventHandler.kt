/*
 * Drives the family profile edit screen from bus events on the main thread. A picked image is
 * compressed, uploaded as the family icon and handed through ProfileEditUrlCallback back to the
 * activity. Create and edit results hide the progress dialog and close the screen on success, and
 * announcement events store their text on the submit button. Create and edit results are matched
 * by the activity's request tag, but media and announcement events are not.
 */
package family.handler

import android.widget.Button
import app.upload.UploadParam
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.R.id
import com.obvovik.lanling.event.family.FamilyCreateEvent
import com.obvovik.lanling.event.family.edit.FamilyCreateAnnouncementEvent
import com.obvovik.lanling.event.family.edit.FamilyEditAnnouncementEvent
import com.obvovik.lanling.event.family.edit.FamilyEditProfileEvent
import com.obvovik.lanling.event.media.mediaselector.MediaSelectorResultEvent
import com.obvovik.lanling.feature.family.activity.FamilyProfileEditActivity
import com.obvovik.lanling.router.Router
import com.obvovik.lanling.util.upload.UploadCategory
import app.av.room.state.CallState
import common.util.ViewUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import io.reactivex.functions.Consumer

class ProfileEditEventHandler(val activity: FamilyProfileEditActivity) : SimpleEventHandler() {
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MediaSelectorResultEvent) {
        // Only selections whose fromType is 9 are handled, and results for other pickers are
        // dropped.
        if (event.fromType != 9) {
            return
        }

        // Empty results stop here, so index 0 below is always present and only the first image is
        // used.
        if (event.isMediaEmpty || event.imagePathList.isEmpty()) {
            return
        }
        if ("image" == event.type) {
            // The compressed output is observed on the main thread and uploaded under FAMILY_ICON.
            // Errors in the chain only print a stack trace.
            val disposable = ViewUtils.compressImage(event.imagePathList[0])
                    .compose(ViewUtils::observableToMain)
                    .subscribe({ mediaUrl -> UploadParam(mediaUrl, UploadCategory.FAMILY_ICON, "image", "", 1).upload(ProfileEditUrlCallback(this)) }, ErrorLogConsumer)

            // Attaching the disposable to the activity ties this subscription to it.
            ViewUtils.attach(disposable, activity)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FamilyCreateEvent) {
        if (event.isNotFromThisRequestTag(activity.requestTag)) return

        // Progress is hidden before the failure check, so a failed create still clears it.
        FamilyProfileEditActivity.hideProgress(activity)
        if (event.isFailed) return

        if (event.result) {
            // The returned chatInfo is stored and the new family opened only when no call room is
            // joined. In both cases the screen finishes.
            if (!CallState.instance.joined) {
                ViewUtils.updateChatInfoList(listOf(event.jsonData.optJson("chatInfo")))
                Router.instance.openFamily(event.chatId, event.familyId, "family_create", event.room)
            }
            activity.finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FamilyEditProfileEvent) {
        if (event.isNotFromThisRequestTag(activity.requestTag)) return

        FamilyProfileEditActivity.hideProgress(activity)
        if (event.isFailed) return

        if (event.result) {
            activity.finish()
        }
    }

    /**
     * No request-tag check is made here. The announcement text is stored on the submit button
     * under tag key 21.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FamilyEditAnnouncementEvent) {
        val ok = activity.findViewById<Button>(id.submit_button)
        ViewUtils.setTag(ok, 21, event.announcement)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FamilyCreateAnnouncementEvent) {
        val ok = activity.findViewById<Button>(id.submit_button)
        ViewUtils.setTag(ok, 21, event.announcement)
    }

    /**
     * Shared error handler for the compress-and-upload chain. It only prints the stack trace.
     */
    object ErrorLogConsumer : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            throwable.printStackTrace()
        }
    }
}
