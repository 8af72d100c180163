package com.obvovik.lanling.feature.friend.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.base.BaseActivity
import app.config.ApiUrls
import app.toast.ToastHelper
import app.friend.ui.FansFragment
import app.friend.ui.FriendListFragment
import app.friend.ui.SubscribeFragment
import com.normevo.aiyu.R
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.family.FamilyInviteEvent
import com.obvovik.lanling.event.friend.FansOrFriendSelectEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The user's relations: friends, follows and fans, one tab each. The "index" extra (Router.openFriendList) picks
 * the tab shown first (0 friends, 1 follows, 2 fans). In select mode ("key_friends_select_mode", from a family's
 * "invite friends") the screen picks friends to invite to the family named by "key_family_id": a row's click
 * (FansOrFriendSelectEvent) marks or unmarks the friend, the toolbar's invite button sends the invitation.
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

    /** The uids of the friends marked in select mode. */
    val selected = LinkedHashSet<String>()

    private val requestTag: Any = Any()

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
        val confirm = findViewById<TextView>(R.id.toolbar_confirm)
        confirm.visibility = if (selectMode) View.VISIBLE else View.GONE
        confirm.setOnClickListener { invite() }
        AppEventBus.bindContainerAndHandler(this, object : SimpleEventHandler() {
            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: FansOrFriendSelectEvent) {
                val uid = event.item.user.uid
                if (!selected.remove(uid)) {
                    selected.add(uid)
                }
            }

            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: FamilyInviteEvent) {
                if (event.isNotFromThisRequestTag(requestTag)) {
                    return
                }
                if (event.result) {
                    ToastHelper.getInstance().show("邀请消息发送成功！", true)
                    finish()
                } else {
                    ToastHelper.getInstance().show("邀请好友失败!", true)
                }
            }
        })
        // Select mode picks among friends only
        selectTab(if (selectMode) 0 else intent.getIntExtra("index", 0).coerceIn(0, tabIds.size - 1))
    }

    /** Sends the invitation to the marked friends. */
    private fun invite() {
        val request = JsonEventRequest(requestTag, FamilyInviteEvent::class.java).setPostEventWhenFail(true)
        request.requestData.setRequestUrl(ApiUrls.FAMILY_INVITE)
        request.requestData.addQueryData("familyId", familyId ?: "")
        request.requestData.addQueryData("uids", selected.joinToString(","))
        request.enqueue()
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
