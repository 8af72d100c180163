@file:JvmName("ViewExt")

package lanling.common.util.ext

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.util.log.LogEvent
import common.util.ViewUtils

/** The data a click handler reads back from this view (its tag). */
var View.bindObject: Any?
    get() = ViewUtils.getTag(this)
    set(value) = ViewUtils.setTag(this, value)

/** The value kept on this view under [key] with [setTagObject], or null. */
fun View.getTagObject(key: Int): Any? = ViewUtils.getTagById(this, key)

/** Keeps [value] on this view under [key]. */
fun View.setTagObject(key: Int, value: Any?) = ViewUtils.setTagById(this, key, value)

/** Puts one parameter on this analytics event. */
fun LogEvent.putParam(key: String, value: Any?) = ViewUtils.putParam(this, key, value)

/** Sends this analytics event to the app's log. */
fun LogEvent.send() = ViewUtils.report(this)

/** Shows [fragment] in the container [containerId], replacing what it showed. */
fun replaceFragment(fragment: Fragment, containerId: Int, fragmentManager: FragmentManager) {
    fragmentManager.beginTransaction().replace(containerId, fragment).commitAllowingStateLoss()
}
