package com.obvovik.lanling.feature.user.options

import android.content.Context
import app.client.core.feature.widget.menu.ActionItem
import com.obvovik.base.model.User

/**
 * Makes the actions of a user panel for [user], by key; the requests they send carry [requestTag], and
 * [fromPage] names the screen the panel was opened from. A key this factory doesn't know gives null.
 */
abstract class AbstractActionFactory(
    val requestTag: Any,
    val fromPage: String,
    @JvmField protected val mContext: Context,
    val user: User
) {

    /** The voice operations a manager can apply to a user, with the value the server expects. */
    enum class OperateVoiceTypeEnum(val value: String) {
        ENABLE("enable"),
        DISABLE("disable")
    }

    /** The action for [action], or null when there is none. */
    open fun createAction(action: String): ActionItem? = null
}
