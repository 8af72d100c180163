/*
 * Shows the user's continuous video call challenge progress. On creation it binds an event
 * handler, reports an analytics event when a "from" extra is present, and sends a JSON request to
 * the continuous-state endpoint tagged with requestTag. When the matching
 * VideoCallContinuousStateEvent arrives on the main thread, showState fills in three tier
 * descriptions, the day's total time and a success or failure marker per tier. Number runs in the
 * text are emphasised with colour and size spans.
 */
package com.obvovik.lanling.feature.videocall.activity

import android.content.res.Resources
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.Keep
import com.normevo.aiyu.R
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.videocall.VideoCallContinuousStateEvent
import com.obvovik.lanling.router.Router
import app.base.BaseActivity
import app.config.ApiUrls
import app.util.log.LogEvent as AnalyticsEvent
import common.util.ViewUtils
import com.obvovik.lanling.feature.coin.activity.CoinIncomeActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.regex.Pattern

/**
 * 连续视频页面
 */

@Keep
class VideoCallContinueCallActivity : BaseActivity() {
    /**
     * Identity token that pairs the request sent in initData with its response. Events carrying
     * any other tag are ignored by the handler.
     */
    @JvmField
    val requestTag = Object()

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setLightStatusBar()
        setContentView(R.layout.video_call_continue_call_activity)

        initView()
        // initEvent runs before initData, so the handler is bound before the request is enqueued.
        initEvent()
        initData()
    }

    /**
     * Only the first match of regex is styled, with the rule-title colour and 1.714x size. For "30
     * minutes" and "[0-9]+", "30" is emphasised. With no match the text is returned unchanged.
     */
    private fun getDurationSpannableString(spannableString: SpannableString, regex: String): SpannableString {
        val pattern = Pattern.compile(regex)
        val matcher = pattern.matcher(spannableString)
        if (matcher.find()) {
            val start = matcher.start()
            val end = matcher.end()
            var color = ViewUtils.getColor(R.color.video_call_continue_call_rule_title)
            spannableString.setSpan(ForegroundColorSpan(color), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(RelativeSizeSpan(1.714f), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        return spannableString
    }

    /**
     * Styles everything from the first '+' to the end at 1.333x size in colorTernary. If the
     * formatted text were "Earned +12.5", the spans would cover "+12.5".
     */
    private fun getProfitTitle(pointProfit: Double): SpannableString {
        val str = getString(R.string.video_call_continue_call_profit_title, pointProfit.toString())
        val spannableString = SpannableString(str)

        var i = 0
        var index = -1
        val length = spannableString.length
        while (i < length) {
            if (spannableString[i] == '+') {
                //获取+出现的索引
                index = i
                break
            }
            i++
        }

        spannableString.setSpan(RelativeSizeSpan(1.333f), index, spannableString.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        spannableString.setSpan(ForegroundColorSpan(ViewUtils.getColor(R.color.colorTernary)), index, spannableString.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)

        return spannableString
    }

    private fun initView() {
        initToolbar(R.drawable.icon_toolbar_action_back_light)
        setTitle(getString(R.string.video_call_video_packet))
    }

    private fun initData() {
        // The analytics event is sent only when the intent carries "from", and its value is sent
        // as the "from" parameter.
        if (intent.hasExtra("from")) {
            val from: String = intent.getStringExtra("from")!!
            val event: AnalyticsEvent = ViewUtils.createEvent("video_call_challenge_page")
            ViewUtils.putParam(event, "from", from)
            ViewUtils.report(event)
        }

        val request = JsonEventRequest(requestTag, VideoCallContinuousStateEvent::class.java)
        request.getRequestData().setRequestUrl(ApiUrls.VIDEO_CALL_CONTINUOUS_STATE)
        request.enqueue()
    }

    private fun initEvent() {
        AppEventBus.bindContainerAndHandler(this, object : SimpleEventHandler() {
            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: VideoCallContinuousStateEvent) {
                if (event.isNotFromThisRequestTag(requestTag)) {
                    return
                }
                showState(event)
            }

        })
    }

    private fun showState(event: VideoCallContinuousStateEvent) {
        // Exactly three tiers are required, and any other count leaves the screen unfilled.
        // Indices 0 to 2 map to des1 to des3 and stateLayout1 to stateLayout3.
        if(event.gearInfos.size != 3){
          return
        }
        val des1 = event.gearInfos.get(0).gearName
        val des2 = event.gearInfos.get(1).gearName
        val des3 = event.gearInfos.get(2).gearName
        findViewById<TextView>(R.id.des1).setText(getDurationSpannableString(SpannableString(des1),"[0-9]+"))
        findViewById<TextView>(R.id.des2).setText(getDurationSpannableString(SpannableString(des2),"[0-9]+"))
        findViewById<TextView>(R.id.des3).setText(getDurationSpannableString(SpannableString(des3),"[0-9]+"))

        val totalTimeString = getString(R.string.video_call_today_total_time, event.duration.toString())
        // The pattern matches spaces, optional digits, then spaces. In "Today total 45 min", " 45
        // " is the first match and gets enlarged.
        val totalTimeSpan = getStateSpan(SpannableString(totalTimeString),totalTimeString," +[0-9]* +")
        findViewById<TextView>(R.id.totalTime).setText(totalTimeSpan)

        // The income button opens CoinIncomeActivity, and its listener is only attached once state
        // has arrived.
        findViewById<ImageView>(R.id.checkIncome).setOnClickListener {
            Router.instance.openActivity(this@VideoCallContinueCallActivity, CoinIncomeActivity::class.java)
        }

        // Each tier's flag picks a success or failure layout, which is inflated into that tier's
        // frame.
        if(event.gearInfos.get(0).gearStatus){
            View.inflate(this@VideoCallContinueCallActivity, R.layout.part_video_call_state_success, findViewById<FrameLayout>(R.id.stateLayout1))
        }else{
            View.inflate(this@VideoCallContinueCallActivity, R.layout.part_video_call_state_unsuccess, findViewById<FrameLayout>(R.id.stateLayout1))
        }

        if(event.gearInfos.get(1).gearStatus){
            View.inflate(this@VideoCallContinueCallActivity, R.layout.part_video_call_state_success, findViewById<FrameLayout>(R.id.stateLayout2))
        }else{
            View.inflate(this@VideoCallContinueCallActivity, R.layout.part_video_call_state_unsuccess, findViewById<FrameLayout>(R.id.stateLayout2))
        }
        if(event.gearInfos.get(2).gearStatus){
            View.inflate(this@VideoCallContinueCallActivity, R.layout.part_video_call_state_success, findViewById<FrameLayout>(R.id.stateLayout3))
        }else{
            View.inflate(this@VideoCallContinueCallActivity, R.layout.part_video_call_state_unsuccess, findViewById<FrameLayout>(R.id.stateLayout3))
        }

    }

    /**
     * Applies a 32sp absolute size, converted to pixels with the display metrics, plus the
     * rule-title colour to the first match. On a scaled density of 3, for example, that is 96 px.
     * With no match the text is returned unchanged.
     */
    private fun getStateSpan(stateTitle: SpannableString,str:String,regex:String): SpannableString {
        val pattern = Pattern.compile(regex)
        val matcher = pattern.matcher(stateTitle)
        if(matcher.find()){
            val resources: Resources = resources
            val sx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 32f, resources.displayMetrics).toInt()
            stateTitle.setSpan(AbsoluteSizeSpan(sx),matcher.start(),matcher.end(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            val color = ViewUtils.getColor(R.color.video_call_continue_call_rule_title)
            stateTitle.setSpan(ForegroundColorSpan(color),matcher.start(),matcher.end(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        return stateTitle
    }
}
