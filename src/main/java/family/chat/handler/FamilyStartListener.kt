/*
 * Sets the controller's channel-message-showing flag when the view animation starts;
 * FamilyStopListener clears it when the animation stops.
 */
package family.chat.handler

import com.obvovik.lanling.feature.family.controller.FamilyViewController
import com.github.florent37.viewanimator.AnimationListener.Start as AnimatorStartListener

class FamilyStartListener(private val controller: FamilyViewController) : AnimatorStartListener {
    override fun onStart() {
        controller.isChannelMessageShowing = true
    }
}
