package app.chat.listener

import com.github.florent37.viewanimator.AnimationListener
import com.obvovik.lanling.feature.chat.controller.ChatViewController

/** An all-channel banner started sliding in: no other banner is taken until it has left. */
class StartListener(private val controller: ChatViewController) : AnimationListener.Start {
    override fun onStart() {
        controller.allChannelBlocked = true
    }
}
