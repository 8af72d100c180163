/*
 * Lists a room's users as MemberItem rows and lets the user choose several gift receivers. The
 * online-users request, tagged with requestTag, answers as a RoomDownSetUsersEvent that sets the
 * rows. A GiftReceiverItemChosenEvent only makes the list redraw and the count refresh. Selection
 * lives on the MemberItem objects in the adapter, so the confirm label and the confirm click both
 * read the selected flags from there.
 */
package com.obvovik.lanling.feature.room.activity

import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseActivity
import app.config.ApiUrls
import app.ui.list.ViewTypeAdapter
import chat.member.GiftReceiverItemHolder
import com.normevo.aiyu.R
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.chatroom.gift.GiftReceiverItemChosenEvent
import com.obvovik.lanling.event.chatroom.gift.GiftReceiversChosenEvent
import com.obvovik.lanling.event.room.RoomDownSetUsersEvent
import com.obvovik.lanling.feature.chatroom.model.MemberItem
import common.util.ViewUtils
import `in`.srain.cube.request.JsonData
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Picks the receivers of a voice room gift (extra "key_room_id"): the room's users are listed, a tap ticks or
 * unticks one, and confirming posts [GiftReceiversChosenEvent] with the ticked users, then closes.
 */
class RoomGiftReceiveMemberListActivity : BaseActivity() {

    /**
     * Answers carrying any other tag are ignored by the handler below.
     */
    private val requestTag = Any()
    private val adapter = ViewTypeAdapter<MemberItem>()
    /**
     * Assigned before the event handler is bound, since both handlers call refreshConfirmState,
     * which would throw on an unset lateinit.
     */
    private lateinit var confirmButton: TextView

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setLightStatusBar()
        setContentView(R.layout.room_gift_receive_member_list_activity)
        initToolbar()
        title = ViewUtils.getString(R.string.chatroom_gift_receiver_list_title)
        // A missing extra gives an empty room id, which is still sent and stored on each row.
        val roomId = intent.getStringExtra("key_room_id").orEmpty()

        // One view type, 0, so every row uses GiftReceiverItemHolder.
        adapter.addHolderCreator(0, null, GiftReceiverItemHolder::class.java, 20)
        val list = findViewById<RecyclerView>(R.id.recyclerview)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter

        confirmButton = findViewById(R.id.confirm_button)
        ViewUtils.setOnClick(confirmButton) {
            // Sends the users of ticked rows in list order. With none ticked, an empty list is
            // posted and the screen still closes.
            GiftReceiversChosenEvent(selectedItems().map { it.user }).post()
            finish()
        }

        AppEventBus.bindContainerAndHandler(this, object : SimpleEventHandler() {
            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: RoomDownSetUsersEvent) {
                // Skips answers to requests tagged by other screens.
                if (event.isNotFromThisRequestTag(requestTag)) return
                // each user of the answer is the "user" of a member row
                adapter.setItems(event.jsonData.optJson("list").toArrayList().mapIndexed { i, json ->
                    MemberItem(i, JsonData.newMap().apply { put("user", json.rawData) }, roomId)
                })
                // The whole list is redrawn, then the label is recounted.
                adapter.notifyDataSetChanged()
                refreshConfirmState()
            }

            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(@Suppress("UNUSED_PARAMETER") event: GiftReceiverItemChosenEvent) {
                // No tag check here: any GiftReceiverItemChosenEvent on the bus redraws this list
                // and recounts.
                adapter.notifyDataSetChanged()
                refreshConfirmState()
            }
        })
        val request = JsonEventRequest(requestTag, RoomDownSetUsersEvent::class.java)
        request.requestData.setRequestUrl(ApiUrls.ROOM_ONLINE_USERS)
        request.requestData.addQueryData("roomId", roomId)
        request.enqueue()
        // Before the answer there are no rows, so the button shows the plain confirm label.
        refreshConfirmState()
    }

    /**
     * Filtered anew on every call; no count is cached.
     */
    private fun selectedItems(): List<MemberItem> = adapter.items.filter { it.selected }

    /** The confirm label shows how many are ticked. */
    private fun refreshConfirmState() {
        val count = selectedItems().size
        // With 0 ticked, the label is action_confirm; with 3 ticked, it is
        // family_gift_receiver_confirm formatted with 3.
        confirmButton.text = if (count == 0) ViewUtils.getString(R.string.action_confirm)
        else ViewUtils.getString(R.string.family_gift_receiver_confirm, count)
    }
}
