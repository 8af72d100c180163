/*
 * Shows a full-screen dialog for an opened red packet: the sender's avatar and name, a message
 * that may have its amount enlarged, and one action button. The button's label depends on the
 * packet's flag, and its state depends on whether the user is the current user. Callers go through
 * the companion show, which puts the user, packet id and packet model into the arguments.
 * onViewCreated then reads those arguments in initView and attaches click handlers in initBind. A
 * second show while a fragment is already attached under TAG is logged and ignored.
 */
package app.family.redpacket.dialog

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView

import androidx.emoji.widget.EmojiTextView
import androidx.fragment.app.FragmentManager

import com.normevo.aiyu.R
import com.obvovik.base.model.User
import com.obvovik.lanling.R.id as ViewIds
import com.obvovik.lanling.feature.family.fragment.redpacket.RedPacketOpenDialogFragmentInitBind1 as RedPacketOpenCloseClick
import com.obvovik.lanling.feature.family.fragment.redpacket.RedPacketOpenDialogFragmentInitBind3 as RedPacketOpenDetailClick
import com.obvovik.lanling.feature.family.fragment.redpacket.RedPacketOpenDialogFragmentInitBind2 as RedPacketOpenSendClick
import app.family.redpacket.dialog.RedPacketDialogFragment as RedPacketDialogConstants
import com.obvovik.lanling.feature.family.model.redpacket.RedPacketModel
import com.obvovik.lanling.log.AppLogClient
import com.obvovik.lanling.view.UserAvatarDraweeView

import app.base.dialog.BaseDialogFragment2
import app.image.ImageLoader
import app.util.log.LogEvent
import common.view.onClick

class RedPacketOpenDialogFragment : BaseDialogFragment2() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.DialogFullScreenDimStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.family_red_packet_open_dialog, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initView()
        initBind()
    }

    private fun initView() {
        // If either argument is missing or has another type, the method returns at once and every
        // view keeps its layout defaults.
        val user = arguments?.getSerializable("user") as? User ?: return
        val redPacketModel = arguments?.getSerializable("key_red_packet_info") as? RedPacketModel ?: return
        ImageLoader.loadAvatar(
                requireView().findViewById<UserAvatarDraweeView>(ViewIds.avatar),
                user,
                72,
                isCircle = true,
                borderWidth = 1,
                borderColorResId = R.color.red_packet_dialog_avatar_boarder
        )
        requireView().findViewById<EmojiTextView>(ViewIds.name).text = getString(R.string.family_red_packet_name_prefix, user.remark)
        // Flags 0 and 3 get the enlarged amount; every other flag shows the message unstyled.
        requireView().findViewById<TextView>(ViewIds.title).text = when (redPacketModel.flag) {
            0, 3 -> {
                val message = redPacketModel.message
                val number = redPacketModel.amount.toString()
                // Enlarge the amount inside the message
                val start = message.indexOf(number)
                SpannableString(message).apply {
                    // indexOf gives -1 when the message spells the amount another way, for example
                    // with a thousands separator, and then the plain text is shown with no span.
                    if (start >= 0) {
                        setSpan(RelativeSizeSpan(1.5f), start, start + number.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    }
                }
            }
            else -> {
                redPacketModel.message
            }
        }
        // Flag 4 hides the detail link entirely, and GONE also frees its space in the layout.
        requireView().findViewById<TextView>(ViewIds.detail_desc).visibility = if (redPacketModel.flag == 4) View.GONE else View.VISIBLE
        // For the current user the button is hidden with INVISIBLE, which keeps its space so the
        // layout doesn't shift, and it is disabled so it can't take clicks.
        requireView().findViewById<Button>(ViewIds.button).visibility = if (user.isSelf) View.INVISIBLE else View.VISIBLE
        requireView().findViewById<Button>(ViewIds.button).isEnabled = !user.isSelf
        // Flags 0 and 3 use the success label, flag 4 the not-member label, and any other flag the
        // send-red-packet label.
        requireView().findViewById<Button>(ViewIds.button).text = when (redPacketModel.flag) {
            0, 3 -> getString(R.string.family_red_packet_open_dialog_button_success)
            4 -> getString(R.string.family_red_packet_open_dialog_button_not_member)
            else -> getString(R.string.family_red_packet_open_dialog_button_send_red_packet)
        }
    }

    private fun initBind() {
        // Each click handler is built with this fragment, so it acts on this dialog instance.
        requireView().findViewById<ImageButton>(ViewIds.close).onClick(RedPacketOpenCloseClick(this))
        requireView().findViewById<Button>(ViewIds.button).onClick(RedPacketOpenSendClick(this))
        requireView().findViewById<TextView>(ViewIds.detail_desc).onClick(RedPacketOpenDetailClick(this))
    }

    companion object {
        val TAG = RedPacketOpenDialogFragment::class.java.simpleName!!

        fun show(fragmentManager: FragmentManager, user: User, redPacketModel: RedPacketModel, redPacketId: String) {
            // Checking the tag first keeps a second call from stacking another copy of the dialog
            // on the same manager.
            val dialog = fragmentManager.findFragmentByTag(TAG)
            if (dialog != null) {
                // Already showing: log the fragments involved instead of opening it twice
                val event = LogEvent("redPacketOpenDialogFragment")
                // The log records both this dialog and any fragment under the other red packet
                // dialog's TAG that is attached at that moment.
                event.put("openDialog", fragmentManager.findFragmentByTag(TAG))
                event.put("dialog", fragmentManager.findFragmentByTag(RedPacketDialogConstants.TAG))
                AppLogClient.instance.log(event)
                return
            }
            val modelBundle = Bundle().apply {
                putSerializable("user", user)
                putString("key_red_packet_id", redPacketId)
                putSerializable("key_red_packet_info", redPacketModel)
            }
            // Arguments are set before show, so initView can read them when the view is created.
            RedPacketOpenDialogFragment().apply { arguments = modelBundle }.also { it.show(fragmentManager, TAG) }
        }
    }
}
