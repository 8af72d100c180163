package base.user

import app.data.UserData

/** The accounts of this device that a room's ban push can be meant for: the signed-in user. */
object BlockManager {
    @JvmStatic
    fun contains(uid: String?): Boolean = UserData.getInstance().isSelf(uid)
}
