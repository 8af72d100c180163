/*
 * Runs the launch screen once app init has finished, taking one of two paths based on a stored
 * agreement flag. If the user has already agreed, PromotingLoader runs on an IO thread and its
 * result or error goes to consumers on the main thread. Otherwise a non-cancelable privacy dialog
 * is shown, and declining it opens a second dialog that only leads back to the first.
 * routeToNextPage goes to the main page or to one-key login. The three disposables are shared
 * between the timers and onDestroy, which disposes all of them.
 */
package com.obvovik.lanling.feature.launch.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.normevo.aiyu.R
import com.github.florent37.viewanimator.ViewAnimator
import com.obvovik.lanling.router.Router
import shared.app.client.feature.launch.support.PromotingImage
import shared.app.client.feature.launch.support.PromotingAnimatorListener
import shared.app.client.feature.launch.support.PromotingClickListener
import shared.app.client.feature.launch.support.PromotingLoader
import shared.app.client.feature.launch.support.PromotingTimerConsumer
import shared.app.client.feature.launch.support.LaunchErrorConsumer
import shared.app.client.feature.launch.support.LaunchResultConsumer
import shared.app.client.feature.launch.support.RootLayoutListener
import app.base.BaseActivity
import app.text.EmojiTextHelper
import shared.app.client.widget.dialog.PrivacyDialog
import base.stat.EventTracker
import common.util.ViewUtils
import app.config2.RemoteConfigManager
import app.data.UserData
import app.init.AppInitializer
import app.storage.defaultStorage
import app.storage.storageById
import app.util.AbTestManager
import platform.core.kit.thread.Dispatcher
import lib.framework.core.util.time.TimeData
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.activity_launch.*

class LaunchActivity : BaseActivity() {
    // Countdown started in showPromotingImage, lasting promotingImage.seconds.
    private var promotingDisposable: Disposable? = null
    // Holds the PromotingLoader subscription from onCreate, which is only set when the agreement
    // flag is already true.
    private var privacyDisposable: Disposable? = null
    // The 200 ms delay timer from startNavigationTimer.
    private var delayDisposable: Disposable? = null

    // The agreement flag in default storage picks the path: load promoting content, or ask for
    // consent first.
    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setContentView(R.layout.activity_launch)

        // 启动页
        if(defaultStorage().getBoolean("key_user_and_privacy_protocol_agree", false)) {
            // subscribeOn(io) keeps loading off the main thread, and observeOn(mainThread) lets
            // the consumers touch views.
            privacyDisposable = Single.create(PromotingLoader)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(LaunchResultConsumer(this), LaunchErrorConsumer(this))
        } else {
            // Reached on first launch, or whenever the flag was never set to true.
            tryShowPrivacyDialog()
        }
        // Registered on both paths, so the listener is attached whether or not consent was given.
        root_view?.viewTreeObserver?.addOnGlobalLayoutListener(RootLayoutListener(this))
    }

    // Each disposable may still be null because only one path sets it, hence the safe calls;
    // disposing stops timer callbacks from routing after destruction.
    override fun onDestroy() {
        super.onDestroy()
        privacyDisposable?.dispose()
        promotingDisposable?.dispose()
        delayDisposable?.dispose()
    }

    // When true, startNavigationTimer routes at once with no 200 ms delay, and onStart retries
    // navigation each time the activity becomes visible again.
    var pendingNavigation = false

    override fun onStart() {
        super.onStart()
        if(pendingNavigation) {
            startNavigationTimer()
        }
    }

    // The profile flag is read from storage keyed by the current uid, so each account keeps its
    // own value.
    private fun routeToNextPage() {
        val router = Router.instance
        val storage = storageById(UserData.getInstance().uid)
        val hasProfile = storage.getBoolean("key_has_profile", false)
        // Both a login and a stored profile are needed; a logged-in user whose flag is false still
        // goes to one-key login.
        if (UserData.getInstance().isLoggedIn() && hasProfile) {
            // 已登录直接到主页
            val intent = router.mainIntent(this, -1)
            // Clearing the task means Back from the main page cannot return to this launch screen;
            // the login branch does not call finish, so this activity stays below it.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
            finish()
        } else {
            router.oneKeyLogin(this)
        }
    }

    // Example: with pendingNavigation false, routing happens 200 ms later on the main thread; with
    // it true, routing happens immediately in this call.
    fun startNavigationTimer() {
        if (pendingNavigation) {
            routeToNextPage()
            return
        }
        // The filter drops the tick if the activity is already finishing, so a late timer does not
        // start a second navigation.
        delayDisposable = Single.timer(200, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .filter { !isFinishing }
            .subscribe { routeToNextPage() }
    }

    // isClick picks between the click and show event names, and eventInter travels in the bundle
    // under "trace_key".
    fun trackLaunchEvent(eventInter: String, isClick : Boolean) {
        val eventName = if(isClick)"launch_page_click" else "launch_page_show"
        val params = Bundle()
        params.putString("trace_key", eventInter)
        (AbTestManager.getInstance().tracker as EventTracker).track(eventName, params)
    }

    // launchWhenCreated delays showing the dialog until the lifecycle is at least CREATED.
    private fun tryShowPrivacyDialog() {
        lifecycleScope.launchWhenCreated {
            val dialog = PrivacyDialog()
            dialog.setOnContentView {
                val head1 = it.findViewById<TextView>(R.id.head1)
                head1.text = getString(R.string.login_user_and_privacy_dialog_protocol_title)
                val content = it.findViewById<TextView>(R.id.content)
                // Both protocol URLs come from remote config and are spliced unquoted into the
                // HTML href attributes.
                val privacyProtocolUrl = RemoteConfigManager.getInstance().getUrl("privacyProtocol")
                val userProtocolUrl = RemoteConfigManager.getInstance().getUrl("userProtocol")
                val tips = "请认真阅读并理解<a style=\"font-weight: bold;\"; " +
                        "href=$userProtocolUrl><font color='#777777'>" +
                        "<b>《用户协议》</b></font></a>" +
                        "、<a style=\"font-weight: bold;\"; " +
                        "href=$privacyProtocolUrl><b>《隐私协议》</b></a>，点击同意即代表你已阅读并同意全部条款。"
                EmojiTextHelper.setHtml(content, tips, R.color.common_link)

                val buttonPositive = it.findViewById<Button>(R.id.buttonPositive)
                buttonPositive.text = getString(R.string.login_user_and_privacy_dialog_protocol_positive_button)
                // The flag is stored before routing, so the next launch takes the loader path. App
                // init runs here because consent was not yet given when onCreate ran.
                ViewUtils.onClick(buttonPositive) {
                    // 进入主页面
                    defaultStorage().putBoolean("key_user_and_privacy_protocol_agree", true)
                    routeToNextPage()
                    // 初始化app
                    val appInitializer = AppInitializer(application)
                    appInitializer.initSync(ViewUtils.getContext())
                    // initAsync is posted through Dispatcher, while initSync runs inline on the
                    // click.
                    Dispatcher.post(Runnable { appInitializer.initAsync(ViewUtils.getContext()) })
                    dialog.dismiss()
                }
                val buttonNegative = it.findViewById<Button>(R.id.buttonNegative)
                buttonNegative.text = getString(R.string.login_user_and_privacy_dialog_protocol_negative_button)
                // Declining does not close the app; it swaps this dialog for the second one.
                ViewUtils.onClick(buttonNegative) { _ ->
                    dialog.dismiss()
                    // 显示二次弹框
                    showPrivacySecondDialog()
                }
            }
            // Non-cancelable, so Back or an outside tap cannot skip the choice.
            dialog.isCancelable = false
            dialog.show(this@LaunchActivity.supportFragmentManager, null)
        }
    }

    // The negative button is hidden, so the only action leads back to the first dialog. The user
    // cycles between the two dialogs until agreeing.
    private fun showPrivacySecondDialog() {
        val dialog = PrivacyDialog()
        dialog.setOnContentView {
            val head1 = it.findViewById<TextView>(R.id.head1)
            head1.text = getString(R.string.login_user_and_privacy_second_dialog_protocol_title)
            val privacyProtocolUrl = RemoteConfigManager.getInstance().getUrl("privacyProtocol")
            val userProtocolUrl = RemoteConfigManager.getInstance().getUrl("userProtocol")
            val tips: String = "在您使用爱遇聊天服务之前，请务必同意使用爱遇聊天" +
                    "<a style=\"font-weight: bold;\"; " +
                    "href=$userProtocolUrl><font color='#777777'>" +
                    "<b>《用户协议》</b></font></a>" +
                    "和" +
                    "<a style=\"font-weight: bold;\"; href=$privacyProtocolUrl><b>《隐私协议》</b></a>" +
                    "，" +
                    "感谢您的信任！若您仍不同意本隐私政策，很遗憾我们将无法为您提供服务，感谢您的理解。"
            val content = it.findViewById<TextView>(R.id.content)
            // Passes 0 where the first dialog passes a link color resource.
            EmojiTextHelper.setHtml(content, tips, 0)

            val buttonNegative = it.findViewById<Button>(R.id.buttonNegative)
            buttonNegative.visibility = View.GONE

            val buttonPositive = it.findViewById<Button>(R.id.buttonPositive)
            buttonPositive.text = getString(R.string.login_user_and_privacy_second_dialog_protocol_positive_button)
            ViewUtils.onClick(buttonPositive) {
                dialog.dismiss()
                tryShowPrivacyDialog()
            }
        }
        dialog.isCancelable = false
        dialog.show(this@LaunchActivity.supportFragmentManager, null)
    }

    fun showPromotingImage(promotingImage: PromotingImage) {
        // Fades the layout from alpha 0 to 1 while it shrinks from 1.1x to 1.0x over 300 ms.
        val animator = ViewAnimator.animate(promoting_image_layout)
        animator.alpha(0.0f, 1.0f)
        animator.scaleX(1.1f, 1.0f)
        animator.scaleY(1.1f, 1.0f)
        animator.onStart(PromotingAnimatorListener(this, promotingImage))
        animator.interpolator(AccelerateDecelerateInterpolator())
        animator.duration(300) //动画的执行时间
        animator.start()

        // Server time is converted from milliseconds to whole seconds by integer division, e.g.
        // 5,250 ms becomes 5.
        val timeStamp: Long = TimeData.getInstance().serverTime.time / 1000L
        ViewUtils.getPreferences().edit().putLong("key_promoting_image_show_time", timeStamp).apply()
        // When promotingImage.seconds elapses, PromotingTimerConsumer receives the tick on the
        // main thread.
        promotingDisposable = Single.timer(promotingImage.seconds.toLong(), TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(PromotingTimerConsumer(this))

        /**
         * 界面点击后回调
         * */
        promoting_image.setOnClickListener(PromotingClickListener(this, promotingImage))

        // Records a show event (isClick false) with the image's trace key.
        trackLaunchEvent(promotingImage.traceKey, false)
    }

}
