/*
 * Shows the outcome of a withdrawal. The title, icon and message are chosen from a type string:
 * "success", "fail" or "apply_success". The constructor stores the type in the fragment arguments,
 * and onViewCreated reads it back through dialogType to fill the views. Its one button calls
 * dismissDialog, which is how callers such as InviteWithdrawInfoEventHandler learn that the dialog
 * was closed.
 */
package app.invite.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.emoji.widget.EmojiTextView
import androidx.fragment.app.DialogFragment
import app.base.dialog.BaseDialogFragment2
import com.normevo.aiyu.R
import com.obvovik.lanling.R.id

/**
 * dialogType defaults to "success", so building the dialog with no argument shows the success
 * content.
 */
class InviteWithdrawResultDialog(dialogType: String = "success") : BaseDialogFragment2() {
    init {
        arguments = Bundle().apply { putString("dialogType", dialogType) }
    }

    /** Read from the arguments, so a dialog the framework rebuilds keeps its type. */
    private val dialogType get() = requireArguments().getString("dialogType")

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        dialog?.setCancelable(false)
        // Any other type, including a null from missing arguments, matches no branch and leaves
        // the layout's own title, icon and text.
        when (dialogType) {
            "success" -> {
                requireView().findViewById<TextView>(R.id.title).text = "提现成功"
                requireView().findViewById<ImageView>(R.id.ivHint).setImageResource(R.drawable.ic_invite_withdraw_success)
                requireView().findViewById<EmojiTextView>(R.id.content).text = "提现成功，请到支付宝查收"
            }
            "fail" -> {
                requireView().findViewById<TextView>(R.id.title).text = "提现失败"
                requireView().findViewById<ImageView>(R.id.ivHint).setImageResource(R.drawable.ic_invite_withdraw_fail)
                requireView().findViewById<EmojiTextView>(R.id.content).text = "请检查姓名及支付宝账号\n是否填写正确"
            }
            "apply_success" -> {
                requireView().findViewById<TextView>(R.id.title).text = "申请成功"
                // The apply case has no icon, so the image view is removed from the layout instead
                // of being left blank.
                requireView().findViewById<ImageView>(R.id.ivHint).visibility = View.GONE
                requireView().findViewById<EmojiTextView>(R.id.content).text = "提现成功，预计3-5个工作日内审核到账，请留意支付宝查收"
            }
        }
        requireView().findViewById<Button>(R.id.negative_button).setOnClickListener { dismissDialog() }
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
        return inflater.inflate(R.layout.invite_withdraw_result_dialog, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
