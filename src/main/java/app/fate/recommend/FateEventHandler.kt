/*
 * Handles EventBus events for the recommend fragment on the main thread. Preference updates and
 * successful profile changes refresh the recommendations, and permission requests go to the
 * fragment's button handler. TV events replace the adapter list or insert one item into it. An
 * address event tagged with the fragment's lock becomes a profile-set request, and its
 * UserSetProfileEvent returns to this same handler.
 */
package app.fate.recommend

import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.R
import com.obvovik.lanling.event.fate.MainFatePreferenceUpdateEvent
import com.obvovik.lanling.event.location.AddressEvent
import com.obvovik.lanling.event.ontv.OnTVHeaderInsertEvent
import com.obvovik.lanling.event.ontv.TVListEvent
import com.obvovik.lanling.event.user.RequestLocationPermissionEvent
import com.obvovik.lanling.event.user.UserSetProfileEvent
import com.obvovik.lanling.feature.fate.MainRecommendFateFragment
import com.obvovik.lanling.widget.flipper.ViewFlipper2
import app.config.ApiUrls
import app.core.common.request.RequestBuilder
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

internal class FateEventHandler(private val fragment: MainRecommendFateFragment): SimpleEventHandler() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MainFatePreferenceUpdateEvent) {
        fragment.onRefreshRecommend()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserSetProfileEvent) {
        // Failed profile requests are posted too (see setPostEventWhenFail below), so they must be
        // dropped here to avoid refreshing with unchanged data.
        if (event.isFailed) {
            return
        }
        fragment.onRefreshRecommend()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RequestLocationPermissionEvent) {
        fragment.onPermissionButtonClick()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TVListEvent) {
        val adapter = fragment.adapter
        val tvList = event.tvList
        // The list is cleared before adding, so it ends up exactly equal to the event's list, and
        // notifyChanged redraws every item.
        adapter.items.clear()
        adapter.items.addAll(tvList)
        adapter.dataObservable.notifyChanged()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: OnTVHeaderInsertEvent) {
        val adapter = fragment.adapter
        val flipper = fragment.requireView().findViewById<ViewFlipper2>(R.id.flipper)
        val displayedChild = flipper.displayedChild
        val tvItem = event.tvFlipItem
        // The item goes in at the shown position, at most at the end of the list
        val index = if (displayedChild > adapter.items.size) {
            adapter.items.size
        } else {
            displayedChild
        }
        // With 3 items and displayedChild 5, the index is 3, so the item is appended.
        // notifyInserted then reports only that one slot.
        adapter.items.add(index, tvItem)
        adapter.dataObservable.notifyInserted(index)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AddressEvent) {
        // Only replies to requests tagged with this fragment's lock go on, such as the address
        // lookup from LocationReportListener.
        if (event.isNotFromThisRequestTag(fragment.lock)) {
            return
        }

        val province = event.province
        val city = event.city
        val county = event.county
        val builder = RequestBuilder(fragment.lock, UserSetProfileEvent::class.java)
        val requestData = builder.requestData
        requestData.setRequestUrl(ApiUrls.userSetProfileUrl)
        // A failed request still posts UserSetProfileEvent, so the handler above always hears back
        // and checks isFailed itself.
        builder.request.setPostEventWhenFail(true)
        requestData.addPostData("province", province)
        requestData.addPostData("city", city)
        requestData.addPostData("county", county)
        builder.request.enqueue()
    }
}
