/*
 * Inflates the video_call_profit_dialog layout and hands its close and confirm views each a
 * separate listener object that holds this fragment. The views are looked up in onViewCreated,
 * which runs after onCreateView has returned the inflated tree.
 */
package com.obvovik.lanling.feature.videocall.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.dialog.BaseDialogFragment
import com.normevo.aiyu.R

/** After a video call the receiver is told that the call's earnings went into her income. */
class VideoCallProfitBottomDialogFragment : BaseDialogFragment() {

    companion object {
        const val TAG = "VideoCallProfitBottomDialogFragment"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false: the dialog machinery attaches the returned view itself, so
        // attaching it here as well would add it twice.
        return inflater.inflate(R.layout.video_call_profit_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A layout without either id would throw here when the view is created, because the result
        // is used without a null check.
        view.findViewById<View>(R.id.video_call_profit_close).setOnClickListener(ProfitDismissFirstListener(this))
        view.findViewById<View>(R.id.video_call_profit_confirm).setOnClickListener(ProfitDismissSecondListener(this))
    }
}
