/*
 * Shows recent contacts built locally from the conversation cache, with no network loader or
 * presenter. onViewReady registers the row view and sets a vertical linear layout and the adapter.
 * It then maps each conversation's peer uid to a cached user and fills the adapter once.
 */
package app.friend.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import app.cache.task.ConversationManager
import app.data.UserManager
import app.friend.item.FriendListItemView
import app.ui.list.ViewTypeAdapter
import com.normevo.aiyu.R
import com.obvovik.lanling.feature.friend.model.FriendItem
import kotlinx.android.synthetic.main.fragment_friend.*

class RecentContactsFragment : BaseFragment() {

    private val adapter = ViewTypeAdapter<FriendItem>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return layoutInflater.inflate(R.layout.fragment_friend, container, false)
    }

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        adapter.addHolderCreator(0, null, FriendListItemView::class.java, 20)
        recyclerview.layoutManager = LinearLayoutManager(activity)
        recyclerview.adapter = adapter
        val conversationManager = ConversationManager.getInstance()
        val contacts = conversationManager.conversations
            .map { UserManager.userTracker.getUser(it.toUid) }
            .filter { !it.isNobody }
        adapter.setItems(contacts.mapIndexed { index, user -> FriendItem(index, user) })
        adapter.notifyDataSetChanged()
    }
}
