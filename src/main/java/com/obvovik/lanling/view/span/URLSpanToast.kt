/*
 * Span that, when tapped, shows the toast query parameter of its url through ToastHelper; it is
 * drawn like the other spans.
 */
package com.obvovik.lanling.view.span

import android.net.Uri
import android.text.TextPaint
import android.view.View
import app.toast.ToastHelper
import common.util.ViewUtils

class URLSpanToast(url: String, val spanColor: Int):LanLingURLSpan(url) {

    override fun onClick(widget: View) {
        val uri = Uri.parse(url)
        // A missing toast parameter does nothing, while an empty one is still shown.
        val message = uri.getQueryParameter("toast") ?: return
        ToastHelper.getInstance().show(message, true)
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        if (spanColor != 0) {
            ds.color = ViewUtils.getColor(spanColor)
        }
        ds.isUnderlineText = false
    }
}
