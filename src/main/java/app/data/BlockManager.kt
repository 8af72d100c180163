package app.data

/**
 * The users the signed-in user has blocked, as this app run learned them (from user pages and block actions).
 */
class BlockManager private constructor() {

    companion object {
        val instance = BlockManager()
    }

    private val blocked = HashSet<String>()

    fun isBlocked(uid: String?): Boolean = uid != null && blocked.contains(uid)

    /** Marks [uid] as blocked or not. */
    fun setBlocked(uid: String, black: Boolean) {
        if (black) blocked.add(uid) else blocked.remove(uid)
    }
}
