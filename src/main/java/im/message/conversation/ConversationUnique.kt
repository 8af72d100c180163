package im.message.conversation

/** One IM conversation: its id at the IM provider and its type (SINGLE, FAMILY, CHATROOM). */
data class ConversationUnique(val id: String, val type: String) {
    companion object {
        /** The conversation [id] of [type]; null when either is empty. */
        @JvmStatic
        fun from(id: String?, type: String?): ConversationUnique? =
            if (id.isNullOrEmpty() || type.isNullOrEmpty()) null else ConversationUnique(id, type)
    }
}
