package com.obvovik.lanling.widget.tablayout

import android.content.Context
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.graphics.ColorUtils
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

/**
 * A tab title that grows to full size and takes the selected colour as its page comes in, and shrinks to the
 * minimum scale in the normal colour as it goes out; both follow the swipe.
 */
class ScaleTabLayoutTitleView(context: Context) : AppCompatTextView(context), IPagerTitleView {

    private var minScale = 0.75f
    private var normalColor = 0
    private var selectedColor = 0

    init {
        gravity = Gravity.CENTER
        setSingleLine()
    }

    fun setMinScale(minScale: Float) {
        this.minScale = minScale
    }

    fun setNormalColor(normalColor: Int) {
        this.normalColor = normalColor
    }

    fun setSelectedColor(selectedColor: Int) {
        this.selectedColor = selectedColor
    }

    override fun onSelected(index: Int, totalCount: Int) {
        setTextColor(selectedColor)
        setScale(1f)
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        setTextColor(normalColor)
        setScale(minScale)
    }

    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
        setTextColor(ColorUtils.blendARGB(selectedColor, normalColor, leavePercent))
        setScale(1f + (minScale - 1f) * leavePercent)
    }

    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
        setTextColor(ColorUtils.blendARGB(normalColor, selectedColor, enterPercent))
        setScale(minScale + (1f - minScale) * enterPercent)
    }

    private fun setScale(scale: Float) {
        scaleX = scale
        scaleY = scale
    }
}
