/*
 * Runnable singleton that shows a fixed toast message through ToastHelper.
 */
package com.obvovik.lanling.feature.chat.controller

import app.toast.ToastHelper

object RoomUnavailableToast : Runnable {
    override fun run() {
        ToastHelper.getInstance().show("房间暂时无法进入哦～", true)
    }
}
