/*
 * Shows a pull-to-refresh room list backed by a RoomListRequest. onViewReady creates the request,
 * wires the swipe layout to FollowSublistRefreshListener and binds a RoomListViewDataController
 * that joins the request to the recycler view and the empty text. The list reloads each time the
 * fragment becomes visible, and destroying the view resets the paging state.
 */
package com.obvovik.lanling.feature.room.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseFragment
import app.ui.binding.SubListFragmentBinding
import app.room.control.RoomListViewDataController
import app.room.request.RoomListRequest
import app.room.ui.FollowSublistRefreshListener

class AVRoomFollowSublistFragment: BaseFragment() {
    private lateinit var listController: RoomListViewDataController
    lateinit var mAVRoomData: RoomListRequest
    /**
     * The binding is inflated once, on first access, and kept for the fragment's lifetime, so
     * later onCreateView calls return the same root view.
     */
    private val viewBindingLazy = lazy { SubListFragmentBinding.inflate(layoutInflater) }
    private val viewBinding: SubListFragmentBinding by viewBindingLazy

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return viewBinding.root
    }
    private val lock = Object()

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        mAVRoomData = RoomListRequest(lock)
        viewBinding.swipeRefresh.setOnRefreshListener(FollowSublistRefreshListener(this))

        listController = RoomListViewDataController.create(context, mAVRoomData, viewBinding.swipeRefresh, viewBinding.recyclerView, viewBinding.emptyText)
        listController.bind()
    }

    override fun onVisible() {
        super.onVisible()
        // mAVRoomData is assigned in onViewReady, so this relies on onViewReady having run first.
        mAVRoomData.refresh()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the cursor and the items means a recreated view starts again from offset 0 with
        // no cached rows.
        mAVRoomData.pageInfo.apply {
            hasNext = false
            offset = 0
            lastObjectId = null
            items.clear()
        }
    }
    override fun onStop() {
        super.onStop()
        viewBinding.swipeRefresh.isRefreshing = false
    }
}
