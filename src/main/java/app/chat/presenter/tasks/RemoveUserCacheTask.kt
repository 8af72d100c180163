/*
 * Runnable task that removes the uid's entry from the user data provider.
 */
package app.chat.presenter.tasks

import app.data.UserManager as UserInfoDataProvider

class RemoveUserCacheTask(private val uid: String) : Runnable {
    override fun run() {
        UserInfoDataProvider.getInstance().removeUser(uid)
    }
}
