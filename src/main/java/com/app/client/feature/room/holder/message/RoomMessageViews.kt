package com.app.client.feature.room.holder.message

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import common.util.ViewUtils

/** The look shared by the lines of a voice room's message list: white text on a rounded dark bubble. */
object RoomMessageViews {

    /** A message line: a wrapping bubble inside a full-width row. */
    fun createLine(inflater: LayoutInflater, parent: ViewGroup): FrameLayout {
        val row = FrameLayout(inflater.context)
        row.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val text = TextView(inflater.context)
        val padH = ViewUtils.dp(10).toInt()
        val padV = ViewUtils.dp(6).toInt()
        text.setPadding(padH, padV, padH, padV)
        text.setTextColor(Color.WHITE)
        text.textSize = 13f
        text.background = GradientDrawable().apply {
            cornerRadius = ViewUtils.dp(12)
            setColor(0x4D000000)
        }
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.setMargins(ViewUtils.dp(12).toInt(), padV / 2, ViewUtils.dp(48).toInt(), padV / 2)
        row.addView(text, params)
        return row
    }

    /** The bubble's text view of a line made by [createLine]. */
    fun textOf(line: android.view.View): TextView = (line as FrameLayout).getChildAt(0) as TextView
}
