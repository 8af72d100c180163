/*
 * Extends ChatMessageBaseView with the send state of an outgoing message: a loading spinner while
 * sending and a tappable icon when sending or a check fails. bind picks the state from
 * sendViewType after the base bind runs, then stores the message on the status icon. createView
 * wires a profile listener to the avatar and a resend listener to that icon. Both listeners are
 * instances of one private class that switch on an int type, and each reads the message from the
 * data of the view that was tapped.
 */
package chat.item.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.normevo.aiyu.R
import com.qmuiteam.qmui.widget.QMUILoadingView
import com.obvovik.lanling.router.Router
import com.obvovik.base.app.App
import app.chat.message.status.SendableUserMessage
import app.im.core.ChatManager
import platform.core.kit.thread.Dispatcher
import app.util.AppContext

abstract class ChatSendStatusView<T : SendableUserMessage> : ChatMessageBaseView<T>() {
    protected var sendStatusIcon: ImageView? = null
    protected var loadingView: QMUILoadingView? = null

    private val avatarClickListener: View.OnClickListener = ChatItemClickListener.OPEN_PROFILE_LISTENER
    private val resendClickListener: View.OnClickListener = ChatItemClickListener.RESEND_LISTENER

    /**
     * Every branch sets both status views, so a recycled row never shows a spinner or icon left
     * over from an earlier state.
     */
    override fun bind(position: Int, itemData: T) {
        super.bind(position, itemData)
        // 1: sending, 2: sending failed, 3: check failed
        when (itemData.sendViewType) {
            1 -> {
                loadingView?.visibility = View.VISIBLE
                sendStatusIcon?.visibility = View.GONE
            }
            2 -> {
                sendStatusIcon?.setImageResource(R.drawable.icon_chat_send_fail)
                sendStatusIcon?.visibility = View.VISIBLE
                loadingView?.visibility = View.GONE
            }
            3 -> {
                sendStatusIcon?.setImageResource(R.drawable.icon_chat_check_fail)
                sendStatusIcon?.visibility = View.VISIBLE
                loadingView?.visibility = View.GONE
            }
            else -> {
                sendStatusIcon?.visibility = View.GONE
                loadingView?.visibility = View.GONE
            }
        }
        // The resend listener reads this stored message to decide whether to resend.
        sendStatusIcon?.let { AppContext.setViewData(it, itemData) }
    }

    override fun createView(layoutInflater: LayoutInflater, parent: ViewGroup): View {
        val baseView = super.createView(layoutInflater, parent)
        sendStatusIcon = baseView.findViewById(R.id.chat_send_fail)
        loadingView = baseView.findViewById(R.id.chat_send_loading)
        // The avatar listener depends on the message that the base bind stored on avatarView.
        avatarView?.let { AppContext.setViewClickListener(it, avatarClickListener) }
        sendStatusIcon?.let { AppContext.setViewClickListener(it, resendClickListener) }
        return baseView
    }

    /**
     * Only the two companion instances exist, because the constructor is private: type 0 opens the
     * sender's profile and type 1 resends.
     */
    private class ChatItemClickListener private constructor(private val type: Int) : View.OnClickListener {

        companion object {
            val OPEN_PROFILE_LISTENER = ChatItemClickListener(0)
            val RESEND_LISTENER = ChatItemClickListener(1)
        }

        override fun onClick(v: View) {
            when (type) {
                0 -> {
                    val data = AppContext.getViewData(v) as SendableUserMessage?
                    if (data != null) {
                        val activity = App.getInstance().topActivity
                        if (activity != null) {
                            // The profile source is "family" for group or family messages and
                            // "chat" for all others.
                            Router.instance.openUser(activity, data.getUser(), from = if (data.isGroupOrFamily) {
                                "family"
                            } else {
                                "chat"
                            })
                        }
                    }
                }
                1 -> {
                    val data = AppContext.getViewData(v) as SendableUserMessage?
                    if (data != null && data.sendViewType == 2) {
                        val messageHandler = ChatManager.messageHandler
                        val message = data.message
                        // The resend is handed to Dispatcher.execute rather than run inside
                        // onClick.
                        Dispatcher.execute { messageHandler.resend(message) }
                    }
                }
            }
        }
    }
}
