package app.conversation.main

import android.view.View

/** The reward tip's button: the user has read the tip, and the dialog closes. */
class RewardTipClickListener(private val dialog: RewardTipDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
    }
}
