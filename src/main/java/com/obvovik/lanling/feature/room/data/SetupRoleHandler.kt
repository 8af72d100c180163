/*
 * Turns the response of a role-setting request into a SetRoleEvent built from its "data" object.
 * It posts that event, then shows a fixed success toast; this class adds no failure handling of
 * its own.
 */
package com.obvovik.lanling.feature.room.data

import app.toast.ToastHelper
import com.obvovik.lanling.event.room.action.SetRoleEvent
import `in`.srain.cube.request.JsonData
import `in`.srain.cube.request.RequestDefaultHandler

class SetupRoleHandler(val requestTag: Any): RequestDefaultHandler<SetRoleEvent>(){

    override fun onRequestFinish(event: SetRoleEvent) {
        event.post()
        ToastHelper.getInstance().show("设置成功", true)
    }

    override fun processOriginData(originData: JsonData): SetRoleEvent {
        val data = originData.optJson("data")
        return SetRoleEvent(requestTag, data)
    }
}
