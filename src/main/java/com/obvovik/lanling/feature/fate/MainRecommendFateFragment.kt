/*
 * Shows the recommended-user list and a flipping banner, both gated on location access.
 * onViewReady shifts the title below the status bar and wires the buttons. It also builds the
 * RecommendController that refreshRecommend drives, binds the event handlers, loads tvData and
 * asks for the coarse-location permission. Each permission outcome or return from a settings
 * screen funnels into updatePermissionUi, and a grant also starts location tracking. Separately,
 * each flipper page starts a CountDownTimer that updates the lock label, and the show-next task
 * plays a looping animation on pages marked onTv.
 */
package com.obvovik.lanling.feature.fate

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.obvovik.base.app.App
import com.obvovik.base.event.AppEventBus
import com.obvovik.lanling.R
import com.obvovik.lanling.event.user.ReqLocationPermissionSuccessEvent
import com.obvovik.lanling.feature.ontv.data.TVData
import com.obvovik.lanling.router.Router
import com.obvovik.lanling.view.LottieAnimationView
import com.obvovik.lanling.widget.flipper.ViewFlipper2
import app.storage.defaultStorage
import app.fate.recommend.EmptyCheckListener
import app.fate.recommend.FateEventHandler
import app.fate.recommend.LocationReportListener
import app.core.client.feature.fate.flip.FlipAdapter
import app.core.client.feature.fate.flip.FlipItem
import app.fate.recommend.item.MainFateUserViewHolder
import app.core.client.feature.fate.model.RecommendModel
import app.core.client.feature.fate.recommend.RecommendController
import app.core.client.feature.fate.recommend.RecommendEventHandler
import app.core.client.feature.location.Tracker
import app.base.BaseFragment
import app.valrifen.dialog.ValriFenChoiceDialog
import com.obvovik.lanling.feature.fate.activity.FatePreferenceActivity
import shared.app.client.widget.dialog.PrivacyDialog as CommonDialog
import app.permission.rx.PermissionHelper
import app.util.android.ext.appContext
import lib.common.android.ext.bindLifecycle
import app.util.android.ext.disposeAll
import app.util.android.ext.getViewData
import app.widget.view.ext.setOnClickDebounceListener
import app.ui.list.ViewTypeAdapter
import com.obvovik.lanling.feature.fate.model.MainFateUserItem
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * Shared by every settings screen this fragment opens, so onActivityResult can treat a return from
 * any of them as a cue to recheck access.
 */
private const val REQUEST_PERMISSION_CODE = 1

class MainRecommendFateFragment : BaseFragment() {

    /**
     * Holds the latest permission-request subscription; each requestLocation call replaces it, and
     * onDestroy disposes it.
     */
    private var disposable: Disposable? = null

    /**
     * Assigned inside onViewReady before refreshRecommend first reads it.
     */
    private lateinit var listControllerRecommend: RecommendController
    /**
     * At most one timer runs at a time: each flip cancels the previous one before starting a new
     * one.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * Cached so FlipCountDownTimer.onTick can update the label every second without looking it up.
     */
    private var flipLockView: TextView? = null
    private var lottieView: LottieAnimationView? = null


    val lock = Any()
    val adapter = FlipAdapter()

    var tvData = TVData(10)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.main_fate_fragment, container, false)
    }

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        val mmkv = defaultStorage()
        // getIdentifier returns 0 when the dimen is absent, so the fallback height becomes 0 and
        // the margin is unchanged.
        val defaultValue = Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android").let {
            if (it > 0) {
                Resources.getSystem().getDimensionPixelSize(it)
            } else {
                0
            }
        }
        // A stored notch height wins; the status-bar height only applies when the key is missing,
        // e.g. no key and a 72px bar adds 72px to the title's top margin.
        val height = mmkv.getInt("key_notch_height", defaultValue)
        val titleLayoutParams = requireView().findViewById<TextView>(R.id.title).layoutParams as LinearLayout.LayoutParams
        titleLayoutParams.topMargin += height
        // Run once before any request so the permission layout and swipe state match the current
        // access from the start.
        updatePermissionUi()

        flipLockView = requireView().findViewById(R.id.flip_lock)
        lottieView = requireView().findViewById(R.id.lottie_view)

        requireView().findViewById<ViewFlipper2>(R.id.flipper).setAdapter(adapter)
        requireView().findViewById<ViewFlipper2>(R.id.flipper).setViewFlippedListener(flipListener)
        requireView().findViewById<ViewFlipper2>(R.id.flipper).setFlipperShowNext(flipShowNextTask)

        // Three paths: location service off opens location settings; rationale allowed re-asks
        // directly; otherwise the system dialog is assumed unavailable, and a dialog points to the
        // app's settings page.
        requireView().findViewById<Button>(R.id.permission_button)?.setOnClickDebounceListener {
            if (isLocationServiceEnabled()) {
                if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    requestLocation()
                } else {
                    activity?.let {
                        val dialog = CommonDialog()
                        dialog.setOnContentView {

                            it.findViewById<TextView>(R.id.head1).text = getString(R.string.app_tip)
                            it.findViewById<TextView>(R.id.head2).text = getString(R.string.app_permission_location)
                            it.findViewById<TextView>(R.id.head2).isVisible = true

                            it.findViewById<TextView>(R.id.content).text = getString(R.string.fate_permission_setting_dialog_message)

                            it.findViewById<Button>(R.id.buttonPositive).text = getString(R.string.app_go_to_open)
                            it.findViewById<Button>(R.id.buttonPositive).setOnClickListener {
                                // Open this app's settings page, falling back to the general settings
                                val intent = Intent()
                                // If the app-details screen cannot be started, general settings
                                // are tried; both use REQUEST_PERMISSION_CODE so the return is
                                // handled the same way.
                                try {
                                    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                                    intent.addCategory(Intent.CATEGORY_DEFAULT)
                                    intent.data = Uri.parse("package:${context?.packageName}")
                                    startActivityForResult(intent, REQUEST_PERMISSION_CODE)
                                } catch (e: Throwable) {
                                    e.printStackTrace()
                                    try {
                                        startActivityForResult(Intent(Settings.ACTION_SETTINGS), REQUEST_PERMISSION_CODE)
                                    } catch (e2: Throwable) {
                                        e2.printStackTrace()
                                    }
                                }
                            }

                            it.findViewById<Button>(R.id.buttonNegative).text = getString(R.string.app_reject)
                            it.findViewById<Button>(R.id.buttonNegative).setOnClickListener {
                                dialog.dismiss()
                            }

                        }
                        // Not cancelable, so only the two buttons act; the positive button leaves
                        // the dialog open while settings are shown.
                        dialog.isCancelable = false
                        dialog.show(it.supportFragmentManager, null)
                    }

                }
            } else {
                startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQUEST_PERMISSION_CODE)
            }
        }

        requireView().findViewById<TextView>(R.id.flip_lock).setOnClickDebounceListener {
            // Uses the app's current top activity; if there is none the tap does nothing.
            val topActivity = App.getInstance().topActivity ?: return@setOnClickDebounceListener
            Router.instance.openHowToBeOnTV(topActivity)
        }
        requireView().findViewById<TextView>(R.id.quick_accost).setOnClickDebounceListener {
            ValriFenChoiceDialog().show(requireActivity().supportFragmentManager, ValriFenChoiceDialog.TAG)
        }
        requireView().findViewById<TextView>(R.id.fate_preference).setOnClickDebounceListener {
            startActivity(Intent(context, FatePreferenceActivity::class.java))
        }
        AppEventBus.bindContainerAndHandler(this, FateEventHandler(this))

        val recommendModel = RecommendModel()
        context?.let {
            val listAdapter = ViewTypeAdapter<MainFateUserItem>()
            listAdapter.addHolderCreator(0, null, MainFateUserViewHolder::class.java, 20)
            val controller = RecommendController(
                it,
                recommendModel,
                listAdapter,
                requireView().findViewById(R.id.swipe_refresh_layout),
                requireView().findViewById<RecyclerView>(R.id.recyclerview)
            )
            // Gets the same controller, model and adapter as the list, so its events act on what
            // is on screen.
            AppEventBus.bindContainerAndHandler(this, RecommendEventHandler(controller, recommendModel, listAdapter))
            listControllerRecommend = controller
        }

        // Does nothing without location access; the list stays empty until a later refresh
        // succeeds.
        refreshRecommend()

        // interval(10, 1, MINUTES) first emits after 10 minutes, then once a minute, and
        // bindLifecycle ties the stream to this fragment.
        Observable.interval(10, 1, TimeUnit.MINUTES).subscribe(EmptyCheckListener<Long>(this)).bindLifecycle(this)

        tvData.loadData()
        // Asked last so the permission prompt follows a fully wired screen.
        requestLocation()
    }

    // Whether the device's location service is switched on
    private fun isLocationServiceEnabled(): Boolean {
        var result = false
        val locationMode: Int

        // API 28+ asks LocationManager directly; older versions read the LOCATION_MODE secure
        // setting, and any failure there leaves the result false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val locationManager = activity?.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
            result = locationManager?.isLocationEnabled == true
        } else {
            try {
                locationMode = Settings.Secure.getInt(context?.contentResolver, Settings.Secure.LOCATION_MODE)
                result = locationMode != Settings.Secure.LOCATION_MODE_OFF
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
        return result
    }


    /**
     * Needs the location service on and either fine or coarse permission; a grant with the service
     * off still counts as false and keeps the permission layout shown.
     */
    private fun hasLocationPermission() = isLocationServiceEnabled() && (
            (ContextCompat.checkSelfPermission(appContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                    || (ContextCompat.checkSelfPermission(appContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
            )


    private fun refreshRecommend() {
        if (hasLocationPermission())
            listControllerRecommend.refresh()
    }

    /** Reloads the recommended users (when location access allows it). */
    fun onRefreshRecommend() {
        refreshRecommend()
    }

    /** Acts as a tap on the permission button. */
    fun onPermissionButtonClick() {
        // Does nothing once the view is gone.
        view?.findViewById<Button>(R.id.permission_button)?.performClick()
    }

    private fun requestLocation() {
        // launchWhenCreated waits until the activity is at least CREATED; the UI is updated
        // whether or not the permission was granted, and only a grant starts Tracker.
        activity?.lifecycleScope?.launchWhenCreated {
            disposable = PermissionHelper(this@MainRecommendFateFragment).request(Manifest.permission.ACCESS_COARSE_LOCATION).subscribe { granted ->
                if (granted) {
                    Tracker().track(LocationReportListener(this@MainRecommendFateFragment))
                }
                updatePermissionUi()
            }
        }

    }

    private fun updatePermissionUi() {
        val granted = hasLocationPermission()
        // The permission layout hides on access; without it swipe-to-refresh is disabled and any
        // running spinner is stopped.
        view?.findViewById<ConstraintLayout>(R.id.permission_layout)?.isGone = granted
        view?.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)?.isRefreshing = false
        view?.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)?.isEnabled = granted
    }


    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Runs for every return carrying this code, whatever resultCode is, so the event is posted
        // even when access is still missing.
        if (requestCode == REQUEST_PERMISSION_CODE) {
            updatePermissionUi()
            requestLocation()
            ReqLocationPermissionSuccessEvent().post()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the permission subscription and the flip timer so neither calls back into this
        // fragment after destruction.
        disposeAll(arrayOf(null, disposable))
        countDownTimer?.cancel()
    }

    private val flipListener = object : ViewFlipper2.ViewFlippedListener {
        // An index outside dataList leaves no timer running; e.g. countDownSeconds 45 gives a
        // 45000 ms timer ticking every 1000 ms.
        override fun onFlipped(index: Int) {
            countDownTimer?.cancel()
            val flipItem = adapter.dataList
            if (index in flipItem.indices) {
                countDownTimer = FlipCountDownTimer(flipItem[index].countDownSeconds * 1000L, 1000L)
                countDownTimer?.start()
            }
        }

        // Reloads the banner data each time the flipper wraps around.
        override fun onFlipReset() {
            tvData.loadData()
        }
    }

    /**
     * Given to the flipper as its show-next task, so each page it shows gets a chance to animate.
     */
    private val flipShowNextTask = Runnable {
        playTvAnimation()
    }

    private fun playTvAnimation() {
        // Reads the FlipItem attached to the current flipper view; pages without one, or not onTv,
        // get no animation.
        val flipItem = getViewData(24, requireView().findViewById<View>(R.id.fate_be_on_tv_layout).findViewById<ViewFlipper2>(R.id.flipper).currentView) as FlipItem?
        if (flipItem == null || !flipItem.onTv) {
            return
        }
        val view = requireView().findViewById<View>(R.id.fate_be_on_tv_layout).findViewById<ViewFlipper2>(R.id.flipper)?.currentView?.findViewById<LottieAnimationView>(R.id.lottie_view)
        if (view?.isGone == true) {
            view.isVisible = true
        }
        // The animation view is looked up on the current page and unhidden first if it was gone.
        view?.setAnimation("airbnb_loader/main_fate_on_tv_background.json")

        // Loop forever
        view?.repeatCount = -1
        view?.playAnimation()
    }

    /**
     * Timer for one flipper page; totalMillis is kept to choose the label mode on every tick.
     */
    inner class FlipCountDownTimer(private val totalMillis: Long, countDownInterval: Long) :
        CountDownTimer(totalMillis, countDownInterval) {
        @SuppressLint("SetTextI18n")
        override fun onTick(millisUntilFinished: Long) {
            // Totals of 30000 ms or more show a disabled countdown with the lock icon; shorter
            // totals show the enabled TV text and icon instead.
            val needCountDown = totalMillis >= 30 * 1000L
            flipLockView?.isEnabled = !needCountDown
            flipLockView?.text = if (needCountDown)
                // Rounds seconds up so the label never shows 0 early: 44000 ms left shows 45, 999
                // ms left shows 1.
                getString(R.string.flip_local_text, (millisUntilFinished / 1000 + 1).toString())
            else
                getString(R.string.flip_local_tv_text)
            flipLockView?.setCompoundDrawablesRelativeWithIntrinsicBounds(if (needCountDown) R.drawable.flip_lock_icon else R.drawable.flip_lock_tv_icon, 0, 0, 0)
        }

        override fun onFinish() {
            // Looks the label up again through the fragment's view, so nothing happens if the view
            // is gone; only the text is cleared, and the icon and enabled state stay as the last
            // tick left them.
            this@MainRecommendFateFragment.view?.findViewById<TextView>(R.id.flip_lock)?.text = ""
        }
    }
}
