/*
 * Span that, when tapped, reads msg, chatId and mentionIds from its own url's query and posts them
 * as a UrlSpanChatUserAtEvent; it is drawn like the other spans.
 */
package com.obvovik.lanling.view.span

import android.net.Uri
import android.text.TextPaint
import android.view.View
import com.obvovik.lanling.event.chat.UrlSpanChatUserAtEvent
import common.util.ViewUtils

class URLSpanMsg(url: String, val spanColor: Int):LanLingURLSpan(url) {

    override fun onClick(widget: View) {
        val uri = Uri.parse(url)
        val msg = uri.getQueryParameter("msg")
        val id = uri.getQueryParameter("chatId")
        // mentionIds is optional: mentionIds=3,7 gives [3, 7], and a missing parameter gives null.
        val ids = uri.getQueryParameter("mentionIds")?.split(",")
        // Nothing is posted unless msg and chatId are both present and non-empty.
        if(msg.isNullOrEmpty() || id.isNullOrEmpty()){
            return
        }
        UrlSpanChatUserAtEvent(id,ids, msg).post()
    }


    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        if (spanColor != 0) {
            ds.color = ViewUtils.getColor(spanColor)
        }
        ds.isUnderlineText = false
    }

}
