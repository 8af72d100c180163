package com.obvovik.lanling.feature.chat.model.intimacy

import `in`.srain.cube.request.JsonData
import java.io.Serializable

/**
 * The "intimacy not enough" dialog the server sends with a failed intimacy check: its title and
 * content; [valid] when it has something to show.
 */
class DialogContent(json: JsonData) : Serializable {
    val title: String = json.optString("title")
    val content: String = json.optString("content")

    val valid: Boolean
        get() = title.isNotEmpty() || content.isNotEmpty()
}
