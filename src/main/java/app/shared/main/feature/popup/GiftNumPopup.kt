package app.shared.main.feature.popup

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

/**
 * A popup showing [contentView] next to an anchor view. With [Params.needAutoDismiss] it closes on a tap outside
 * and after a tap on its content (once the tap was handled).
 */
class GiftNumPopup private constructor(builder: Builder) {

    private val window = PopupWindow(builder.contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    init {
        if (builder.params.needAutoDismiss) {
            window.isFocusable = true
            window.isOutsideTouchable = true
            window.setBackgroundDrawable(ColorDrawable(0))
            window.setTouchInterceptor { _, event ->
                if (event.action == MotionEvent.ACTION_UP) {
                    builder.contentView.post { window.dismiss() }
                }
                false
            }
        }
    }

    /** Options of the popup. */
    class Params {
        /** Close on a tap outside and after a tap on the content. */
        var needAutoDismiss = false
    }

    /** Collects the content and the options, then [build]s the popup. */
    class Builder private constructor(val context: Context, val contentView: View) {
        val params = Params()

        fun build(): GiftNumPopup = GiftNumPopup(this)

        companion object {
            @JvmStatic
            fun create(context: Context, contentView: View): Builder = Builder(context, contentView)
        }
    }

    /**
     * Shows the popup at [anchor]: [vertGravity] 0 centred on it, 1 above, 2 below, 3 top edges aligned, 4 bottom
     * edges aligned; [horizGravity] 0 centred, 1 left of it, 2 right of it, 3 left edges aligned, 4 right edges
     * aligned.
     */
    fun showAtAnchorView(anchor: View, vertGravity: Int, horizGravity: Int) {
        val content = window.contentView
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val width = content.measuredWidth
        val height = content.measuredHeight
        val x = when (horizGravity) {
            1 -> -width
            2 -> anchor.width
            3 -> 0
            4 -> anchor.width - width
            else -> (anchor.width - width) / 2
        }
        // showAsDropDown places the popup below the anchor; the offset moves it from there.
        val y = when (vertGravity) {
            1 -> -(anchor.height + height)
            2 -> 0
            3 -> -anchor.height
            4 -> -height
            else -> -(anchor.height + height) / 2
        }
        window.showAsDropDown(anchor, x, y)
    }

    fun dismiss() {
        window.dismiss()
    }

    val isShowing: Boolean
        get() = window.isShowing
}
