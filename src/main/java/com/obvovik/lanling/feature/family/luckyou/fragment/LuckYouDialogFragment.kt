/*
 * Shows the lucky draw panel as a dialog whose whole view is one centred, padded title.
 * newInstance is how it is built: it stores where the panel was opened from and the room id as the
 * fragment's arguments.
 */
package com.obvovik.lanling.feature.family.luckyou.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.base.dialog.BaseDialogFragment
import com.normevo.aiyu.R
import common.util.ViewUtils

/** The lucky draw panel of a voice room or family ("from" says which, "room_id" which room). */
class LuckYouDialogFragment : BaseDialogFragment() {

    companion object {
        val TAG: String = LuckYouDialogFragment::class.java.simpleName

        /**
         * Both values go into the arguments Bundle, which Android keeps when it recreates the
         * fragment.
         */
        fun newInstance(from: String, roomId: String): LuckYouDialogFragment {
            val dialog = LuckYouDialogFragment()
            dialog.arguments = Bundle().apply {
                putString("from", from)
                putString("room_id", roomId)
            }
            return dialog
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val title = TextView(inflater.context)
        // The same padding, ViewUtils.dp(24) truncated to Int, is set on all four sides.
        val padding = ViewUtils.dp(24).toInt()
        title.setPadding(padding, padding, padding, padding)
        title.gravity = Gravity.CENTER
        title.textSize = 16f
        title.setText(R.string.luck_you_dialog_title)
        return title
    }
}
