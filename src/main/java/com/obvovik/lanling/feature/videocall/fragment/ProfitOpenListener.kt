package com.obvovik.lanling.feature.videocall.fragment

import android.view.View
import com.obvovik.lanling.router.Router

class ProfitOpenListener(private val fragment: VideoCallProfitBottomDialogFragment): Function1<View, Unit> {
    override operator fun invoke(view: View) {
        val activity = fragment.activity
        // Routing needs an attached activity; when the fragment is detached, a click does nothing.
        if (activity != null) {
            Router.instance().start(activity)
        }
    }
}
