/*
 * Hosts a list of family voice rooms for one family id and one type. onViewReady builds the
 * request data and adapter, then hands them to a PrestigeListPage that loads the list, and stores
 * that page in presenter. Two event handlers are bound to this fragment. FamilyVoiceHangupHandler
 * gets the data and page directly, while FamilyVoiceRoomHangupHandler reaches the page through
 * presenter, so it can refresh only after onViewReady gets past its checks.
 */
package family.room.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import lanling.core.app.feature.family.holder.FamilyVoiceRoomViewHolder as VoiceRoomHangupViewHolder
import d.a.a.a.b.family.FamilyRoomItem
import family.chat.handler.FamilyVoiceHangupHandler
import family.chat.handler.PrestigeListPage
import app.base.BaseFragment
import com.obvovik.base.event.AppEventBus
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.family.data.FamilyVoiceRoomHangupListData
import app.ui.list.ViewTypeAdapter

class FamilyVoiceRoomFragment : BaseFragment() {

    companion object {

        fun newInstance(type: String, familyId: String) = FamilyVoiceRoomFragment().apply {
            val bundle = Bundle()
            bundle.putString("family_id", familyId)
            bundle.putString("type", type)
            arguments = bundle
        }
    }

    val requestTag = Any()

    /**
     * Stays null if the family id, type or context is missing; hangup results then cause no
     * refresh.
     */
    var presenter: PrestigeListPage? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(com.normevo.aiyu.R.layout.fragment_family_voice_room, container, false)

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        // Bound before the argument checks, so it is registered even when the early returns leave
        // the list unbuilt.
        AppEventBus.bindContainerAndHandler(this, FamilyVoiceRoomHangupHandler(this))
        val familyId = arguments?.getString("family_id") ?: return
        val type = arguments?.getString("type") ?: return
        val data = FamilyVoiceRoomHangupListData(requestTag, familyId, type)
        val context = context ?: return
        val swipeRefreshLayout = requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerview)
        val adapter = ViewTypeAdapter<FamilyRoomItem>()
        adapter.addHolderCreator(0, null, VoiceRoomHangupViewHolder::class.java, 10)
        recyclerView.adapter = adapter
        PrestigeListPage(context, data, adapter, swipeRefreshLayout, recyclerView, null).also {
            // This handler uses this fragment as its container, like the hangup-result handler.
            AppEventBus.bindContainerAndHandler(this, FamilyVoiceHangupHandler(data, it))
            presenter = it
            // Triggers the first load; FamilyVoiceRoomHangupHandler calls refresh again after each
            // successful hangup.
            it.refresh()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
