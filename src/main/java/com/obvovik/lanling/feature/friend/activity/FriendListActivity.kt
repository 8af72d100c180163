package com.obvovik.lanling.feature.friend.activity

import android.os.Bundle
import android.widget.TextView
import app.base.BaseActivity
import app.friend.ui.FansFragment
import app.friend.ui.FriendListFragment
import app.friend.ui.SubscribeFragment
import com.normevo.aiyu.R

/**
 * The user's relations: friends, follows and fans, one tab each. The "index" extra (Router.openFriendList) picks
 * the tab shown first (0 friends, 1 follows, 2 fans). In select mode ("key_friends_select_mode", from a family's
 * "invite friends") the screen picks friends to invite to the family named by "key_family_id".
 */
class FriendListActivity : BaseActivity() {

    /** The tab shown: 0 friends, 1 follows, 2 fans. */
    var selectedIndex = 0
        private set

    /** True when friends are being picked to invite to [familyId]. */
    var selectMode = false
        private set

    var familyId: String? = null
        private set

    private val tabIds = intArrayOf(R.id.friend_tab_friend, R.id.friend_tab_follow, R.id.friend_tab_fans)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_friend_list)
        initToolbar()
        selectMode = intent.getBooleanExtra("key_friends_select_mode", false)
        familyId = intent.getStringExtra("key_family_id")
        title = getString(if (selectMode) R.string.friend_list_select_title else R.string.friend_list_title)
        tabIds.forEachIndexed { index, id ->
            findViewById<TextView>(id).setOnClickListener { selectTab(index) }
        }
        // Select mode picks among friends only
        selectTab(if (selectMode) 0 else intent.getIntExtra("index", 0).coerceIn(0, tabIds.size - 1))
    }

    /** Shows tab [index] as selected. */
    fun selectTab(index: Int) {
        selectedIndex = index
        tabIds.forEachIndexed { i, id -> findViewById<TextView>(id).isSelected = i == index }
        // The tab's list: friends, follows or fans
        val fragment = when (index) {
            1 -> SubscribeFragment()
            2 -> FansFragment()
            else -> FriendListFragment()
        }
        supportFragmentManager.beginTransaction().replace(R.id.friend_list_container, fragment).commit()
    }
}
