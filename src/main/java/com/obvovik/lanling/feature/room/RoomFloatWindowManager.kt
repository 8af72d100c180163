/*
 * Lazily created singleton that removes the app-wide floating view, clearing its magnet listener
 * before removal so no click handler stays attached to it.
 */
package com.obvovik.lanling.feature.room

import com.imuxuan.floatingview.FloatingView

class RoomFloatWindowManager {

    companion object {
        val TAG = RoomFloatWindowManager::class.java.simpleName
        private val instance: Lazy<RoomFloatWindowManager> = lazy { RoomFloatWindowManager() }
        fun getInstance() = instance.value
    }

    fun destroyFloatView() {
        FloatingView.get().view?.setMagnetViewListener(null)
        FloatingView.get().remove()
    }
}
