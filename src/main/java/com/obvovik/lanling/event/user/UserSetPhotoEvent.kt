package com.obvovik.lanling.event.user

import app.user.profile.view.photo.PhotoItem
import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/** The answer to saving the album: the photos as the server now holds them, in order. */
class UserSetPhotoEvent(requestTag: Any?, data: JsonData?) : BaseJsonEvent(requestTag, data ?: JsonData.newMap()) {
    val photos: MutableList<PhotoItem> = jsonData.optJson("photos").let { list -> (0 until list.length()).mapTo(ArrayList()) { PhotoItem(list.optString(it)) } }
}
