/*
 * Click handler for the chat call icon. It requests microphone and camera permissions and hands
 * two runnables to a result consumer, which picks one of them. The success runnable refuses while
 * a call is active, refuses for family chats or without network, and otherwise opens the outgoing
 * call dialog. Each outcome reports a chat_call_icon_click event with its own result value.
 */
package com.obvovik.lanling.feature.family.controller

import android.view.View
import app.toast.ToastHelper
import app.av.room.state.CallManager
import app.chat.calldialog.ChatCallOutDialogFragment
import family.chat.handler.PermissionResultConsumer
import common.util.ViewUtils
import com.normevo.aiyu.R
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.android.schedulers.AndroidSchedulers

class CallButtonListener(
    private val controller: FamilyViewController
) : Function1<View, Unit> {
    override fun invoke(it: View) {
        // Checks run in order and stop at the first match: active call, family chat, no network,
        // then success. A null chatModel skips every later check and all reporting.
        val onSuccess = Runnable {
            if (CallManager.instance.isCalling()) {
                val event = ViewUtils.createEvent("chat_call_icon_click")
                ViewUtils.putParam(event, "result", "calling")
                ViewUtils.report(event)
                ToastHelper.getInstance().show(R.string.call_is_calling_toast)
                return@Runnable
            }

            controller.chatModel?.also { chat ->
                if (chat.isFamily()) {
                    val event = ViewUtils.createEvent("chat_call_icon_click")
                    ViewUtils.putParam(event, "result", "is_group")
                    ViewUtils.report(event)
                    ToastHelper.getInstance().show(R.string.chat_family_call_unavailable_toast)
                } else if (!ViewUtils.isNetworkAvailable()) {
                    val event = ViewUtils.createEvent("chat_call_icon_click")
                    ViewUtils.putParam(event, "result", "without_network")
                    ViewUtils.report(event)
                } else {
                    controller.hideEmojiPanel()
                    val event = ViewUtils.createEvent("chat_call_icon_click")
                    ViewUtils.putParam(event, "result", "success")
                    ViewUtils.report(event)
                    // The success event is reported even when the chat has no user, and in that
                    // case no dialog opens.
                    chat.user?.let { user ->
                        ChatCallOutDialogFragment.show(controller.activity.supportFragmentManager, user, "chat")
                    }
                }
            }
        }
        // Runs when the consumer takes the failure path. It only reports the event and shows no
        // toast.
        val onFail = Runnable {
            val event = ViewUtils.createEvent("chat_call_icon_click")
            ViewUtils.putParam(event, "result", "without_permission")
            ViewUtils.report(event)
        }
        // A call needs both microphone and camera access
        controller.activity.takeIf { it.isDestroyed.not() }
            ?.let {
                // A destroyed activity skips the request, so neither runnable runs. The
                // subscription is tied to the activity through ViewUtils.attach.
                ViewUtils.attach(
                    RxPermissions(it).request("android.permission.RECORD_AUDIO", "android.permission.CAMERA")
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(PermissionResultConsumer(onFail, onSuccess)),
                    it
                )
            }
    }
}
