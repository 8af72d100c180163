/*
 * Handles a tap on the profile's accost button, branching on the activity's goddess mode, and does
 * nothing when the activity has no user. In goddess mode it refuses while a call is in progress.
 * Otherwise it resets call state, reports a status-query event and asks the RTM client for the
 * callee's online status through an OnlineStatusCheck that wraps a GoddessCallCallback. It then
 * schedules a timeout task. Outside goddess mode it logs a greet event and posts a coin accost
 * request for the user's uid.
 */
package app.user.profile.view

import android.os.Bundle
import android.view.View
import com.normevo.aiyu.R
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.coin.CoinAccostEvent
import com.obvovik.lanling.feature.user.UserActivity
import app.util.AbTestManager as AppServices
import app.config.ApiUrls
import app.av.room.state.ProxyHolder
import app.av.room.state.RtmOnlineStatusCallback
import app.videocall.call.CallTimeoutTask
import app.videocall.call.OnlineStatusCheck
import app.toast.ToastHelper
import base.stat.EventTracker
import app.ui.SafeClickListener
import app.av.room.state.CallManager
import app.support.ActivityHolder
import common.collection.CollectionUtils
import common.util.ViewUtils
import platform.core.kit.thread.Dispatcher as MainHandler

class AccostClickListener(private val activity: UserActivity, time: Long) : SafeClickListener(time) {

    override fun onSafeClick(v: View) {
        activity.user?.let {
            if (activity.goddessMode) {
                val uid = it.uid
                val callback = GoddessCallCallback(activity)
                if (CallManager.instance.isCalling()) {
                    ToastHelper.getInstance().show(R.string.call_is_calling_toast)
                } else {
                    // Clears any earlier call state before the new status query starts.
                    CallManager.instance.reset()
                    ViewUtils.report(ViewUtils.createEvent("video_call_query_online_status"))
                    val rtmHolder = ProxyHolder.instance.rtmClientHolder
                    val statusCheck = OnlineStatusCheck(uid, callback, "goddess")
                    // ask RTM whether the callee is online before calling
                    rtmHolder.rtmClient?.queryPeersOnlineStatus(CollectionUtils.setOf(uid), RtmOnlineStatusCallback(statusCheck, uid))
                    // Scheduled 5000 ms after the query is sent. It is posted even when rtmClient
                    // is null and the query was skipped.
                    MainHandler.postDelayed(CallTimeoutTask, 5000L)
                }
            } else {
                event_user_accost_button_click()
                // The request carries the activity's requestTag, and its response is parsed into a
                // CoinAccostEvent.
                val request = JsonEventRequest(activity.requestTag, CoinAccostEvent::class.java)
                ActivityHolder.postRequest(request.requestData, ApiUrls.COIN_ACCOST, "to", it.uid, request)
            }
        }
    }

    /**
     * Called for clicks that SafeClickListener blocks. The toast tells the user a call is already
     * being dialed.
     */
    override fun onBlockedClick(v: View) {
        ToastHelper.getInstance().show("已经在拨打中了!", true)
    }

    private fun event_user_accost_button_click() {
        val bundle = Bundle().also { it.putString("from", "profile") }
        ActivityHolder.logEvent(AppServices.getInstance().tracker as EventTracker, "greet", bundle)
    }
}
