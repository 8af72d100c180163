package app.main.data.http.result

/** One API reply as the app's Rx calls hand it on: the reply's [code] (0: success), [message] and [data]. */
class ApiResult<T>(val code: Int, val message: String, val data: T?)
