/*
 * Shows the goddess level dialog: onCreateView inflates its layout, then onViewReady fills in the
 * level text and makes the OK button dismiss the dialog.
 */
package com.obvovik.lanling.feature.goddess.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.base.dialog.BaseDialogFragment2
import com.normevo.aiyu.R

/** Tells the user her goddess level changed: the level of the "key_goddess_level" argument, and an OK button. */
class LanLingGoddessLevelDialog : BaseDialogFragment2() {

    companion object {
        val TAG: String = LanLingGoddessLevelDialog::class.java.simpleName
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_goddess_level, container, false)

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        // A missing argument becomes an empty string, so the formatted text still shows, just
        // without a level.
        val level = arguments?.getString("key_goddess_level") ?: ""
        view.findViewById<TextView>(R.id.goddess_level).text = getString(R.string.goddess_level_text, level)
        view.findViewById<TextView>(R.id.goddess_level_ok).setOnClickListener { dismissDialog() }
    }
}
