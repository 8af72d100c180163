package lanling.core.voice.room

/**
 * Which family voice room chat the user is in right now: set when a voice room is entered, cleared when it is
 * left. Screens check it before opening another family chat.
 */
class VoiceRoomManager {

    /** The chat id of the voice room the user is in, or null when in none. */
    @Volatile
    private var currentChatId: String? = null

    fun getCurrentChatId(): String? = currentChatId

    fun setCurrentChatId(chatId: String?) {
        currentChatId = chatId
    }

    companion object {
        @JvmStatic
        val instance: VoiceRoomManager by lazy { VoiceRoomManager() }
    }
}
