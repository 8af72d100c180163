package app.net

import `in`.srain.cube.request.FailData

/**
 * The exception behind a failed request: the one ApiClient stored as the fail data, else one naming the fail
 * type and the data.
 */
val FailData.exception: Throwable
    get() = rawData as? Throwable ?: RuntimeException("request failed, type=$errorType, data=$rawData")
