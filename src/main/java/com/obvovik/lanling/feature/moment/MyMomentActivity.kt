/*
 * Shows a user's moment count and a grid of moment pictures, all from one home-page request. The
 * user comes from the "key_user" extra; the user's name titles the toolbar and the user's uid goes
 * into the request. An anonymous bus handler takes the matching UserHomePageEvent. It sets the
 * count title and fills the four-column grid.
 */
package com.obvovik.lanling.feature.moment

import android.os.Bundle
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseActivity
import app.config.ApiUrls
import app.ui.list.ViewTypeAdapter
import app.user.profile.view.MomentHolder
import app.user.profile.view.MomentItem
import com.normevo.aiyu.R
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.base.model.User
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.user.UserHomePageEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * A user's moments, opened by Router.openMyMoment with the user as "key_user": the moment count and the moment
 * pictures of the user's home page.
 */
class MyMomentActivity : BaseActivity() {

    /**
     * The request carries this tag, so the handler below skips UserHomePageEvents that answer
     * other requests.
     */
    val requestTag = Any()
    val momentAdapter = ViewTypeAdapter<MomentItem>()

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setContentView(R.layout.activity_my_moment)
        // With as?, a missing extra or one that is not a User does not throw; User.NOBODY stands
        // in for it.
        val user = intent.getSerializableExtra("key_user") as? User ?: User.NOBODY
        findViewById<ImageButton>(R.id.toolbar_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.toolbar_title).text = user.name
        momentAdapter.addHolderCreator(0, null, MomentHolder::class.java, 20)
        findViewById<RecyclerView>(R.id.moment_recycler_view).apply {
            layoutManager = GridLayoutManager(this@MyMomentActivity, 4)
            adapter = momentAdapter
        }
        AppEventBus.bindContainerAndHandler(this, object : SimpleEventHandler() {
            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: UserHomePageEvent) {
                if (event.isNotFromThisRequestTag(requestTag)) return
                // feedCount is the count shown in the title; it is set apart from the pictures,
                // which come from feedImages.
                findViewById<TextView>(R.id.user_moment_title).text = getString(R.string.user_moment_count, event.feedCount)
                momentAdapter.setItems(event.feedImages)
                momentAdapter.notifyDataSetChanged()
            }
        })
        // The request is sent only after the handler is bound, so the reply has a receiver.
        val request = JsonEventRequest(requestTag, UserHomePageEvent::class.java)
        request.requestData.setRequestUrl(ApiUrls.USER_HOME_PAGE)
        // The uid picks whose home page comes back; with User.NOBODY it is that object's uid.
        request.requestData.addQueryData("uid", user.uid)
        request.enqueue()
    }
}
