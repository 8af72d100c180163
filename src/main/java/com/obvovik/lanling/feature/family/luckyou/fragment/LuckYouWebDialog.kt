package com.obvovik.lanling.feature.family.luckyou.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import app.base.dialog.BaseDialogFragment2

/**
 * A page of the lucky draw shown over the room: "key_url" is the page, "key_type" which one (1 rank list,
 * 2 award record, 3 award pool, 4 rules).
 */
class LuckYouWebDialog : BaseDialogFragment2() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        WebView(inflater.context)

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        (view as WebView).loadUrl(arguments?.getString("key_url").orEmpty())
    }

    companion object {
        @JvmField
        val TAG: String = LuckYouWebDialog::class.java.simpleName

        /** The dialog showing [url], page kind [type]. */
        fun newInstance(url: String, type: Int): LuckYouWebDialog {
            val dialog = LuckYouWebDialog()
            dialog.arguments = Bundle().apply {
                putString("key_url", url)
                putInt("key_type", type)
            }
            return dialog
        }
    }
}
