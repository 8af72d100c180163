/*
 * Swipe-to-refresh listener that, on each pull gesture, asks the sublist fragment's mAVRoomData to
 * refresh.
 */
package app.room.ui

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.obvovik.lanling.feature.room.fragment.AVRoomSublistFragment

class SublistRefreshListener(val fragment: AVRoomSublistFragment) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        fragment.mAVRoomData.refresh()
    }
}
