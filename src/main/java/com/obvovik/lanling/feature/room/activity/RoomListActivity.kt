/*
 * Builds a tabbed pager that starts with one fixed page and grows once the room tags arrive.
 * titles and pages are parallel lists read by the adapter. The followed page is added first, so it
 * stays at index 0. The RoomTagsEvent handler appends one page per tag and notifies the adapter,
 * and TabLayout, set up with this pager, rebuilds its tabs from that change.
 */
package com.obvovik.lanling.feature.room.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import app.base.BaseActivity
import app.config.ApiUrls
import com.google.android.material.tabs.TabLayout
import com.normevo.aiyu.R
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.room.RoomTagsEvent
import com.obvovik.lanling.feature.room.fragment.AVRoomFollowSublistFragment
import com.obvovik.lanling.feature.room.fragment.AVRoomSublistFragment
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The voice-room list (Router.openRoomList, extra "from"): a "followed" page (AVRoomFollowSublistFragment) and
 * one page per room tag (AVRoomSublistFragment with the tag's name as argument "tag"), tags from the server.
 */
class RoomListActivity : BaseActivity() {

    private val requestTag = Any()
    /**
     * Must stay index-aligned with pages: entry i is the tab title of pages[i].
     */
    private val titles = ArrayList<String>()
    private val pages = ArrayList<Fragment>()

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setLightStatusBar()
        setContentView(R.layout.activity_room_list)
        initToolbar()
        title = getString(R.string.room_list_title)

        titles.add(getString(R.string.room_list_followed))
        pages.add(AVRoomFollowSublistFragment())

        val viewPager = findViewById<ViewPager>(R.id.view_pager)
        // With this behavior only the visible page reaches RESUMED; the others stop at STARTED.
        viewPager.adapter = object : FragmentPagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getItem(position: Int) = pages[position]
            override fun getCount() = pages.size
            override fun getPageTitle(position: Int) = titles[position]
        }
        findViewById<TabLayout>(R.id.tab_layout).setupWithViewPager(viewPager)

        AppEventBus.bindContainerAndHandler(this, object : SimpleEventHandler() {
            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: RoomTagsEvent) {
                // Skips tag lists requested by other screens.
                if (event.isNotFromThisRequestTag(requestTag)) {
                    return
                }
                // Tags are appended after the followed page, so tag i lands at position i+1: two
                // tags give three pages, at positions 0, 1 and 2.
                for (tag in event.getTags()) {
                    titles.add(tag.desc)
                    pages.add(AVRoomSublistFragment().apply {
                        arguments = Bundle().apply { putString("tag", tag.name) }
                    })
                }
                // Without this, neither the pager nor the tabs would pick up the added pages.
                viewPager.adapter?.notifyDataSetChanged()
            }
        })
        val request = JsonEventRequest(requestTag, RoomTagsEvent::class.java)
        request.requestData.setRequestUrl(ApiUrls.roomTags)
        // Until the answer arrives, only the followed tab is shown.
        request.enqueue()
    }
}
