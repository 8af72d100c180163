package family.chat.handler

import com.obvovik.lanling.feature.family.controller.FamilyViewController
import anim.listener.AnimatorStartListener

class FamilyStartListener(private val controller: FamilyViewController) : AnimatorStartListener {
    override fun onStart() {
        // Set when the animation starts. FamilyStopListener clears it.
        controller.isChannelMessageShowing = true
    }
}
