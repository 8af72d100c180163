/*
 * Turns the interval's tick count into seconds left. With a start of 30, tick 0 gives 30 and tick
 * 30 gives 0.
 */
package app.login.ui

import io.reactivex.functions.Function

class CountdownMapper constructor(private val startSeconds: Int) : Function<Long, Int> {
    override fun apply(t: Long): Int {
        return startSeconds - t.toInt()
    }

}
