/*
 * Builds and drives the "mine" page on a fragment whose view must already exist, since the
 * constructor reads it through requireView. On construction it shows the saved user's name and
 * avatar, pushes the avatar and settings button down by the notch height, attaches the moments
 * adapter, and wires every entry's click. It then registers a MineEventHandler, which fills in the
 * counts, description and moments when responses arrive. refresh sends both requests under one tag
 * and redraws the name and avatar from UserData.
 */
package app.mine.controller

import android.content.res.Resources
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.config.ApiUrls
import app.data.UserData
import app.image.ImageLoader
import app.storage.defaultStorage
import app.ui.list.ViewTypeAdapter
import app.user.profile.view.MomentHolder
import app.user.profile.view.MomentItem
import common.util.ViewUtils
import com.obvovik.lanling.feature.coin.activity.CoinIncomeActivity
import com.obvovik.lanling.feature.setting.activity.SettingActivity
import com.obvovik.lanling.feature.mine.controller.MineClickListener7
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.R
import com.obvovik.lanling.event.user.UserHomePageEvent
import com.obvovik.lanling.event.user.UserMineEvent
import com.obvovik.lanling.feature.family.model.Family
import com.obvovik.lanling.router.Router
import com.obvovik.lanling.view.UserAvatarDraweeView
import com.obvovik.lanling.view.text.UserNameTextView
import unnamed.FamilyEntryClickListener

class MineViewController(@JvmField val fragment: BaseFragment) {
    /**
     * A fresh Any per controller, compared by identity, so responses can be matched to the
     * controller that sent the request.
     */
    val requestTag = Any()
    /**
     * Filled only by MineEventHandler when a non-empty UserHomePageEvent arrives.
     */
    val momentAdapter = ViewTypeAdapter<MomentItem>()
    /**
     * Stays null until the first UserHomePageEvent, and is then replaced by whatever familyInfo
     * that event carries.
     */
    @JvmField var family: Family? = null

    /**
     * Both requests are only enqueued, and their responses may arrive in either order. The name
     * and avatar are redrawn right away, without waiting for them.
     */
    fun refresh() {
        // The uid is read once and used only as the home page query parameter.
        val uid = UserData.getInstance().uid
        val mineRequest = JsonEventRequest(requestTag, UserMineEvent::class.java)
        mineRequest.requestData.setRequestUrl(ApiUrls.USER_MINE)
        mineRequest.enqueue()

        val homePageRequest = JsonEventRequest<UserHomePageEvent>(requestTag, UserHomePageEvent::class.java)
        homePageRequest.requestData.setRequestUrl(ApiUrls.USER_HOME_PAGE)
        homePageRequest.requestData.addQueryData("uid", uid)
        homePageRequest.enqueue()
        // The user as last saved (a profile save updates UserData)
        fragment.requireView().findViewById<UserNameTextView>(R.id.name).setUser(UserData.getInstance().user)
        ImageLoader.loadAvatar(fragment.requireView().findViewById(R.id.avatar), UserData.getInstance().user, 72, isCircle = true)
    }


    init {
        // The user is read at construction and again on each refresh. The responses handled by
        // MineEventHandler do not update the name or avatar.
        val user = UserData.getInstance().user
        fragment.requireView().findViewById<UserNameTextView>(R.id.name).apply {
            setUser(user)
        }
        ImageLoader.loadAvatar(
            fragment.requireView().findViewById<UserAvatarDraweeView>(R.id.avatar),
            user,
            72,
            isCircle = true
        )

        // Keep the avatar and the setting button below the status bar or notch
        val defaultStatusBarHeight = let {
            // getIdentifier returns 0 when the resource is missing, and in that case the fallback
            // height is 0.
            val resId = Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android")
            if (resId > 0)
                Resources.getSystem().getDimensionPixelSize(resId)
            else 0
        }
        // A stored notch height wins, and the status bar height is used only when the key is
        // absent.
        val notchHeight = defaultStorage().getInt("key_notch_height", defaultStatusBarHeight)
        fragment.requireView().findViewById<UserAvatarDraweeView>(R.id.avatar).apply {
            (layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                // The height is added to the margin set in the layout rather than replacing it.
                // Views whose params are not ConstraintLayout params are left unchanged.
                topMargin += notchHeight
            }
        }
        fragment.requireView().findViewById<ImageView>(R.id.setting).apply {
            (layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                topMargin += notchHeight
            }
        }



        // MomentHolder is registered before the adapter is attached to the RecyclerView below.
        momentAdapter.addHolderCreator(0, null,
            MomentHolder::class.java, 20)
        fragment.requireView().findViewById<RecyclerView>(R.id.feed_overview_recyclerview).apply {
            adapter = momentAdapter
        }

        // One listener instance serves the name, description and avatar, and each opens the
        // current user's profile.
        val click = MyProfileClickListener()
        fragment.requireView().findViewById<UserNameTextView>(R.id.name).apply {
            setOnClickListener(click)
        }

        fragment.requireView().findViewById<TextView>(R.id.id_desc).apply {
            setOnClickListener(click)
        }

        fragment.requireView().findViewById<UserAvatarDraweeView>(R.id.avatar).apply {
            setOnClickListener(click)
        }

        fragment.requireView().findViewById<LinearLayout>(R.id.charge_layout).apply {
            ViewUtils.setOnClickDebounced(this) {
                // When the fragment has no activity, for example after detaching, the click does
                // nothing.
                fragment.activity?.let { activity -> Router.instance.openCoinProductList(activity, "mine") }
            }
        }

        fragment.requireView().findViewById<LinearLayout>(R.id.income_layout).apply {
            ViewUtils.setOnClickDebounced(this) {
                fragment.activity?.let { activity -> Router.instance.openActivity(activity, CoinIncomeActivity::class.java) }
            }
        }

        fragment.requireView().findViewById<ImageView>(R.id.setting).apply {
            ViewUtils.setOnClickDebounced(this) {
                fragment.activity?.let { activity -> Router.instance.openActivity(activity, SettingActivity::class.java) }
            }
        }

        fragment.requireView().findViewById<LinearLayout>(R.id.llMyFamily).apply {
            setOnClickListener {
                // A new FamilyEntryClickListener is built on each click, while the other entries
                // reuse one instance.
                FamilyEntryClickListener(1, this@MineViewController).onClick(it)
            }
        }

        fragment.requireView().findViewById<RelativeLayout>(R.id.send_moment).apply {
            setOnClickListener(FamilyEntryClickListener(2, this@MineViewController))
        }

        fragment.requireView().findViewById<ConstraintLayout>(R.id.moment_overview_layout).apply {
            ViewUtils.setOnClickDebounced(this) {
                // The user is read when the click happens, so a later profile save is picked up.
                fragment.activity?.let { activity -> Router.instance.openMyMoment(activity, UserData.getInstance().user) }
            }
        }

        fragment.requireView().findViewById<ConstraintLayout>(R.id.visitor_layout).apply {
            ViewUtils.setOnClickDebounced(this) {
                // MineClickListener7 is invoked as a function with the clicked view.
                MineClickListener7(this@MineViewController)(it)
            }
        }

        fragment.requireView().findViewById<ConstraintLayout>(R.id.clFans).apply {
            setOnClickListener(FamilyEntryClickListener(3, this@MineViewController))
        }

        fragment.requireView().findViewById<ConstraintLayout>(R.id.clFollow).apply {
            setOnClickListener(FamilyEntryClickListener(4, this@MineViewController))
        }

        fragment.requireView().findViewById<ConstraintLayout>(R.id.clFriend).apply {
            setOnClickListener(FamilyEntryClickListener(0, this@MineViewController))
        }

        fragment.requireView().findViewById<LinearLayout>(R.id.task_layout).apply {
            ViewUtils.setOnClickDebounced(this) {
                fragment.activity?.let { activity -> Router.instance.openMissionList(activity) }
            }
        }

        // Registration comes last, after every view is wired, and ties the handler to the fragment
        // as its container.
        AppEventBus.bindContainerAndHandler(fragment, MineEventHandler(this))
    }

    /**
     * An inner class, so it can reach the fragment. The user is read at click time, not when the
     * listener is built.
     */
    inner class MyProfileClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            fragment.activity?.let {
                Router.instance
                    .openUser(it, UserData.getInstance().user,
                        from = "my_profile")
            }
        }

    }

}
