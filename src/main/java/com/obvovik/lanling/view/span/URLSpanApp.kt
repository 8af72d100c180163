package com.obvovik.lanling.view.span

import android.text.TextPaint
import android.view.View
import core.app.main.link.router.UrlRouter
import core.util.view.ext.ViewUtils

class URLSpanApp(url: String?, val spanColor: Int):LanLingURLSpan(url) {

    override fun onClick(widget: View) = UrlRouter.open(widget.context,url)

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        if (spanColor != 0) {
            ds.color = ViewUtils.getColor(spanColor)
        }
        ds.isUnderlineText = false
    }

}
