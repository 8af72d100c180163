/*
 * Screen for choosing a profession from two lists. Profession items and sub-profession items each
 * have their own ViewTypeAdapter and RecyclerView. On create it registers one view holder class
 * per adapter and binds ProfessionChooseEventHandler to the event bus. It then enqueues a request
 * for the profession list, tagged with this activity's requestTag.
 */
package com.obvovik.lanling.feature.profile.activity

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView

import com.normevo.aiyu.R
import com.obvovik.base.event.AppEventBus
import com.obvovik.lanling.R as LanlingR
import com.obvovik.lanling.event.user.ProfessionListEvent
import com.obvovik.lanling.feature.user.model.UserProfessionItem

import app.base.BaseActivity
import app.config.ApiUrls
import app.main.client.feature.profile.holder.ProfessionViewHolder
import app.main.client.feature.profile.holder.SubProfessionViewHolder
import app.profileedit.ProfessionChooseEventHandler
import app.main.client.feature.user.model.SubProfessionItem
import com.obvovik.base.net.request.JsonEventRequest
import common.util.ViewUtils
import app.ui.list.ViewTypeAdapter

class UserProfessionChooseActivity : BaseActivity() {


  /**
   * The adapters and tag used here are property initializers. They run at construction, so they
   * already exist when this method runs, though they are declared below it.
   */
  override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
    setLightStatusBar()
    setContentView(R.layout.profession_choose_activity)
    initToolbar()
    title = ViewUtils.getString(R.string.user_profession_title)
    professionAdapter.addHolderCreator(0, null, ProfessionViewHolder::class.java, 20)
    findViewById<RecyclerView>(LanlingR.id.profession_recyclerview)
      .adapter = professionAdapter
    subProfessionAdapter.addHolderCreator(0, null, SubProfessionViewHolder::class.java, 20)
    findViewById<RecyclerView>(LanlingR.id.sub_profession_recyclerview)
      .adapter = subProfessionAdapter
    // The handler is bound before the request is enqueued.
    AppEventBus.bindContainerAndHandler(this, ProfessionChooseEventHandler(this))
    val request = JsonEventRequest(requestTag, ProfessionListEvent::class.java)
    request.requestData.setRequestUrl(ApiUrls.professionlist)
    request.enqueue()
  }

  val requestTag = Any()

  val professionAdapter: ViewTypeAdapter<UserProfessionItem> = ViewTypeAdapter()
  val subProfessionAdapter: ViewTypeAdapter<SubProfessionItem> = ViewTypeAdapter()

}
