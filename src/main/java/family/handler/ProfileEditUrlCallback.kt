/*
 * Passes the URL of a finished icon upload to the parent handler's profile edit activity as its
 * new family icon.
 */
package family.handler

import app.upload.UploadCallback
import com.obvovik.lanling.feature.family.activity.FamilyProfileEditActivity

class ProfileEditUrlCallback(private val parent: ProfileEditEventHandler) : UploadCallback() {
    override fun onSuccess(url: String) {
        FamilyProfileEditActivity.updateIcon(parent.activity, url)
    }
}
