package app.im

/** Payload types of IM messages. Types under 1000 are system, local and data-only messages. */
object MessageType {
    /** A message this app can't show. */
    const val UNKNOWN = 0
    /** A styled notice made on this device or by the system (content, color, action). */
    const val STYLED = 1
    /** Data only: dispatched, never shown. */
    const val DATA = 2
    /** A game question notice. */
    const val QUESTION = 3
    /** The peer's user card at the top of a chat. */
    const val USER_CARD_INFO = 4

    const val TEXT = 1000
    const val IMAGE = 1001
    const val VOICE = 1002
    const val GIFT = 1003
    const val CALL = 1004
    const val VIDEO = 1005
    const val USER_CARD = 1006
    const val LINK = 1007
    const val STICKER = 1008
    const val GAME = 1009
    const val RED_PACKET = 1010
    const val SHARE = 1011
    const val DICE = 1012

    /** The types users send each other. */
    @JvmField
    val BIZ_MESSAGE_TYPES: Set<Int> = setOf(
        TEXT, IMAGE, VOICE, GIFT, CALL, VIDEO, USER_CARD, LINK, STICKER, GAME, RED_PACKET, SHARE, DICE
    )
}
