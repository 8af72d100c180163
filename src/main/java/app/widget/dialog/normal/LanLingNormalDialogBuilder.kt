package app.widget.dialog.normal

import com.obvovik.lanling.feature.view.weight.dialog.LanLingNormalDialog

/**
 * Builds a LanLingNormalDialog step by step, to be shown later: its text, its primary (confirm) and secondary
 * (cancel; empty leaves it out) buttons, whether it can be cancelled, and who hears the buttons.
 */
class LanLingNormalDialogBuilder {

    private var content: CharSequence = ""
    private var cancelable = true
    private var primaryText: CharSequence = ""
    private var secondaryText: CharSequence = ""
    private var listener: LanLingNormalDialog.Callback? = null

    fun setContent(content: CharSequence) = apply { this.content = content }

    fun setCancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }

    fun setPrimaryText(text: CharSequence) = apply { primaryText = text }

    fun setSecondaryText(text: CharSequence) = apply { secondaryText = text }

    fun setListener(listener: LanLingNormalDialog.Callback) = apply { this.listener = listener }

    /** The dialog, not shown yet. */
    fun build(): LanLingNormalDialog =
        LanLingNormalDialog.newInstance("", content, secondaryText, primaryText, listener).also {
            it.isCancelable = cancelable
        }
}
