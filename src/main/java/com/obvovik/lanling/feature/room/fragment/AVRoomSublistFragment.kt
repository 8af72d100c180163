/*
 * Shows one tagged room list. onViewReady builds a TaggedRoomListRequest from the "tag" string in
 * the fragment arguments, hooks SublistRefreshListener to the swipe layout and binds a
 * RoomListViewDataController to the recycler view and the empty text. The list is refreshed
 * whenever the fragment becomes visible, and its paging state is cleared when the view is
 * destroyed.
 */
package com.obvovik.lanling.feature.room.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseFragment
import app.ui.binding.SubListFragmentBinding
import app.room.control.RoomListViewDataController
import app.room.request.TaggedRoomListRequest
import app.room.ui.SublistRefreshListener

class AVRoomSublistFragment: BaseFragment() {

    private lateinit var listController: RoomListViewDataController
    lateinit var mAVRoomData: TaggedRoomListRequest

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

        // mAVRoomData is assigned only when a "tag" argument is present, and the lines below read
        // it, so callers must pass one.
        arguments?.getString("tag")?.apply {
            mAVRoomData = TaggedRoomListRequest(lock, this)
        }

        viewBinding.swipeRefresh.setOnRefreshListener(SublistRefreshListener(this))

        listController = RoomListViewDataController.create(context, mAVRoomData, viewBinding.swipeRefresh, viewBinding.recyclerView, viewBinding.emptyText)
        listController.bind()
    }

    override fun onVisible() {
        super.onVisible()
        mAVRoomData.refresh()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Resetting hasNext, offset, lastObjectId and items makes the next view begin from the
        // first page.
        mAVRoomData.pageInfo.apply {
            hasNext = false
            offset = 0
            lastObjectId = null
            items.clear()
        }
    }
    override fun onStop() {
        super.onStop()
        // Stops the refresh spinner so that a refresh still in progress does not leave it showing.
        viewBinding.swipeRefresh.isRefreshing = false
    }
}
