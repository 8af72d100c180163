/*
 * Fades the profile toolbar and status bar from transparent to white as the nested scroll view
 * moves down, and swaps the toolbar's text and icon colors when the offset crosses
 * activity.screenRatio. Below that threshold the background alpha grows in proportion to the
 * vertical offset y. At or past the threshold the background is opaque white.
 * activity.animationFlag records which color set is showing, so each swap, including the status
 * bar style change, runs once per crossing rather than on every scroll event.
 */
package app.user.profile.view

import android.graphics.Color
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.emoji.widget.EmojiTextView
import com.normevo.aiyu.R as AppR
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.user.UserActivity
import app.statusbar.StatusBarUtils
import common.util.ViewUtils
import android.view.View

/**
 * 动态设置ToolBar的背景的和自动更换IconColor
 */
class ToolbarScrollListener(private val activity: UserActivity) : NestedScrollView.OnScrollChangeListener {
    override fun onScrollChange(view: NestedScrollView, x: Int, y: Int, oldX: Int, oldY: Int) {
        val distanceFromTop = y.toFloat()
        when {
            distanceFromTop < activity.screenRatio -> {
                // Alpha grows linearly with the offset. With screenRatio 600 and y 150, alpha is
                // 150 / 600 * 255 = 63.75, truncated to 63.
                val alpha = distanceFromTop / activity.screenRatio * 255
                val argbColor = Color.argb(alpha.toInt(), 255, 255, 255)
                activity.findViewById<ConstraintLayout>(R.id.toolbar).setBackgroundColor(argbColor)
                activity.findViewById<View>(R.id.status_bar).setBackgroundColor(argbColor)
            }
            // At or past the threshold the background is set to solid white.
            distanceFromTop >= activity.screenRatio -> {
                activity.findViewById<ConstraintLayout>(R.id.toolbar).setBackgroundColor(ViewUtils.getColor(AppR.color.cpColorWhite))
                activity.findViewById<View>(R.id.status_bar).setBackgroundColor(ViewUtils.getColor(AppR.color.cpColorWhite))
            }
        }
        // A true flag means the above-threshold set is showing. Scrolling back below the threshold
        // switches to colorPrimary text, dark icons and a light status bar once, then clears the
        // flag.
        if (distanceFromTop < activity.screenRatio && activity.animationFlag) {
            activity.findViewById<EmojiTextView>(R.id.toolbar_title).setTextColor(ViewUtils.getColor(AppR.color.colorPrimary))
            activity.findViewById<ImageButton>(R.id.toolbar_more).setImageResource(AppR.drawable.icon_toolbar_action_more_dark)
            activity.findViewById<TextView>(R.id.toolbar_edit).setTextColor(ViewUtils.getColor(AppR.color.colorPrimary))
            activity.findViewById<ImageButton>(R.id.toolbar_back).setImageResource(AppR.drawable.icon_toolbar_action_back_dark)
            activity.animationFlag = false
            activity.setLightStatusBar()
        } else if (distanceFromTop >= activity.screenRatio && !activity.animationFlag) {
            activity.findViewById<EmojiTextView>(R.id.toolbar_title).setTextColor(ViewUtils.getColor(AppR.color.colorOnPrimary))
            activity.findViewById<ImageButton>(R.id.toolbar_more).setImageResource(AppR.drawable.icon_toolbar_action_more)
            activity.findViewById<TextView>(R.id.toolbar_edit).setTextColor(ViewUtils.getColor(AppR.color.colorOnPrimary))
            activity.findViewById<ImageButton>(R.id.toolbar_back).setImageResource(AppR.drawable.icon_toolbar_action_back_light)
            activity.animationFlag = true
            activity.setDarkStatusBar()
        }
    }
}
