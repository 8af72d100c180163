package app.cache.task

import java.util.concurrent.CopyOnWriteArraySet

/** The conversations that belong to tasks (their messages get the task bubble). */
class TaskCache private constructor() {

    /** Chat ids of the task conversations. */
    val conversationIds: MutableSet<String> = CopyOnWriteArraySet()

    companion object {
        @JvmStatic
        val instance: TaskCache = TaskCache()
    }
}
