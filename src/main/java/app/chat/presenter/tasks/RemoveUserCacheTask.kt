package app.chat.presenter.tasks

import app.core.base.data.UserInfoDataProvider

class RemoveUserCacheTask(private val uid: String) : Runnable {
    override fun run() {
        UserInfoDataProvider.getInstance().removeUser(uid)
    }
}
