/*
 * Handles clicks in the fate user list through three shared instances, one per type code. Each
 * reads the MainFateUserItem bound to the clicked view. Root and avatar clicks open that user's
 * page from the top activity with source home_list_find. Accost clicks send a coin accost request
 * to the user's uid and track a greet event from the feed.
 */
package app.fate.recommend.item

import android.os.Bundle
import android.view.View
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.coin.CoinAccostEvent
import com.obvovik.lanling.feature.fate.model.MainFateUserItem
import com.obvovik.lanling.router.Router
import com.obvovik.base.app.App
import app.util.boundData
import app.util.AbTestManager
import app.config.ApiUrls
import base.stat.EventTracker

internal class MainFateClickListener(private val type: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            rootCode -> {
                // Nothing happens if there is no top activity, or if the view has no
                // MainFateUserItem bound.
                App.getInstance().topActivity?.also { activity ->
                    (v.boundData() as MainFateUserItem?)?.also { item ->
                        Router.instance.openUser(
                                activity, item.user,
                                from = "home_list_find")
                    }
                }
            }
            avatarCode -> {
                App.getInstance().topActivity?.also { activity ->
                    (v.boundData() as MainFateUserItem?)?.also { item ->
                        Router.instance.openUser(activity,
                                item.user,
                                from = "home_list_find")
                    }
                }
            }
            accostCode -> {
                (v.boundData() as MainFateUserItem?)?.also { item ->
                    val uid = item.user.uid
                    // The request is tagged with a new object rather than any fragment's lock.
                    val request = JsonEventRequest(Any(), CoinAccostEvent::class.java)
                    val requestData = request.requestData
                    requestData.setRequestUrl(ApiUrls.coinAccostUrl)
                    requestData.addQueryData("to", uid)
                    request.enqueue()

                    // Report the greeting
                    (AbTestManager.getInstance().tracker as EventTracker)
                            .track("greet",
                                    Bundle().apply {
                                        putString("from", "feed")
                                    })
                    // Flush is called right after each greet is tracked.
                    AbTestManager.getInstance().flush()
                }
            }
        }
    }

    companion object {

        /**
         * These three listeners are created once and shared by every holder. The code passed in
         * picks the branch in onClick.
         */
        val rootClickListener: View.OnClickListener = MainFateClickListener(rootCode)

        val avatarClickListener: View.OnClickListener = MainFateClickListener(avatarCode)

        val accostClickListener: View.OnClickListener = MainFateClickListener(accostCode)

        /**
         * The codes only need to differ from each other, since they select a branch in onClick.
         */
        private const val accostCode = 0
        private const val avatarCode = 1
        private const val rootCode = 2
    }
}
