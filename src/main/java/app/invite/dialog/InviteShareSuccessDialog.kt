/*
 * Shows a dialog with the user's invite code, which is the uid from UserData, and offers two
 * actions through one ClickListener class whose index picks the action. Index 0 closes the dialog,
 * and index 1 copies the uid to the clipboard and shows a confirmation toast. The style is set in
 * onCreate and the layout is inflated in onCreateView. The text and listeners are then bound in
 * onViewCreated, where requireView() returns that inflated layout.
 */
package app.invite.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.base.dialog.BaseDialogFragment2
import app.data.UserData
import app.toast.ToastHelper
import common.util.ViewUtils
import com.normevo.aiyu.R
import com.obvovik.lanling.R.id

class InviteShareSuccessDialog : BaseDialogFragment2() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        dialog?.setCancelable(false)
        val tvCopyCode = requireView().findViewById<TextView>(R.id.tvCopyCode)
        // The shown code is the same uid that a tap on this text (index 1) copies, so the label
        // and the clipboard always agree.
        tvCopyCode.text = "我的邀请码：${UserData.getInstance().uid} (点击复制)"
        requireView().findViewById<Button>(R.id.negative_button).setOnClickListener(ClickListener(0, this))
        tvCopyCode.setOnClickListener(ClickListener(1, this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogFullScreenDimStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.invite_share_success_dialog, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * One listener class serves both views, and the index passed at construction decides which
     * branch onClick runs.
     */
    internal class ClickListener(
        private val index: Int,
        private val owner: InviteShareSuccessDialog
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            when (index) {
                0 -> owner.dismissDialog()
                1 -> {
                    // context is null once the fragment is detached, and in that case both the
                    // copy and the toast are skipped.
                    owner.context?.run {
                        ViewUtils.copyToClipboard(this, UserData.getInstance().uid)
                        ToastHelper.getInstance().show(R.string.invite_copy_success_toast)
                    }
                }
                else -> throw NullPointerException()
            }
        }
    }
}
