/*
 * Shows a full-screen dimmed reward tip: a click on its button goes to RewardTipClickListener, and
 * tapping the dimmed root view closes it.
 */
package app.conversation.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.normevo.aiyu.R

import app.storage.userStorage
import app.base.dialog.BaseDialogFragment2
import common.util.ViewUtils

class RewardTipDialog : BaseDialogFragment2() {
    companion object {
        val TAG = RewardTipDialog::class.java.simpleName
    }

    override fun onDialogViewReady(view: View, savedInstanceState: Bundle?) {
        val findViewById = requireView().findViewById<ImageView>(R.id.button)
        ViewUtils.onClick(
            findViewById,
            RewardTipClickListener(this)
        )
        // The shown flag is written as soon as the view is ready, whether or not the button is
        // pressed; with no user storage nothing is saved.
        userStorage()?.putBoolean("key_has_show_reward_tip_dialog", true)
        //点击蒙层退出的逻辑：
        view?.setOnClickListener {
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate, before the dialog is created, so the full-screen dim theme applies
        // without a title bar.
        setStyle(STYLE_NO_TITLE, R.style.DialogFullScreenDimStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.main_chat_reward_tip_dialog, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
