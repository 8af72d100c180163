/*
 * Shows the full-screen dialog for sending a red packet and requests its prompt texts as soon as
 * its view exists. The fragment's lock object serves as the request tag. The request is created
 * with it, and RedPacketEventHandler checks every event against it, so only replies tied to this
 * dialog change its views. The handler is bound to the fragment through AppEventBus before the
 * request is sent.
 */
package app.family.redpacket.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton

import androidx.fragment.app.FragmentManager

import com.normevo.aiyu.R
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.R.id as ViewIds
import com.obvovik.lanling.event.family.redpacket.RedPacketBasicPromptEvent
import com.obvovik.lanling.feature.family.fragment.redpacket.RedPacketSendDialogFragmentInitBind1 as RedPacketSendCloseClick
import com.obvovik.lanling.feature.family.fragment.redpacket.RedPacketSendDialogFragmentInitBind2 as RedPacketSendSendClick

import app.base.dialog.BaseDialogFragment2
import app.config.ApiUrls
import common.view.onClick

class RedPacketSendDialogFragment : BaseDialogFragment2() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.DialogFullScreenDimStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.family_red_packet_send_dialog, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * A new plain object for each fragment instance, so no two dialog instances share a tag.
     */
    internal val lock = Any()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<ImageButton>(ViewIds.close).onClick(RedPacketSendCloseClick(this))
        requireView().findViewById<Button>(ViewIds.send_button).onClick(RedPacketSendSendClick(this))
        // Binding comes before enqueue, so the handler is in place before the request goes out.
        AppEventBus.bindContainerAndHandler(this, RedPacketEventHandler(this))
        // The request names RedPacketBasicPromptEvent as its event type; the handler's matching
        // subscriber then fills the input hints.
        val request = JsonEventRequest(lock, RedPacketBasicPromptEvent::class.java)
        request.requestData.setRequestUrl(ApiUrls.FAMILY_RED_PACKET_BASIC_PROMPT)
        request.enqueue()
    }

    companion object {
        val TAG = RedPacketSendDialogFragment::class.java.simpleName

        fun show(fragmentManager: FragmentManager, otherId: String, from: String) {
            val bundle = Bundle().apply {
                // The other id and origin are stored as string arguments for the dialog to read
                // later.
                putString("key_red_packet_other_id", otherId)
                putString("from", from)
            }
            RedPacketSendDialogFragment().apply { arguments = bundle }.also { it.show(fragmentManager, TAG) }
        }
    }
}
