/*
 * Tab title for a MagicIndicator navigator that, while the pager scrolls, sets the superclass's
 * clip fraction and direction, redraws, and blends the text color between the two given colors.
 */
package com.obvovik.lanling.widget.tablayout

import android.annotation.SuppressLint
import android.content.Context
import com.google.android.material.animation.ArgbEvaluatorCompat
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView

@SuppressLint("ViewConstructor")
class BoardTabClipTitleView(val selectedTextColor: Int, val normalTextColor: Int, context: Context) : ClipPagerTitleView(context) {

    /**
     * Offset 0.3 gives a clip of 0.3 and a color 30% of the way from normal to selected; the swipe
     * flag goes straight into the clip direction.
     */
    override fun onEnter(position: Int, positionOffsetPixels: Int, positionOffset: Float, rightToLeft: Boolean) {
        this.mLeftToRight = rightToLeft
        mClipPercent = positionOffset
        invalidate()
        // 设置字体颜色的渐变
        val color = ArgbEvaluatorCompat.getInstance().evaluate(positionOffset, normalTextColor, selectedTextColor)
        setTextColor(color)
    }

    override fun onLeave(position: Int, positionOffsetPixels: Int, positionOffset: Float, leftToRight: Boolean) {
        this.mLeftToRight = !leftToRight
        // Mirrors onEnter with the direction flag inverted: offset 0.25 leaves a clip of 0.75 and
        // a color a quarter of the way back to normal.
        mClipPercent = 1f - positionOffset
        invalidate()
        // 设置字体颜色的渐变
        val color = ArgbEvaluatorCompat.getInstance().evaluate(positionOffset, selectedTextColor, normalTextColor)
        setTextColor(color)
    }
}
