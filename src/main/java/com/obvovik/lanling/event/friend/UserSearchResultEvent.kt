/*
 * Event for a user search response that parses the whole JSON body into a single User when it is
 * constructed.
 */
package com.obvovik.lanling.event.friend

import com.obvovik.base.event.BaseJsonEvent
import com.obvovik.base.model.User
import `in`.srain.cube.request.JsonData

class UserSearchResultEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {

    val user: User = User.fromJson(jsonData)
}
