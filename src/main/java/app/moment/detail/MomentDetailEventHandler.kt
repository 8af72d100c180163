/*
 * Reacts to bus events for the moment detail screen, each on the main thread, by driving the
 * activity. It binds the moment or closes the screen on load results, plays the accost animation
 * and opens the reply input. After comment changes it reloads and clears the input. The activity's
 * disposable is shared with AccostSvgaLoader, which also disposes it.
 */
package app.moment.detail

import android.widget.TextView
import androidx.emoji.widget.EmojiEditText
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.R
import com.obvovik.lanling.event.coin.CoinAccostEvent
import com.obvovik.lanling.event.moment.DeleteMomentEvent
import com.obvovik.lanling.event.moment.detail.CommentMomentEvent
import com.obvovik.lanling.event.moment.detail.DeleteCommentEvent
import com.obvovik.lanling.event.moment.detail.LikeMomentEvent
import com.obvovik.lanling.event.moment.detail.MomentDetailEvent
import com.obvovik.lanling.event.moment.detail.TryReplyCommentEvent
import com.obvovik.lanling.feature.moment.MomentDetailActivity
import app.toast.ToastHelper
import common.util.ViewUtils
import app.config2.GiftSvgaCache
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import widget.keyboard.KeyboardUtils

class MomentDetailEventHandler(private val activity: MomentDetailActivity) : SimpleEventHandler() {
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MomentDetailEvent) {
        // A failed load is treated as a deleted moment: show a toast, then close the screen.
        if (event.isFailed()) {
            ToastHelper.getInstance().show(ViewUtils.getString(com.normevo.aiyu.R.string.moment_deleted), false)
            activity.finish()
        } else {
            activity.bindMomentData(event)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CoinAccostEvent) {
        // Ignores accost results that were started by another request tag.
        if (event.isNotFromThisRequestTag(activity.requestTag)) {
            return
        }
        activity.findViewById<TextView>(R.id.accost_button).isSelected = true
        // Disposes any earlier animation load before starting a new one, so an older load does not
        // also reach the view.
        activity.disposable?.dispose()
        // The result passes through ViewUtils.singleToMain before AccostSvgaLoader plays it.
        // Errors are only printed.
        activity.disposable = GiftSvgaCache.loadSvga("accost.svga")
            .compose { ViewUtils.singleToMain(it) }
            .subscribe(AccostSvgaLoader(activity), ErrorPrinter)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TryReplyCommentEvent) {
        activity.showReplyHint(event.comment)
        KeyboardUtils.showKeyboard(activity.findViewById<EmojiEditText>(R.id.edit_text))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CommentMomentEvent) {
        // Reloads the moment so the new comment shows, then clears the input and hides the
        // keyboard.
        activity.startDataLoad()
        activity.resetCommentInput()
        KeyboardUtils.hideKeyboard(activity.findViewById<EmojiEditText>(R.id.edit_text))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DeleteCommentEvent) {
        activity.startDataLoad()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LikeMomentEvent) {
        activity.updateLikeCount()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DeleteMomentEvent) {
        // Closes only when the deleted feed id matches the one this screen was opened with.
        if (event.fid == activity.intent.getStringExtra("key_feed_id")) {
            activity.finish()
        }
    }
}
