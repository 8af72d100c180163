/*
 * Clears the channel-message-showing flag when the animation stops and hides the channel messages
 * layout. The ?. call skips hiding when that layout is not found.
 */
package family.chat.handler

import android.view.View
import android.widget.LinearLayout
import com.normevo.aiyu.R
import com.obvovik.lanling.feature.family.controller.FamilyViewController
import com.github.florent37.viewanimator.AnimationListener.Stop as AnimatorStopListener

class FamilyStopListener(private val controller: FamilyViewController) : AnimatorStopListener {
    override fun onStop() {
        controller.isChannelMessageShowing = false
        controller.activity.findViewById<LinearLayout>(R.id.all_channel_messages_layout)?.visibility = View.GONE
    }
}
