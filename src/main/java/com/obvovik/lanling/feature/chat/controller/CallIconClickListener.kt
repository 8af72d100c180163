package com.obvovik.lanling.feature.chat.controller

import android.view.View
import app.core.base.util.ToastHelper
import app.core.call.manager.CallManager
import app.chat.calldialog.ChatCallOutDialogFragment
import d.b0.a.e.i0
import d.f.a.a.a

internal class CallIconClickListener(private val controller: ChatViewController) : (View) -> Unit {
    override fun invoke(v: View) {
        // All call checks run inside the first callback; the other outcome is logged by
        // CallIconLogRunnable.
        controller.requestAudioAndCameraPermission(Runnable {
            // Each outcome logs chat_call_icon_click with its own result value. An ongoing call
            // blocks a new one.
            if (CallManager.isCalling()) {
                val logEvent = i0.k("chat_call_icon_click")
                i0.a(logEvent, "result", "calling")
                i0.a(logEvent)
                ToastHelper.getInstance().showToast(com.normevo.aiyu.R.string.call_is_calling_toast)

            } else {

                val chatIntentModel = controller.chatIntentModel
                // With no chat intent model, nothing happens and nothing is logged.
                if (chatIntentModel != null) {

                    // Family chats cannot be called.
                    if (chatIntentModel.isFamily()) {

                        val logEvent = i0.k("chat_call_icon_click")
                        i0.a(logEvent, "result", "is_group")
                        i0.a(logEvent)

                        ToastHelper.getInstance().showToast(com.normevo.aiyu.R.string.chat_family_call_unavailable_toast)

                    } else {
                        if (!i0.b(i0.d())) {
                            a.c("without_network", "result", "chat_call_icon_click", "result", "without_network")
                        } else {
                            controller.closePanels()
                            val logEvent = i0.k("chat_call_icon_click")
                            i0.a(logEvent, "result", "success")
                            i0.a(logEvent)
                            // A null user stops here, after panels were closed and success was
                            // already logged.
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
