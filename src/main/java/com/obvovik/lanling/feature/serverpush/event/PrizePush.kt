package com.obvovik.lanling.feature.serverpush.event

import androidx.lifecycle.lifecycleScope
import com.obvovik.base.app.App
import com.obvovik.base.push.core.BasePush
import `in`.srain.cube.request.JsonData

/** A prize won, pushed by the server; [winId] ("winId") names the win. */
class PrizePush(jsonData: JsonData) : BasePush(jsonData) {
    val winId: String = jsonData.optString("winId")

    /** Shows the prize dialog on the activity in front once it is resumed; with none in front nothing shows. */
    override fun takeAction() {
        val activity = App.getInstance().topActivity ?: return
        activity.lifecycleScope.launchWhenResumed { PrizePushShowPrizeDialogIfPossible(this@PrizePush)(activity) }
    }
}
