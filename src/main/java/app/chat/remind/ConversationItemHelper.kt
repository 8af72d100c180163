package app.chat.remind

/**
 * Level 1 sort keys of the conversation list rows, by view type; larger keys sort first. The reminder rows
 * (4 notifications, 5 background start) stay on top, then the chat room (6) and promotion (7) entries, the family
 * chats (2), single chats (1; an unread one gets 2 from ConversationItem, above the read ones), and the family list
 * entry row (3) last.
 */
object ConversationItemHelper {

    val sortKeys: Map<Int, Long> = mapOf(
        4 to 8L,
        5 to 7L,
        6 to 6L,
        7 to 5L,
        2 to 3L,
        1 to 1L,
        3 to 0L
    )
}
