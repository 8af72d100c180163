/*
 * Runnable that calls h() on the given d_2 and then counts down the latch, so a thread waiting on
 * it resumes only after h() returns.
 */
package app.videocall2

import d.q.a.d_2
import java.util.concurrent.CountDownLatch

class CallInitTask(private val controller: d_2, private val latch: CountDownLatch) : Runnable {
    override fun run() {
        controller.h()
        latch.countDown()
    }
}
