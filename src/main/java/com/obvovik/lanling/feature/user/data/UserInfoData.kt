package com.obvovik.lanling.feature.user.data

import app.config.ApiUrls
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.user.UserSetPhotoEvent
import com.obvovik.lanling.event.user.UserSetProfileEvent
import org.json.JSONArray

/** Saves parts of the signed-in user's profile; each answer is posted as an event with the caller's request tag. */
object UserInfoData {

    /** Saves [avatarUrl] (an uploaded image) as the avatar; answers with UserSetProfileEvent, failures too. */
    @JvmStatic
    fun setAvatar(requestTag: Any, avatarUrl: String) {
        val request = JsonEventRequest(requestTag, UserSetProfileEvent::class.java)
        request.requestData.setRequestUrl(ApiUrls.SET_PROFILE_URL)
        request.setPostEventWhenFail(true)
        request.requestData.addPostData("avatar", avatarUrl)
        request.enqueue()
    }

    /** Saves the album as [photos] (photo URLs, in the order shown); answers with UserSetPhotoEvent. */
    @JvmStatic
    fun setPhotos(requestTag: Any, photos: List<Any?>) {
        val request = JsonEventRequest(requestTag, UserSetPhotoEvent::class.java)
        request.requestData.setRequestUrl(ApiUrls.USER_SET_PHOTOS)
        request.requestData.addPostData("photos", JSONArray(photos).toString())
        request.enqueue()
    }
}
