/*
 * Shows an unopened red packet: the sender's avatar and name, and the title. It then listens on
 * the app event bus for the result of opening it. The open and close clicks go to two InitBind
 * handlers, both given this dialog. OpenReplyHandler keeps only events tagged with this dialog's
 * requestTag. When such an open reply arrives, this dialog closes and RedPacketOpenDialogFragment
 * opens in its place. When such an error arrives, the open button becomes tappable again. The
 * companion's show builds the argument bundle that the view code and the handler read back.
 */
package app.family.redpacket.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import app.base.dialog.BaseDialogFragment2
import app.image.ImageLoader
import com.normevo.aiyu.R as AppR
import com.obvovik.base.model.User
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.family.fragment.redpacket.RedPacketDialogFragmentInitBind1
import com.obvovik.lanling.feature.family.fragment.redpacket.RedPacketDialogFragmentInitBind2
import com.obvovik.lanling.view.UserAvatarDraweeView
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.event.ErrorMessageEvent
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.base.event.UserNameUpdateEvent
import com.obvovik.lanling.event.family.redpacket.OpenRedPacketEvent
import common.view.onClick
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * An unopened red packet (arguments "user" the sender, "title", "key_red_packet_id", "message_id", "from"): the
 * open button asks the server to open it, the close button closes the dialog.
 */
class RedPacketDialogFragment : BaseDialogFragment2() {

    /** Tags this dialog's open request. */
    val requestTag = Any()

    /** When the open request went out (ms), 0 before. */
    var startTime = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, AppR.style.DialogFullScreenDimStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(AppR.layout.family_red_packet_dialog, container, false)

    override fun onViewCreatedSafely(view: View, savedInstanceState: Bundle?) {
        // If the sender argument is missing or is not a User, the avatar and name stay as
        // inflated.
        val user = arguments?.getSerializable("user") as? User
        if (user != null) {
            // 72 is the size handed to the avatar loader; the name-update handler passes the same
            // value when it redraws the avatar.
            ImageLoader.loadAvatar(view.findViewById<UserAvatarDraweeView>(R.id.avatar), user, 72)
            view.findViewById<TextView>(R.id.name).text = user.name
        }
        view.findViewById<TextView>(R.id.title).text = arguments?.getString("title") ?: ""
        view.findViewById<View>(R.id.open_button).onClick(RedPacketDialogFragmentInitBind1(this))
        view.findViewById<View>(R.id.close).onClick(RedPacketDialogFragmentInitBind2(this))
        // The handler is bound only once the view exists, because each of its methods writes into
        // that view or dismisses the dialog.
        AppEventBus.bindContainerAndHandler(this, OpenReplyHandler(this))
    }

    /** The open request's reply: the opened packet's state replaces this dialog; a failure lets the button be tapped again. */
    internal class OpenReplyHandler(private val fragment: RedPacketDialogFragment) : SimpleEventHandler() {

        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onEvent(event: OpenRedPacketEvent) {
            // Every OpenRedPacketEvent on the bus arrives here; only one carrying this dialog's
            // requestTag is acted on.
            if (event.isNotFromThisRequestTag(fragment.requestTag)) {
                return
            }
            // The manager is taken before dismiss, so the opened-packet dialog can still be shown
            // through it after this one is gone.
            val manager = fragment.parentFragmentManager
            fragment.dismiss()
            // The packet id is carried over from this dialog's arguments, or an empty string if it
            // is absent.
            RedPacketOpenDialogFragment.show(manager, event.user, event.model, fragment.arguments?.getString("key_red_packet_id") ?: "")
        }

        /** A sender not met before came from the server: their name and avatar show. */
        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onEvent(event: UserNameUpdateEvent) {
            val view = fragment.view ?: return
            // Compared with == (User.equals) against the sender argument, so only an update for
            // this packet's sender redraws the avatar and name.
            if (event.user == fragment.arguments?.getSerializable("user")) {
                ImageLoader.loadAvatar(view.findViewById<UserAvatarDraweeView>(R.id.avatar), event.user, 72)
                view.findViewById<TextView>(R.id.name).text = event.user.name
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onEvent(event: ErrorMessageEvent) {
            if (event.isNotFromThisRequestTag(fragment.requestTag)) {
                return
            }
            // Makes the open button tappable again for a retry; if the view is already gone,
            // nothing happens.
            fragment.view?.findViewById<View>(R.id.open_button)?.isEnabled = true
        }
    }

    companion object {
        val TAG: String = RedPacketDialogFragment::class.java.simpleName

        /** Shows the unopened red packet [redPacketId] of message [messageId] from [user]. */
        fun show(fragmentManager: FragmentManager, messageId: String, user: User, title: String, redPacketId: String, from: String) {
            // These keys are the ones that onViewCreatedSafely and OpenReplyHandler read back:
            // "user", "title" and "key_red_packet_id".
            val bundle = Bundle().apply {
                putString("message_id", messageId)
                putSerializable("user", user)
                putString("title", title)
                putString("key_red_packet_id", redPacketId)
                putString("from", from)
            }
            RedPacketDialogFragment().apply { arguments = bundle }.show(fragmentManager, TAG)
        }
    }
}
