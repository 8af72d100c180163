package app.home.main

import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import base.stat.EventTracker
import app.config.ApiUrls
import app.config2.GiftSvgaCache
import app.conversation.main.MainConversationFragment
import app.conversation.main.RewardTipDialog
import app.data.UserData
import app.match.MateFragment
import app.mine.MineFragment
import app.route.UrlRouter
import app.splash.RemoteStartupConfig
import app.statusbar.StatusBarUtils
import app.storage.storageById
import app.storage.userStorage
import app.base.BaseFragment
import app.base.GiftPagerAdapter
import common.util.ViewUtils
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.base.remoteconfig.RemoteConfigClient
import com.obvovik.base.view.ViewPagerCompat
import com.obvovik.lanling.R
import com.obvovik.lanling.event.AppPopupsEvent
import com.obvovik.lanling.event.user.UserHomePageEvent
import com.obvovik.lanling.feature.conversation.data.ConversationListData
import com.obvovik.lanling.feature.fate.MainRecommendFateFragment
import com.obvovik.lanling.feature.view.ImageCheckableAnimButton
import com.obvovik.lanling.feature.view.MainBottomAnimButton
import com.obvovik.lanling.widget.prioritydialog.decorator.PriorityDialogFragmentDecorator
import core.app.lifecycle.AppActivityLifecycleCallbacks
import core.os.ThreadUtils
import app.util.AbTestManager as TrackManager
import `in`.srain.cube.request.JsonData
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

/**
 * Builds the four-page pager, wires the bottom buttons, and starts popup and app-state reporting.
 */
class MainPageController(val activity: FragmentActivity) : MainBottomAnimButton.OnCheckedChangeListener {
    /**
     * Shared by the popup and app-state requests.
     */
    val requestTag = Any()
    val fragments = ArrayList<BaseFragment>()
    /**
     * Makes only the first fate selection log "launch". Later fate selections log "switch_pages".
     */
    var firstLaunch = true

    // Asks for popups again when the app comes back to the foreground
    val backToFrontListener = object : AppActivityLifecycleCallbacks.BackToFrontListener {
        override fun onBackToFront() {
            requestPopups("app_reopen")
        }

        override fun onFrontToBack() {
        }

    }

    init {
        val fragmentTitles = ArrayList<CharSequence>().apply {
            add("mate")
            add("fate")
            add("message")
            add("mine")
        }


        // One Bundle instance is shared by all four fragments, so each gets index 0, and changing
        // it affects all of them.
        val fragmentBundle = Bundle().apply {
            putInt("index", 0)
        }

        val mateFragment = MateFragment().apply {
            arguments = fragmentBundle
        }

        val fateFragment = MainRecommendFateFragment().apply {
            arguments = fragmentBundle
        }

        val conversationFragment = MainConversationFragment().apply {
            arguments = fragmentBundle
        }

        val mineFragment = MineFragment().apply {
            arguments = fragmentBundle
        }

        // The order here fixes the pager indices 0 to 3 used by onCheckedChanged and
        // MainTabSelectTask. It must match fragmentTitles.
        fragments.add(mateFragment)
        fragments.add(fateFragment)
        fragments.add(conversationFragment)
        fragments.add(mineFragment)

        val adapter = GiftPagerAdapter(activity.supportFragmentManager, fragments, fragmentTitles)
        activity.findViewById<ViewPagerCompat>(R.id.main_view_pager)?.setSmoothScroll(false)
        // With the limit equal to the page count, all four pages are kept alive while switching.
        activity.findViewById<ViewPagerCompat>(R.id.main_view_pager)?.setOffscreenPageLimit(fragments.size)
        activity.findViewById<ViewPagerCompat>(R.id.main_view_pager)?.setAdapter(adapter)
        activity.findViewById<ViewPagerCompat>(R.id.main_view_pager)?.addOnPageChangeListener(MainPageChangeListener(adapter))

        highlightTab(0)

        activity.findViewById<MainBottomAnimButton>(R.id.bottom_button_fate).setOnCheckedChangeListener(this)
        activity.findViewById<MainBottomAnimButton>(R.id.bottom_button_moment).setOnCheckedChangeListener(this)
        // Family has no branch in onCheckedChanged. Checking it only updates the selected flags
        // and leaves the page unchanged.
        activity.findViewById<MainBottomAnimButton>(R.id.bottom_button_family).setOnCheckedChangeListener(this)
        activity.findViewById<MainBottomAnimButton>(R.id.bottom_button_message).setOnCheckedChangeListener(this)
        activity.findViewById<MainBottomAnimButton>(R.id.bottom_button_mine).setOnCheckedChangeListener(this)

        loadStartupConfig()

        AppEventBus.bindContainerAndHandler(activity, MainEventHandler(this))


        // Reports the app state every 15 seconds while the activity lives
        ViewUtils.attach(Observable.interval(0L, 15L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(AppStateReporter(this)),
                activity)
    }

    /**
     * Sends nothing when the user is not logged in.
     */
    fun requestPopups(from: String) {
        if (UserData.getInstance().isLoggedIn()) {
            JsonEventRequest(requestTag, AppPopupsEvent::class.java).run {
                requestData.setRequestUrl(ApiUrls.APP_POPUPS)
                requestData.addQueryData("from", from)
                enqueue()
            }
        }
    }

    override fun onCheckedChanged(buttonView: MainBottomAnimButton, isChecked: Boolean) {
        // Only the newly checked button acts. The matching unchecked callback is ignored.
        if (!isChecked) {
            return
        }

        when (buttonView.id) {
            R.id.bottom_button_fate -> {
                StatusBarUtils.update(activity)
                activity.findViewById<ViewPagerCompat>(R.id.main_view_pager).currentItem = 0
                if (firstLaunch) {
                    val trackManager = TrackManager.getInstance()
                    val bundle = Bundle()
                    bundle.putString("form", "launch")
                    (trackManager.tracker as EventTracker).track("home_page", bundle)
                    // Flushed at once rather than waiting for the tracker's batch.
                    trackManager.flush()
                    firstLaunch = false
                } else {
                    val trackManager = TrackManager.getInstance()
                    val bundle = Bundle()
                    bundle.putString("form", "switch_pages")
                    (trackManager.tracker as EventTracker).track("home_page", bundle)
                    trackManager.flush()
                }
            }
            R.id.bottom_button_moment -> {
                StatusBarUtils.update(activity)
                activity.findViewById<ViewPagerCompat>(R.id.main_view_pager).currentItem = 1
            }
            R.id.bottom_button_message -> {
                StatusBarUtils.update(activity)
                activity.findViewById<ViewPagerCompat>(R.id.main_view_pager).currentItem = 2
                // When a normal drawable exists, the message button is switched back to its normal
                // image.
                val messageButton = activity.findViewById<MainBottomAnimButton>(R.id.bottom_button_message)
                val normalDrawable = messageButton.normalDrawable
                if (normalDrawable != null) {
                    messageButton.isNormal = true
                    messageButton.findViewById<ImageCheckableAnimButton>(R.id.item_main_bottom_image).setImageDrawable(normalDrawable)
                }

                // With no user storage, this counts as already shown. With the key unset, the
                // default is isMale. For example, a male user with no stored value gets true and
                // sees no dialog.
                val hasShownRewardDialog = userStorage()?.getBoolean("key_has_show_reward_tip_dialog", UserData.getInstance().user.isMale) ?: true
                if (!hasShownRewardDialog) {
                    val fragmentManager = activity.supportFragmentManager
                    // Reuses a dialog already added under the tag instead of creating a second
                    // one. It is shown at priority 60.
                    val dialog = fragmentManager.findFragmentByTag(RewardTipDialog.TAG) as? RewardTipDialog ?: RewardTipDialog()
                    PriorityDialogFragmentDecorator(dialog, 60, RewardTipDialog.TAG, fragmentManager).show()
                }
                // Refreshes the conversation list on every selection of the message tab.
                ConversationListData.getInstance().requestMixList()

            }
            R.id.bottom_button_mine -> {
                StatusBarUtils.update(activity)
                activity.findViewById<ViewPagerCompat>(R.id.main_view_pager).currentItem = 3
            }
        }

        // Exactly one button ends up selected: the one just checked.
        activity.findViewById<MainBottomAnimButton>(R.id.bottom_button_fate).isSelected = activity.findViewById<MainBottomAnimButton>(R.id.bottom_button_fate).id == buttonView.id
        activity.findViewById<MainBottomAnimButton>(R.id.bottom_button_moment).isSelected = activity.findViewById<MainBottomAnimButton>(R.id.bottom_button_moment).id == buttonView.id
        activity.findViewById<MainBottomAnimButton>(R.id.bottom_button_family).isSelected = activity.findViewById<MainBottomAnimButton>(R.id.bottom_button_family).id == buttonView.id
        activity.findViewById<MainBottomAnimButton>(R.id.bottom_button_message).isSelected = activity.findViewById<MainBottomAnimButton>(R.id.bottom_button_message).id == buttonView.id
        activity.findViewById<MainBottomAnimButton>(R.id.bottom_button_mine).isSelected = activity.findViewById<MainBottomAnimButton>(R.id.bottom_button_mine).id == buttonView.id
    }

    // Marks the bottom button of the given tab as selected
    private class MainTabSelectTask(private val index: Int, private val controller: MainPageController) : Runnable {
        /**
         * Indices outside 0 to 3 select nothing.
         */
        override fun run() {
            when (index) {
                0 -> controller.activity.findViewById<MainBottomAnimButton>(R.id.bottom_button_fate).isSelected = true
                1 -> controller.activity.findViewById<MainBottomAnimButton>(R.id.bottom_button_moment).isSelected = true
                2 -> controller.activity.findViewById<MainBottomAnimButton>(R.id.bottom_button_message).isSelected = true
                3 -> controller.activity.findViewById<MainBottomAnimButton>(R.id.bottom_button_mine).isSelected = true
            }

        }
    }


    /**
     * Entries with a missing or empty url are skipped. The others are opened in list order.
     */
    fun openLinks(links: JsonData) {
        for (js in links.toArrayList()) {
            val url = js.optString("url")
            if (url != null && url.isNotEmpty()) {
                UrlRouter.instance.open(activity, url)
            }
        }
    }

    fun highlightTab(index: Int) {
        when (index) {
            // Posted to the main thread 10 ms later. Other indices are ignored.
            0, 1, 2, 3 -> ThreadUtils.mainHandler.postDelayed(MainTabSelectTask(index, this@MainPageController), 10)
        }
    }

    fun loadStartupConfig() {
        // The empty default means no splash config, so the block below is skipped.
        val json = RemoteConfigClient.getInstance().config.json.optString("features.splash.image", "")

        if (!TextUtils.isEmpty(json)) {
            val jsonData = JsonData.create(json)
            // The image data is stored first, and RemoteStartupConfig is given the copy read back
            // from configStore.
            UserData.getInstance().putJsonData("promoting_image", jsonData)
            val json2 = UserData.getInstance().storage.getJson("promoting_image")
            RemoteStartupConfig(json2)
        }

        // Runs on every call, whether or not the gift key is set.
        GiftSvgaCache.instance.loadGifts(JsonData.create(RemoteConfigClient.getInstance().config.json.optString("GIFT_COIN_DYNAMIC", "")))

        // An unset flag counts as true, so the profile request is sent. It uses its own tag rather
        // than requestTag.
        if (storageById(UserData.getInstance().uid).getBoolean("key_has_profile", true)) {
            JsonEventRequest(Any(), UserHomePageEvent::class.java).run {
                requestData.setRequestUrl(ApiUrls.USER_HOME_PAGE)
                requestData.addQueryData("uid", UserData.getInstance().uid)
                enqueue()
            }
        }
    }
}
