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
import app.ui.list.ViewTypeAdapter
import com.app.client.feature.room.holder.DownSeatHolder
import com.normevo.aiyu.R
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.room.RoomDownSetUsersEvent
import common.util.ViewUtils
import d.a.a.a.p0.message.UserItem
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/** The users of a voice room (argument "key_room_id") who listen without a seat; tapping one opens their panel. */
class RoomOnlineUsersDialog : BaseDialogFragment() {

    companion object {
        val TAG: String = RoomOnlineUsersDialog::class.java.simpleName
    }

    val requestTag = Any()

    private val adapter = ViewTypeAdapter<UserItem>()

    private lateinit var title: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val padding = ViewUtils.dp(16).toInt()
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        root.setPadding(padding, padding, padding, padding)
        title = TextView(context)
        title.gravity = Gravity.CENTER
        title.textSize = 16f
        title.text = getString(R.string.room_online_users_dialog_title, 0)
        root.addView(title, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        val list = RecyclerView(context)
        list.layoutManager = GridLayoutManager(context, 6)
        adapter.addHolderCreator(0, null, DownSeatHolder::class.java, 0)
        list.adapter = adapter
        root.addView(list, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        return root
    }

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        super.onViewReady(view, savedInstanceState)
        AppEventBus.bindContainerAndHandler(this, object : SimpleEventHandler() {
            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: RoomDownSetUsersEvent) {
                if (event.isNotFromThisRequestTag(requestTag)) return
                title.text = getString(R.string.room_online_users_dialog_title, event.list.size)
                adapter.setItems(event.list)
                adapter.notifyDataSetChanged()
            }
        })
        val request = JsonEventRequest(requestTag, RoomDownSetUsersEvent::class.java)
        request.requestData.setRequestUrl(ApiUrls.ROOM_ONLINE_USERS)
        request.requestData.addQueryData("roomId", arguments?.getString("key_room_id"))
        request.enqueue()
    }
}
