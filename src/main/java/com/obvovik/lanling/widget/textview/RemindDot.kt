/*
 * Badge-style text view whose constructor fixes a 12-unit text size, the on-secondary text color,
 * a minimum width, horizontal padding and the count background, so both constructors style it
 * alike.
 */
package com.obvovik.lanling.widget.textview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.normevo.aiyu.R

class RemindDot : AppCompatTextView {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setTextSize(12f)
        setTextColor(ContextCompat.getColor(this.context, R.color.colorOnSecondary))
        minWidth = resources.getDimensionPixelSize(R.dimen.dimension3)
        // One dimension serves as both left and right padding, while top and bottom padding stay
        // zero.
        resources.getDimensionPixelSize(R.dimen.dimension1).apply {
            setPadding(this, 0, this, 0)
        }
        background = this.context.getDrawable(R.drawable.msg_count_shape)
    }
}
