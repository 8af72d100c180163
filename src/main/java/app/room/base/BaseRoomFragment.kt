package app.room.base

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.base.dialog.BaseDialogFragment
import app.client.core.feature.widget.menu.ActionItem
import app.image.ImageLoader
import app.toast.ToastHelper
import com.obvovik.base.event.ErrorMessageEvent
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.base.model.User
import com.obvovik.lanling.feature.user.options.AbstractActionFactory
import com.obvovik.lanling.view.UserAvatarDraweeView
import com.obvovik.lanling.view.text.UserNameTextView
import common.util.ViewUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * A voice room's user panel, opened on a seat or a listener: the user's avatar and name and the actions the
 * room offers on them (made by [actionCallback]). Arguments: "id" (the room), "user", "type", "from".
 * Subclasses bind the events that refresh or close it.
 */
abstract class BaseRoomFragment : BaseDialogFragment() {

    companion object {
        val TAG: String = BaseRoomFragment::class.java.simpleName

        /** The action keys offered on another user, and on oneself. */
        private val OTHER_USER_ACTIONS = listOf("sendGift", "inviteSeat", "kickOutSeat", "disable", "enable",
            "setAdministrator", "cancelAdministrator", "kickOutRoom")
        private val SELF_ACTIONS = listOf("downSeat")
    }

    /** Tags the requests this panel's actions send. */
    val requestTag = Any()

    /** Makes the panel's actions; without it the panel shows the user only. */
    var actionCallback: AbstractActionFactory? = null

    private lateinit var actionsLayout: LinearLayout

    /** Registers the handlers that keep the panel up to date. */
    abstract fun bindEvents()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val padding = ViewUtils.dp(16).toInt()
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        root.gravity = Gravity.CENTER_HORIZONTAL
        root.setPadding(padding, padding, padding, padding)
        val user = arguments?.getSerializable("user") as? User
        val avatar = UserAvatarDraweeView(context)
        val size = ViewUtils.dp(72).toInt()
        root.addView(avatar, LinearLayout.LayoutParams(size, size))
        ImageLoader.loadAvatar(avatar, user, 72)
        val name = UserNameTextView(context)
        name.gravity = Gravity.CENTER
        name.textSize = 16f
        if (user != null) {
            name.setUser(user)
        }
        root.addView(name, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        actionsLayout = LinearLayout(context)
        actionsLayout.orientation = LinearLayout.VERTICAL
        root.addView(actionsLayout, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        return root
    }

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        super.onViewReady(view, savedInstanceState)
        bindEvents()
        updateSeats()
    }

    /** Lists again the actions the panel offers on its user. */
    fun updateSeats() {
        if (!::actionsLayout.isInitialized) return
        actionsLayout.removeAllViews()
        val factory = actionCallback ?: return
        val keys = if (factory.user.isSelf) SELF_ACTIONS else OTHER_USER_ACTIONS
        for (key in keys) {
            val action: ActionItem = factory.createAction(key) ?: continue
            val button = TextView(actionsLayout.context)
            val padding = ViewUtils.dp(12).toInt()
            button.setPadding(padding, padding, padding, padding)
            button.gravity = Gravity.CENTER
            button.textSize = 15f
            button.text = action.title
            button.setOnClickListener { action.onClick() }
            actionsLayout.addView(button, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
    }

    /** The user left the seat or the room: the panel closes. */
    fun leaveSeat() {
        dismissAllowingStateLoss()
    }

    /** Shows the errors of this panel's requests. */
    class DefaultEventHandler(private val fragment: BaseRoomFragment) : SimpleEventHandler() {

        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onEvent(event: ErrorMessageEvent) {
            if (event.isNotFromThisRequestTag(fragment.requestTag)) return
            if (event.message.isNotEmpty()) {
                ToastHelper.getInstance().show(event.message, true)
            }
        }
    }
}
