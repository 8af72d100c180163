package com.app.base.data

import java.util.Collections

/**
 * Remembers the ids of the room messages received (the last 500).
 */
class MessageIdCache private constructor() {

    companion object {
        @JvmStatic
        val instance = MessageIdCache()

        private const val MAX_IDS = 500
    }

    private val ids: MutableSet<String> = Collections.synchronizedSet(LinkedHashSet())

    /** Records that the message with [id] was received; the oldest id is dropped past 500. */
    fun record(id: String) {
        synchronized(ids) {
            ids.remove(id)
            ids.add(id)
            if (ids.size > MAX_IDS) {
                ids.remove(ids.first())
            }
        }
    }
}
