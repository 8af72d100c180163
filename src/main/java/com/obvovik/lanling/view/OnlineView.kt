package com.obvovik.lanling.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import app.fate.recommend.model.OnlineInfo

/**
 * Shows a user's presence text; green while online, grey otherwise, hidden when there is nothing to show.
 */
class OnlineView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    fun setOnlineInfo(onlineInfo: OnlineInfo) {
        text = onlineInfo.desc
        setTextColor(if (onlineInfo.online) Color.parseColor("#FF2DB84D") else Color.parseColor("#FF999999"))
        visibility = if (onlineInfo.desc.isEmpty()) View.GONE else View.VISIBLE
    }
}
