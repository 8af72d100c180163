/*
 * Builds a rating dialog whose reason checkboxes come from the video_call_evaluate_reasons string
 * array, and keeps the checked reasons in selectedEvaluations. Submit and cancel get listener
 * objects that hold this fragment. SubmitHandler is handed to AppEventBus with this fragment; when
 * a VideoCallEvaluateSubmitEvent carries this dialog's requestTag, it shows a thanks toast and
 * closes the dialog.
 */
package com.obvovik.lanling.feature.voicecall.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import app.base.dialog.BaseDialogFragment
import app.toast.ToastHelper
import com.normevo.aiyu.R
import com.obvovik.base.event.AppEventBus
import com.obvovik.lanling.event.videocall.VideoCallEvaluateSubmitEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * After a video call the caller rates it: stars and the reasons picked. Arguments: "user" (the peer) and "from".
 */
class VideoCallEvaluateDialogFragment : BaseDialogFragment() {

    companion object {
        const val TAG = "VideoCallEvaluateDialogFragment"
    }

    /**
     * A fresh object for each dialog, so a submit result meant for another dialog does not close
     * this one.
     */
    val requestTag = Any()
    /**
     * Holds one entry per checked box: added on check, removed on uncheck, in the order they were
     * checked.
     */
    val selectedEvaluations: MutableList<String> = ArrayList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.video_call_evaluate_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val reasons = view.findViewById<LinearLayout>(R.id.voice_call_evaluate_reason)
        // One checkbox is made per array entry, and each listener captures its own reason text.
        for (reason in resources.getStringArray(R.array.video_call_evaluate_reasons)) {
            val box = CheckBox(requireContext())
            box.text = reason
            box.setButtonDrawable(R.drawable.check_box_placeholder)
            box.setOnCheckedChangeListener { _, checked ->
                if (checked) selectedEvaluations.add(reason) else selectedEvaluations.remove(reason)
            }
            reasons.addView(box)
        }
        view.findViewById<View>(R.id.video_call_evaluate_submit).setOnClickListener(EvaluateSubmitClickListener(this))
        view.findViewById<View>(R.id.video_call_evaluate_cancel).setOnClickListener(EvaluateCancelClickListener(this))
        AppEventBus.bindContainerAndHandler(this, SubmitHandler(this))
    }

    /** The server took the rating: thanks, and the dialog closes. */
    class SubmitHandler(private val fragment: VideoCallEvaluateDialogFragment) {
        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onEvent(event: VideoCallEvaluateSubmitEvent) {
            // Submit events from other requests are ignored here.
            if (event.isNotFromThisRequestTag(fragment.requestTag)) return
            ToastHelper.getInstance().show(R.string.video_call_evaluate_thanks)
            // The result can arrive after the fragment's state is saved, and a plain dismiss would
            // throw then.
            fragment.dismissAllowingStateLoss()
        }
    }
}
