package app.view

import android.text.Html
import android.view.View
import app.util.log.LogEvent

/** Sets [listener] as this view's click listener. */
fun View.onClick(listener: View.OnClickListener) {
    setOnClickListener(listener)
}

/** Puts one param on the log event. */
fun LogEvent.prop(key: String, value: Any?) {
    put(key, value)
}

/** The text with its HTML markup (colours, line breaks) turned into styled text for display. */
fun String.toDisplayText(): CharSequence {
    return Html.fromHtml(this)
}
