/*
 * Link span with the same drawing as URLSpanApp, built on the platform URLSpan with a non-null
 * url, so taps go to UrlRouter instead of the default view intent.
 */
package com.obvovik.lanling.view.span

import android.text.TextPaint
import android.text.style.URLSpan
import android.view.View
import app.route.UrlRouter
import common.util.ViewUtils

class URLSpanDefault(url: String, val spanColor: Int): URLSpan(url) {

    override fun onClick(widget: View) {
        UrlRouter.instance.open(widget.context, url)
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        if (spanColor != 0) {
            ds.color = ViewUtils.getColor(spanColor)
        }
        // Must come after super, which turns the underline on.
        ds.isUnderlineText = false
    }
}
