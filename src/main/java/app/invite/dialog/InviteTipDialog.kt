/*
 * Builds the tip dialog in three steps of the fragment's life: onCreate picks the untitled, dimmed
 * full-screen style, onCreateView inflates the tip layout, and onViewReady fills its content view
 * from the arguments.
 */
package app.invite.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.base.dialog.BaseDialogFragment2
import com.normevo.aiyu.R

/** The invite-back page's tip: the text of argument "key_invite_tips". */
class InviteTipDialog : BaseDialogFragment2() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here, before the dialog itself is created, or it has no effect.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogFullScreenDimStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.invite_tip_dialog, container, false)

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        // With no arguments or no such key, the text is set to null and the view shows nothing.
        view.findViewById<TextView>(R.id.content).text = arguments?.getString("key_invite_tips")
    }
}
