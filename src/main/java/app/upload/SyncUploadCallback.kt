/*
 * Turns the asynchronous upload into a blocking one: each outcome stores its value in the matching
 * reference, then releases the caller waiting on the latch.
 */
package app.upload

import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicReference

class SyncUploadCallback(
    val error: AtomicReference<Exception>,
    val latch: CountDownLatch,
    val result: AtomicReference<String>
) : UploadCallback() {
    override fun onError(exception: Exception) {
        error.set(exception)
        latch.countDown()
    }

    override fun onSuccess(url: String) {
        result.set(url)
        latch.countDown()
    }
}
