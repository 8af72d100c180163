package app.support

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.obvovik.base.app.App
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

    /**
     * The activity [view] lives in, or else the app's top activity (null when there is none).
     * [viewName] and [fallbackName] only name the arguments.
     */
    @JvmStatic
    fun getTopActivity(view: View, viewName: String, fallbackName: String): FragmentActivity? {
        var context = view.context
        while (context is android.content.ContextWrapper) {
            if (context is FragmentActivity) return context
            context = context.baseContext
        }
        return App.getInstance().topActivity
    }

    /** Inflates [layoutId] into [root] with [attachToRoot]; the name strings only name the arguments. */
    @JvmStatic
    fun inflate(inflater: LayoutInflater, inflaterName: String, parent: ViewGroup, parentName: String,
                layoutId: Int, root: ViewGroup?, attachToRoot: Boolean): View {
        return inflater.inflate(layoutId, root, attachToRoot)
    }

    /** The app's top activity when it is a FragmentActivity, else null; [fallbackName] only names the source. */
    @JvmStatic
    fun topActivity(fallbackName: String): FragmentActivity? = App.getInstance().topActivity as? FragmentActivity
    /** The app's top activity (null when there is none); [name] only names the expression it was read from. */
    @JvmStatic
    fun getTopActivity(name: String): FragmentActivity? {
        return App.getInstance().topActivity
    }
}
