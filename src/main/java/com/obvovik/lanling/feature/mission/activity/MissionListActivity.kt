/*
 * Screen that lists missions. On create it sets up a two-type list adapter, shows or hides the
 * invite banner from remote config, and binds a MissionEventHandler to the app event bus. On every
 * start it sends a list request that names MissionListEvent as its result event and carries this
 * activity's own tag object.
 */
package com.obvovik.lanling.feature.mission.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.base.BaseActivity
import app.config.ApiUrls
import app.core.main.feature.mission.event.MissionEventHandler
import app.core.main.feature.mission.item.MissionHeaderItem
import app.core.main.feature.mission.item.MissionTaskItem
import app.core.main.feature.mission.model.MissionItem
import app.core.main.feature.mission.repository.MissionRepository
import app.widget.view.ext.setOnClickDebounceListener
import com.normevo.aiyu.R
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.base.remoteconfig.RemoteConfigClient
import com.obvovik.lanling.event.task.MissionListEvent
import com.obvovik.lanling.feature.invite.activity.InviteActivity
import kotlinx.android.synthetic.main.activity_mission.*
import app.ui.list.ViewTypeAdapter

/**
 * 任务列表
 */
class MissionListActivity : BaseActivity() {

    private val missionRepository = MissionRepository()
    /**
     * A new object for each activity instance, passed as the tag of every list request this screen
     * sends.
     */
    private val requestTag: Any = Any()
    private val adapter = ViewTypeAdapter<MissionItem>()


    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setLightStatusBar()
        setContentView(R.layout.activity_mission)
        initToolbar()
        setTitle(getString(R.string.task_title))
        // The banner shows only when the remote config JSON has inviteUserPrize set to true; a
        // missing key counts as false.
        if (RemoteConfigClient.instance.config.json.optBoolean("inviteUserPrize", false)) {
            invite_banner.visibility = View.VISIBLE
        } else {
            invite_banner.visibility = View.GONE
        }
        invite_banner.setOnClickDebounceListener {
            val intent = Intent(this, InviteActivity::class.java)
            // The invite screen receives "task_banner" as the from_page extra.
            intent.putExtra("from_page", "task_banner")
            startActivity(intent)
        }
        adapter.apply {
            // View type 0 builds MissionTaskItem holders and type 1 builds MissionHeaderItem
            // holders.
            addHolderCreator(0, null, MissionTaskItem::class.java, 9)
            addHolderCreator(1, null, MissionHeaderItem::class.java, 9)
        }
        recyclerview.adapter = adapter
        // Registers MissionEventHandler on the event bus with this activity as its container.
        AppEventBus.bindContainerAndHandler(this, MissionEventHandler(this))
    }

    fun initData() {
        val request = JsonEventRequest(requestTag, MissionListEvent::class.java)
        request.requestData.requestUrl = ApiUrls.MISSION_LIST_URL
        request.enqueue()
    }

    override fun onStartSafelyAfterAppFinishInit(isFirstTimeStart: Boolean) {
        super.onStartSafelyAfterAppFinishInit(isFirstTimeStart)
        // Runs on every start, not only the first, so the list is requested again each time the
        // screen comes back into view.
        initData()
    }
}
