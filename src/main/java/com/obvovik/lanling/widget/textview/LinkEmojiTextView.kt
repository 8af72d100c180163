/*
 * A QMUI link text view that also runs emoji2's EmojiTextViewHelper, so the transformation method,
 * all-caps and input filters pass through the helper. Link taps go through a listener that is set
 * only while the view is attached to a window. Web links go to UrlRouter, and mail and phone links
 * start an ACTION_SENDTO or ACTION_DIAL intent from the top activity. Each kind of link is ignored
 * unless enableClickForLink is true and the link text is non-empty.
 */
package com.obvovik.lanling.widget.textview

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.InputFilter
import android.text.TextUtils
import android.util.AttributeSet
import androidx.emoji2.viewsintegration.EmojiTextViewHelper
import app.support.ActivityHolder
import app.route.UrlRouter
import common.app.CollectionUtils
import com.qmuiteam.qmui.widget.textview.QMUILinkTextView

class LinkEmojiTextView : QMUILinkTextView {

    private val linkClickListener = LinkClickListener(this)
    /**
     * Guards the call to updateTransformationMethod in each constructor, so it runs once per
     * instance.
     */
    private var initialized = false

    var enableClickForLink = false

    private var cachedEmojiTextViewHelper: EmojiTextViewHelper? = null
    /**
     * The helper is created on first read and kept afterwards, so every caller shares one helper,
     * and the getter never returns null.
     */
    private val emojiTextViewHelper: EmojiTextViewHelper?
        get() {
            if (cachedEmojiTextViewHelper == null) {
                cachedEmojiTextViewHelper = EmojiTextViewHelper(this)
            }
            return cachedEmojiTextViewHelper
        }

    constructor(context: Context) : super(context) {
        if (!initialized) {
            initialized = true
            emojiTextViewHelper?.updateTransformationMethod()
        }
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        if (!initialized) {
            initialized = true
            emojiTextViewHelper?.updateTransformationMethod()
        }
    }

    /**
     * The listener is set before the superclass handles attach and cleared on detach, so a
     * detached view holds no click listener.
     */
    override fun onAttachedToWindow() {
        setOnLinkClickListener(linkClickListener)
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        setOnLinkClickListener(null)
        super.onDetachedFromWindow()
    }

    override fun setAllCaps(allCaps: Boolean) {
        super.setAllCaps(allCaps)
        emojiTextViewHelper?.setAllCaps(allCaps)
    }

    /**
     * The given filters go through the helper first, which may change the array before the
     * superclass stores it.
     */
    override fun setFilters(filters: Array<InputFilter>) {
        super.setFilters(emojiTextViewHelper?.getFilters(filters))
    }

    /**
     * enableClickForLink is read at tap time, so changing the flag takes effect on the next click.
     */
    private class LinkClickListener internal constructor(private val view: LinkEmojiTextView) : QMUILinkTextView.OnLinkClickListener {
        override fun onWebUrlLinkClick(url: String) {
            if (view.enableClickForLink && !TextUtils.isEmpty(url)) {
                UrlRouter.instance.open(view.context, url)
            }
        }

        override fun onMailLinkClick(mailAddress: String) {
            if (view.enableClickForLink && !TextUtils.isEmpty(mailAddress)) {
                val data = Uri.parse("mailto:$mailAddress")
                val intent = Intent(Intent.ACTION_SENDTO, data)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                if (CollectionUtils.canResolve(view.context, intent)) {
                    // canResolve checks the intent against the view's context. The intent then
                    // starts from the top activity, and nothing happens if there is none.
                    ActivityHolder.getTopActivity("App.getInstance()")?.startActivity(intent)
                }
            }
        }

        override fun onTelLinkClick(phoneNumber: String) {
            if (view.enableClickForLink && !TextUtils.isEmpty(phoneNumber)) {
                val data = Uri.parse("tel:$phoneNumber")
                val intent = Intent(Intent.ACTION_DIAL, data)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                if (CollectionUtils.canResolve(view.context, intent)) {
                    ActivityHolder.getTopActivity("App.getInstance()")?.startActivity(intent)
                }
            }
        }
    }
}
