/*
 * Emoji text view that shows a user's remark, limited to 10 characters, and refreshes itself when
 * a UserNameUpdateEvent carries the same uid. setUser stores the uid in a view tag, and onEvent
 * compares against it. The view is registered on AppEventBus only while attached, so renames
 * posted while it is detached are missed.
 */
package com.obvovik.lanling.view.text

import android.content.Context
import android.text.InputFilter
import android.text.TextUtils
import android.util.AttributeSet
import androidx.emoji.widget.EmojiTextView
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.event.UserNameUpdateEvent
import com.obvovik.base.model.User
import common.util.ViewUtils
import org.greenrobot.eventbus.Subscribe

class UserNameTextView : EmojiTextView {
    constructor(context: Context) : super(context) {
        initLengthFilter()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initLengthFilter()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        initLengthFilter()
    }

    private fun initLengthFilter() {
        // This replaces any filters set in XML, and it also cuts remarks longer than 10 characters
        // that are set through text.
        filters = arrayOf<InputFilter>(InputFilter.LengthFilter(10))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        AppEventBus.getInstance().register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        AppEventBus.getInstance().unregister(this)
    }

    @Subscribe
    fun onEvent(event: UserNameUpdateEvent) {
        // This holds the uid stored by setUser; before setUser runs it is null.
        val uid = ViewUtils.getTagById(this, 12) as String?
        if (TextUtils.equals(uid, event.user.uid)) {
            // Posted to the view because, under the default thread mode, the event arrives on the
            // poster's thread.
            post { this.text = event.user.remark }
        }
    }

    fun setUser(user: User) {
        text = user.remark
        // Remembers whose name is shown, so rename events can be matched
        ViewUtils.setTagById(this, 12, user.uid)
    }
}
