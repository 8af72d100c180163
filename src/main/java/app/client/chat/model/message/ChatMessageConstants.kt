package app.client.chat.model.message

/** Keys shared by the chat and room message JSON. */
object ChatMessageConstants {
    /** The message's attributes object (sender levels, VIP, gift info). */
    const val ATTRS_KEY = "attrs"
}
