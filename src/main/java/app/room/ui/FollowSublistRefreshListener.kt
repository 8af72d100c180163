/*
 * Swipe-to-refresh listener that, on each pull gesture, asks the follow sublist fragment's
 * mAVRoomData to refresh.
 */
package app.room.ui

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.obvovik.lanling.feature.room.fragment.AVRoomFollowSublistFragment

class FollowSublistRefreshListener(val fragment: AVRoomFollowSublistFragment) :
    SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        fragment.mAVRoomData.refresh()
    }
}
