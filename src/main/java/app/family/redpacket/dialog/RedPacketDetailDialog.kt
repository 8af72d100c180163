package app.family.redpacket.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.dialog.BaseDialogFragment2
import com.normevo.aiyu.R as AppR
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.family.fragment.redpacket.RedPacketDetailDialogInitBind1
import common.view.onClick

/** The details of the red packet named by the "key_red_packet_id" argument; the close button closes it. */
class RedPacketDetailDialog : BaseDialogFragment2() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, AppR.style.DialogFullScreenDimStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(AppR.layout.family_red_packet_detail_dialog, container, false)

    override fun onViewCreatedSafely(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.close).onClick(RedPacketDetailDialogInitBind1(this))
    }

    companion object {
        val TAG: String = RedPacketDetailDialog::class.java.simpleName
    }
}
