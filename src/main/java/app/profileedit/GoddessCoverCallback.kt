/*
 * Runs after a goddess-cover upload: it shows the uploaded image in the activity's goddess view
 * and saves the returned URL to the profile through a JSON request that produces a
 * UserSetProfileEvent.
 */
package app.profileedit

import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.R
import com.obvovik.lanling.event.user.UserSetProfileEvent
import com.obvovik.lanling.feature.profile.activity.UserProfileActivity
import com.obvovik.lanling.view.UserAvatarDraweeView
import app.config.ApiUrls
import app.image.ImageLoadParam
import app.image.ImageLoader
import app.upload.UploadCallback
import common.util.ViewUtils

class GoddessCoverCallback(private val profileListener: UserProfileActivity.GoddessSelectListener) : UploadCallback() {
    override fun onSuccess(result: String) {
        // The result string is the image URL; the view gets a 48 by 48 size with corners rounded
        // by ViewUtils.dp(8).
        val loadParam = ImageLoadParam.ImageLoadParamBuilder()
                .apply {
                    setUrl(result)
                    setWidth(48)
                    setHeight(48)
                    cornerRadius = ViewUtils.dp(8)
                }
                .build()
        ImageLoader.load(
                profileListener.activity.findViewById<UserAvatarDraweeView>(R.id.goddess),
                loadParam)

        // The activity's own request tag lets its event handlers tell this update's
        // UserSetProfileEvent apart from events of other requests.
        val requestTag = profileListener.activity.requestTag
        JsonEventRequest(requestTag, UserSetProfileEvent::class.java)
                .apply {
                    requestData.setRequestUrl(ApiUrls.SET_PROFILE_URL)
                    // The event is requested on failure as well, so listeners also hear about a
                    // failed save.
                    setPostEventWhenFail(true)
                    requestData.addPostData("goddessCover", result)
                }
                .enqueue()
    }

    /** A failed upload closes the waiting dialog, as the album's does. */
    override fun onError(exception: Exception) {
        profileListener.activity.dismissProgressDialog()
        exception.printStackTrace()
    }
}
