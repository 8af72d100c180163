package app.newtip.model

import java.util.concurrent.atomic.AtomicInteger

/**
 * The count starts at 0. It is atomic so that updateCount can detect a change without a lock.
 */
class NewTipItem(val type: String) {
    val count = AtomicInteger()
}
