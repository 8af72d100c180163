package app.main.client.feature.user.request

import app.config.ApiUrls
import app.core.common.request.RequestBuilder
import com.obvovik.lanling.event.user.UserSetProfileEvent

/** Saves single profile fields of the signed-in user. */
object ProfileUpdater {

    /**
     * Sends [key] = [value] to the profile update; the answer (also a failure) is posted as a
     * [UserSetProfileEvent] tagged [requestTag].
     */
    @JvmStatic
    fun update(requestTag: Any, key: String, value: String?) {
        val builder = RequestBuilder(requestTag, UserSetProfileEvent::class.java)
        builder.requestData.setRequestUrl(ApiUrls.SET_PROFILE_URL)
        builder.request.setPostEventWhenFail(true)
        builder.requestData.addPostData(key, value)
        builder.request.enqueue()
    }
}
