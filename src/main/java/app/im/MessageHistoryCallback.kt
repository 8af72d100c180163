package app.im

/** Receives one result of an IM history request: success, the data, and the error on failure. */
fun interface MessageHistoryCallback<T> {
    fun onResult(success: Boolean, data: T, error: Throwable?)
}
