package com.obvovik.lanling.feature.moment

import android.os.Bundle
import app.config.ApiUrls
import app.util.AbTestManager
import base.stat.EventTracker
import com.obvovik.base.model.User
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.coin.CoinAccostEvent

/**
 * Greeting ("accost") other users from a moment.
 */
object NewcomerGuideUtil {

    /**
     * Greets [user] with coins; the answer comes back as a CoinAccostEvent carrying the detail screen's request tag,
     * which plays the greeting animation there. The greeting is logged as "greet" from "moment_detail".
     */
    fun checkAccost(activity: MomentDetailActivity, user: User) {
        val request = JsonEventRequest(activity.requestTag, CoinAccostEvent::class.java)
        request.requestData.setRequestUrl(ApiUrls.COIN_ACCOST)
        request.requestData.addQueryData("to", user.uid)
        request.enqueue()
        val bundle = Bundle()
        bundle.putString("from", "moment_detail")
        (AbTestManager.getInstance().tracker as EventTracker).track("greet", bundle)
    }
}
