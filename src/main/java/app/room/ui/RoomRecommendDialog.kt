/*
 * Full-screen dialog that recommends a room. On view creation it binds RecommendRoomEventHandler,
 * wires the accept and cancel buttons, requests a recommendation and logs an
 * "invite_popover_received" event. When the handler passes back the response, showRecommendation
 * fills the avatar, name and texts. It then starts a one-second interval whose CountDownConsumer
 * updates the button text or dismisses the dialog. The interval is held in timerDisposable and
 * disposed when the view is destroyed.
 */
package app.room.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import com.normevo.aiyu.R
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.base.utils.time.CountDown
import com.obvovik.lanling.event.room.RecommendRoomEvent
import com.obvovik.lanling.feature.room.fragment.RecommendAcceptClickListener
import com.obvovik.lanling.feature.room.fragment.RecommendCancelClickListener

import app.config.ApiUrls

import app.ui.binding.VoiceRoomRecommendDialogBinding

import app.base.dialog.BaseDialogFragment2

import app.image.ImageLoader
import app.image.ImageLoadParam.ImageLoadParamBuilder

import base.stat.EventTracker

import common.util.ViewUtils

import app.support.ActivityHolder

import app.util.AbTestManager as ServiceLocator

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

class RoomRecommendDialog : BaseDialogFragment2() {

    /**
     * Assigned in onCreateView; CountDownConsumer and the event handlers read it, so none of them
     * may run before the view is created.
     */
    lateinit var viewBinding: VoiceRoomRecommendDialogBinding
    /**
     * Holds the current countdown subscription; showRecommendation replaces it and onDestroyView
     * disposes it.
     */
    var timerDisposable: Disposable? = null
    /**
     * An identity object that the event handlers compare incoming events against to decide whether
     * a response belongs to this dialog.
     */
    var requestTag = Any();
    /**
     * Logged under the event bundle in onViewCreated, so callers must set it before the view is
     * created.
     */
    var sourceFrom = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogFullScreenDimStyle);
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = VoiceRoomRecommendDialogBinding.inflate(layoutInflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppEventBus.bindContainerAndHandler(this, RecommendRoomEventHandler(this))
        ViewUtils.setOnClick(viewBinding.button, RecommendAcceptClickListener(this))
        ViewUtils.setOnClick(viewBinding.cancel, RecommendCancelClickListener(this))

        // This local object is distinct from the requestTag field; the response still arrives
        // because the RecommendRoomEvent handler does not filter by tag.
        val requestTag = Any()
        val request = JsonEventRequest(requestTag, RecommendRoomEvent::class.java)
        request.requestData.setRequestUrl(ApiUrls.recommendRoomUrl)
        request.enqueue()

        val bundle = Bundle()
        bundle.putString("from ", sourceFrom)
        ActivityHolder.logEvent(
            ServiceLocator.getInstance().tracker as EventTracker,
            "invite_popover_received",
            bundle
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposing here stops the per-second consumer from writing to a view binding that no
        // longer belongs to a live view.
        timerDisposable?.dispose()
    }

    fun showRecommendation(event: RecommendRoomEvent) {
        viewBinding.avatar.apply {
            val builder = ImageLoadParamBuilder()
            builder.setUrl(event.user.avatar)
            builder.circle = true
            builder.borderWidth = 4
            builder.borderColor = ViewUtils.getColor(R.color.user_info_avatar_border)
            builder.setWidth(120)
            builder.setHeight(120)
            ImageLoader.load(this, builder.build())
        }
        viewBinding.name.text = event.user.name
        viewBinding.userDesc.text = event.userDesc
        viewBinding.desc.text = event.desc

        val maxCountDownSeconds = event.maxCountDownSeconds
        // The countdown starts at the current time with the server-given length; for example, 10
        // seconds makes the button show 10, 9, … until expiry dismisses the dialog.
        val countDown = CountDown(java.util.Date(), maxCountDownSeconds.toLong())
        // Any earlier timer is disposed first, so a second recommendation event does not leave two
        // timers writing to the same button.
        ViewUtils.disposeAll(*arrayOf(timerDisposable))
        // ticks once per second to update the countdown on the button
        timerDisposable = Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(CountDownConsumer(this, countDown))

        ViewUtils.setTagData(viewBinding.button, event.user.uid)
    }

    companion object {
        /**
         * The class's simple name, for use as a fragment or log tag.
         */
        val TAG: String = RoomRecommendDialog::class.java.simpleName
    }
}
