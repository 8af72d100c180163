/*
 * Handles the call icon in a chat once audio and camera permissions are granted. It checks, in
 * order, for an ongoing call, a family chat and network availability, and reports a
 * "chat_call_icon_click" event whose result names the outcome. Only the success path closes the
 * panels and opens the outgoing-call dialog for the chat's user, with "chat" as its source.
 */
package com.obvovik.lanling.feature.chat.controller

import android.view.View
import app.toast.ToastHelper
import app.av.room.state.CallManager
import app.chat.calldialog.ChatCallOutDialogFragment
import common.util.ViewUtils

internal class CallIconClickListener(private val controller: ChatViewController) : (View) -> Unit {
    override fun invoke(v: View) {
        // The second argument, CallIconLogRunnable, reports the "without_permission" result.
        ChatViewController.requestAudioAndCameraPermission(controller, Runnable {
            if (CallManager.instance.isCalling()) {
                val logEvent = ViewUtils.createEvent("chat_call_icon_click")
                ViewUtils.putParam(logEvent, "result", "calling")
                ViewUtils.report(logEvent)
                ToastHelper.getInstance().show(com.normevo.aiyu.R.string.call_is_calling_toast)

            } else {

                val chatIntentModel = controller.chatIntentModel
                // With no intent model nothing happens and no event is reported.
                if (chatIntentModel != null) {

                    if (chatIntentModel.isFamily()) {

                        val logEvent = ViewUtils.createEvent("chat_call_icon_click")
                        ViewUtils.putParam(logEvent, "result", "is_group")
                        ViewUtils.report(logEvent)

                        ToastHelper.getInstance().show(com.normevo.aiyu.R.string.chat_family_call_unavailable_toast)

                    } else {
                        if (!ViewUtils.isNetworkAvailable()) {
                            // Without a network only the event is reported; no toast is shown.
                            ViewUtils.createEvent("chat_call_icon_click").also { ViewUtils.putParam(it, "result", "without_network"); ViewUtils.report(it) }
                        } else {
                            controller.closePanels()
                            val logEvent = ViewUtils.createEvent("chat_call_icon_click")
                            ViewUtils.putParam(logEvent, "result", "success")
                            ViewUtils.report(logEvent)
                            // The success event is already reported at this point, so a model
                            // without a user logs success but opens no dialog.
                            chatIntentModel.user?.let { it ->
                                ChatCallOutDialogFragment.show(controller.activity.supportFragmentManager, it, "chat")
                            }
                        }
                    }
                }
            }
        }, CallIconLogRunnable)
    }
}
