/*
 * Fills the lock screen's reason and unlock-time text from a LockMessageEvent on the main thread,
 * once the event's tag matches the LockActivity's requestTag.
 */
package login.handlers

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.normevo.aiyu.R
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.login.LockMessageEvent
import com.obvovik.lanling.feature.login.activity.LockActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LockMessageHandler constructor(private val activity: LockActivity) : SimpleEventHandler() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LockMessageEvent) {
        if (event.isNotFromThisRequestTag(activity.requestTag)) {
            return
        }

        val model = event.model
        activity.findViewById<TextView>(com.obvovik.lanling.R.id.reason).text = model.reason
        // TextUtils.isEmpty is true for both null and "", so the unlock-time line is hidden in
        // either case; its text is still set on the next line.
        activity.findViewById<TextView>(com.obvovik.lanling.R.id.unlock_time_desc).visibility = if (TextUtils.isEmpty(model.unlockTimeDesc)) View.GONE else View.VISIBLE
        activity.findViewById<TextView>(com.obvovik.lanling.R.id.unlock_time_desc).text = activity.getString(R.string.login_lock_unlock_time, model.unlockTimeDesc)
    }
}
