package com.obvovik.lanling.feature.voicecall

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Chronometer
import android.widget.FrameLayout

/**
 * The small call timer that floats over the screens while a voice call goes on. [show] puts it on an activity,
 * counting from the call's start (a SystemClock.elapsedRealtime base); it stays hidden until asked to be visible.
 */
class CallFloatWindowManager private constructor() {

    companion object {
        private val shared: CallFloatWindowManager by lazy { CallFloatWindowManager() }

        @JvmStatic
        fun getInstance(): CallFloatWindowManager = shared
    }

    private var floatView: Chronometer? = null

    /** The base of the call's timer, as last given to [show]. */
    var base: Long = 0
        private set

    /** Puts the timer on [activity], counting from [base]; it shows only when [visible]. */
    fun show(activity: Activity, base: Long, visible: Boolean) {
        this.base = base
        dismiss()
        val chronometer = Chronometer(activity)
        chronometer.base = base
        chronometer.setBackgroundColor(0xCC2B2B3A.toInt())
        chronometer.setTextColor(0xFFFFFFFF.toInt())
        chronometer.setPadding(24, 12, 24, 12)
        chronometer.visibility = if (visible) View.VISIBLE else View.GONE
        chronometer.start()
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        content.addView(
            chronometer,
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.END or Gravity.CENTER_VERTICAL
            )
        )
        floatView = chronometer
    }

    /** Takes the timer away. */
    fun dismiss() {
        floatView?.let {
            it.stop()
            (it.parent as? ViewGroup)?.removeView(it)
        }
        floatView = null
    }
}
