package app.user.profile.view.model

import app.ui.list.ViewTyped

/**
 * One tag of a user's page.
 */
class UserTagItem(val text: String) : ViewTyped {
    override fun getViewType(): Int = 0
}
