package app.util

import android.os.Bundle

/** Analytics helpers of the screens. */
object ActivityHolder {

    /**
     * Tracks [event] for the page [page]: the page goes under [pageKey] and [value] under [key]
     * (e.g. "message", "type", "main_conversation_page_enter", "type", "message").
     */
    @JvmStatic
    fun trackEvent(page: String, pageKey: String, event: String, key: String, value: String) {
        val bundle = Bundle()
        bundle.putString(pageKey, page)
        bundle.putString(key, value)
        AbTestManager.getInstance().trackEventWithBundle(event, bundle)
    }
}
