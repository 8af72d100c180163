package com.obvovik.lanling.feature.generosity.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.base.dialog.BaseDialogFragment2
import com.normevo.aiyu.R
import com.obvovik.lanling.feature.generosity.GenerosityLevel

/**
 * Tells the user that giving gifts raised the generosity level: the new level of the "key_generosity_new_level"
 * argument (a GenerosityLevel), with a button that closes it.
 */
class GiveGiftDiamondsLevelUpDialogFragment : BaseDialogFragment2() {

    companion object {
        /** Nothing to load ahead: the dialog draws its level with plain views. */
        @JvmStatic
        fun prepare() {
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.give_gift_diamonds_level_up_dialog, container, false)

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        val level = arguments?.getSerializable("key_generosity_new_level") as? GenerosityLevel
        view.findViewById<TextView>(R.id.level).text = getString(R.string.generosity_level_up_level, level?.level ?: 0)
        view.findViewById<TextView>(R.id.desc).text = level?.desc
        view.findViewById<View>(R.id.confirm).setOnClickListener { dismissDialog() }
    }
}
