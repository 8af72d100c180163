/*
 * Sets up the conversation tab's pager once the host fragment's layout is attached: it pads the
 * root layout below the notch height, binds an adapter holding one MessageFragment with the
 * message title, and requests a list reload. Construction needs the fragment's view, because
 * requireView throws without one.
 */
package app.conversation.main

import android.content.res.Resources
import android.widget.LinearLayout

import androidx.viewpager.widget.ViewPager

import com.normevo.aiyu.R
import com.obvovik.lanling.feature.conversation.data.ConversationListData

import app.storage.defaultStorage
import app.base.GiftPagerAdapter
import app.ui.binding.TabPagerBinding
import common.collection.CollectionUtils

class MainPagerController(
    val fragment: MainConversationFragment,
    viewBinding: TabPagerBinding
) {
    /**
     * Read and reset by the fragment's onVisible to limit reloads to once a minute.
     */
    var lastRefreshTime: Long = System.currentTimeMillis()

    init {
        val storage = defaultStorage()
        val resourceId =
            Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android")
        //顶部留出的高度，默认为状态栏高度
        val notchHeight = storage.getInt(
            "key_notch_height",
            if (resourceId > 0) Resources.getSystem().getDimensionPixelSize(
                resourceId
            ) else 0
        )
        val linearLayout = fragment.view?.findViewById<LinearLayout>(R.id.root_view)
        linearLayout?.setPaddingRelative(
            0, notchHeight + (if (fragment.view != null) fragment.view!!.paddingTop else 0), 0, 0
        )
        val list = CollectionUtils.asList(
            fragment.getString(R.string.main_conversation_fragment_title_message)
        )

        val fragmentList = CollectionUtils.asList(MessageFragment())

        //适配器和fragment的关联
        val giftPagerAdapter = GiftPagerAdapter(
            fragment.childFragmentManager, fragmentList, list
        )
        val viewPager = fragment.requireView().findViewById<ViewPager>(R.id.view_pager)
        viewPager.setAdapter(giftPagerAdapter)
        fragment.requireView().findViewById<ViewPager>(R.id.view_pager).setOffscreenPageLimit(
            fragmentList.size
        )
        ConversationListData.getInstance().requestMixList()
    }
}
