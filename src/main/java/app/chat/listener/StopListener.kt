package app.chat.listener

import android.view.View
import android.widget.LinearLayout
import com.github.florent37.viewanimator.AnimationListener
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.chat.controller.ChatViewController

/** An all-channel banner has left: its layout hides and the next banner may show. */
class StopListener(private val controller: ChatViewController) : AnimationListener.Stop {
    override fun onStop() {
        controller.allChannelBlocked = false
        controller.activity.findViewById<LinearLayout>(R.id.all_channel_messages_layout)?.visibility = View.GONE
    }
}
