package app.support

import android.os.Bundle
import base.stat.EventTracker
import com.obvovik.base.net.request.JsonEventRequest
import `in`.srain.cube.request.RequestData

/** Small request helpers shared by screens. */
object ActivityHolder {

    /** Points [requestData] at [url], adds the parameter [key]=[value] and sends [request] (whose data it is). */
    @JvmStatic
    fun postRequest(requestData: RequestData, url: String, key: String, value: Any?, request: JsonEventRequest<*>) {
        requestData.setRequestUrl(url)
        requestData.addQueryData(key, value)
        request.enqueue()
    }

    /** Reports the analytics event [name] with [params] through [tracker]. */
    @JvmStatic
    fun logEvent(tracker: EventTracker, name: String, params: Bundle) {
        tracker.track(name, params)
    }
}
