package com.obvovik.lanling.feature.accost.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import app.base.dialog.BaseDialogFragment2
import app.valrifen.controller.ValriFenController
import app.valrifen.dialog.ValriFenLaunchHandler
import com.normevo.aiyu.R
import com.obvovik.base.event.AppEventBus
import com.obvovik.lanling.R as LanlingR

/**
 * The video greeting: its start button ([LanlingR.id.checkRule]) asks the server for one user to call
 * ([ValriFenController.enqueueSingleRecommend]); [ValriFenLaunchHandler] starts the call. When the call screen
 * goes, the handler presses the button again, so the next user is called; hanging up from the call's confirm
 * dialog closes this dialog.
 */
class ValriFenLaunchDialog : BaseDialogFragment2() {

    companion object {
        val TAG: String = ValriFenLaunchDialog::class.java.simpleName
    }

    private val lock = Any()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogFullScreenDimStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.quick_accost_launch_dialog, container, false)

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        AppEventBus.bindContainerAndHandler(this, ValriFenLaunchHandler(this))
        view.findViewById<View>(LanlingR.id.close).setOnClickListener { dismissDialog() }
        view.findViewById<FrameLayout>(LanlingR.id.checkRule).setOnClickListener {
            ValriFenController.enqueueSingleRecommend(lock)
        }
    }
}
