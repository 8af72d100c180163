package com.obvovik.lanling.feature.room.model

import com.obvovik.base.model.User
import `in`.srain.cube.request.JsonData

/**
 * A voice room's mic queue as the server answers it: the users waiting for a seat, in order ("list" of {user}),
 * whether the viewer may put them on a seat or out of the queue ("manageable"), and whether the viewer waits.
 */
class MicQueue(jsonData: JsonData) {
    val users: List<User> = jsonData.optJson("list").toArrayList().map { User.fromJson(it.optJson("user")) }
    val manageable: Boolean = jsonData.optBoolean("manageable")
    val inQueue: Boolean = jsonData.optBoolean("inQueue")
}
