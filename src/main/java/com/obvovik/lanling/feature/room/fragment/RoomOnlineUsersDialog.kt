/*
 * Shows a room's listeners in a six-column grid inside a dialog built in code. onCreateView builds
 * the title and the RecyclerView and keeps both in Binding. onViewReady binds
 * OnlineUsersEventHandler with this dialog and requests the online users under requestTag. The
 * answer, a RoomDownSetUsersEvent, reaches that handler, which can use the public viewBinding and
 * adapter to fill the dialog.
 */
package com.obvovik.lanling.feature.room.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.dialog.BaseDialogFragment
import app.config.ApiUrls
import app.room.ui.OnlineUsersEventHandler
import app.ui.list.PagedLoader
import app.ui.list.ViewTypeAdapter
import com.app.client.feature.room.holder.DownSeatHolder
import com.normevo.aiyu.R
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.room.RoomDownSetUsersEvent
import common.util.ViewUtils
import d.a.a.a.p0.message.UserItem

/** The users of a voice room (argument "key_room_id") who listen without a seat; tapping one opens their panel. */
class RoomOnlineUsersDialog : BaseDialogFragment() {

    companion object {
        val TAG: String = RoomOnlineUsersDialog::class.java.simpleName
    }

    /** The dialog's views: its title and the list of users. */
    class Binding(val root: LinearLayout, val title: TextView, val list: RecyclerView)

    /** The users shown; [loader] shows the data set last. */
    class OnlineUsersAdapter : ViewTypeAdapter<UserItem>() {
        /**
         * Passes the list straight to setItems.
         */
        fun setData(list: List<UserItem>) = setItems(list)

        /**
         * Nothing is fetched on demand: requestData only clears loading and redraws the data
         * already set.
         */
        val loader = object : PagedLoader<UserItem>() {
            override fun requestData() {
                loading = false
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Tags the online-users request sent by this dialog.
     */
    val requestTag = Any()

    val adapter = OnlineUsersAdapter()

    /**
     * Set at the end of onCreateView; reading it earlier throws.
     */
    lateinit var viewBinding: Binding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val padding = ViewUtils.dp(16).toInt()
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        root.setPadding(padding, padding, padding, padding)
        val title = TextView(context)
        title.gravity = Gravity.CENTER
        title.textSize = 16f
        // The title reads with a count of 0 until something rewrites it.
        title.text = getString(R.string.room_online_users_dialog_title, 0)
        root.addView(title, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        val list = RecyclerView(context)
        // Six per row: 13 users fill two full rows and one user on a third.
        list.layoutManager = GridLayoutManager(context, 6)
        // View type 0, so every cell uses DownSeatHolder.
        adapter.addHolderCreator(0, null, DownSeatHolder::class.java, 0)
        list.adapter = adapter
        root.addView(list, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        viewBinding = Binding(root, title, list)
        return root
    }

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        super.onViewReady(view, savedInstanceState)
        AppEventBus.bindContainerAndHandler(this, OnlineUsersEventHandler(this))
        val request = JsonEventRequest(requestTag, RoomDownSetUsersEvent::class.java)
        request.requestData.setRequestUrl(ApiUrls.ROOM_ONLINE_USERS)
        // Passes null when the argument is absent.
        request.requestData.addQueryData("roomId", arguments?.getString("key_room_id"))
        request.enqueue()
    }
}
