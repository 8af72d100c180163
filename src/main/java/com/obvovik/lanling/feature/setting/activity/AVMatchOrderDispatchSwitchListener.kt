/*
 * Handles the order dispatch switch by writing the new state into the shared UserExtra first and
 * then sending it to the server, with the activity's lock as the request tag and
 * NoReceiverJsonEvent as the answer's event type.
 */
package com.obvovik.lanling.feature.setting.activity

import android.widget.CompoundButton
import app.config.ApiUrls
import com.obvovik.base.event.NoReceiverJsonEvent
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.feature.user.model.UserExtra

/**
 * The order dispatch switch: keeps the new state in UserExtra and sends it to the server.
 */
class AVMatchOrderDispatchSwitchListener(val activity: AVMatchOrderDispatchSettingActivity) :
    CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        val extra = UserExtra.getInstance()
        // save() writes the switch to the signed-in user's store; when signed out it writes
        // nothing, so the change then lives only in memory.
        extra.settings.avMatchOrderDispatch = isChecked
        extra.save()
        // The request carries the activity's lock as its tag.
        val request = JsonEventRequest(activity.lock, NoReceiverJsonEvent::class.java)
        request.requestData.requestUrl = ApiUrls.AV_MATCH_ORDER_DISPATCH_SETTING
        request.requestData.addPostData("avMatchOrderDispatch", isChecked)
        request.enqueue()
    }
}
