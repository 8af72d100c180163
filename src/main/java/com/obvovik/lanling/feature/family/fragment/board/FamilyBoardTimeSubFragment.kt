/*
 * Shows one family leaderboard, filtered by board type and time range. When the view is ready it
 * attaches a list adapter, draws placeholder avatars for the top three places, binds an event
 * handler to the app event bus and enqueues a board-list request. The response goes through
 * FamilyBoardListRequestHandler with this fragment's requestTag. bindBoardItem fills one row's
 * views from a FamilyBoardItem and stores its user on the avatar view; the click listener on the
 * avatar views reads that user back to open a profile.
 */
package com.obvovik.lanling.feature.family.fragment.board

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.normevo.aiyu.R
import com.facebook.drawee.view.SimpleDraweeView
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.model.User
import com.obvovik.lanling.R as LanlingR
import com.obvovik.lanling.event.family.FamilyBoardListEvent
import com.obvovik.lanling.feature.family.data.FamilyBoardListRequestHandler
import com.obvovik.lanling.feature.family.model.FamilyBoardItem
import com.obvovik.lanling.router.Router
import com.obvovik.lanling.view.UserAvatarDraweeView
import com.obvovik.lanling.view.text.UserNameTextView
import com.obvovik.lanling.widget.UserSexAgeTextView
import app.core.common.request.RequestBuilder
import app.base.BaseFragment
import app.config.ApiUrls
import app.av.main.feature.family.fragment.board.BoardEventHandler
import app.av.main.feature.family.holder.FamilyBoardItemHolder
import app.av.main.image.loader.ImageLoadParam.ImageLoadParamBuilder
import app.image.ImageLoader
import common.util.ViewUtils
import app.support.ActivityHolder
import app.ui.list.ViewTypeAdapter
import app.widget.view.ext.setOnClickDebounceListener

class FamilyBoardTimeSubFragment(
    val familyId: String,
    val boardType: String,
    val timeType: String
    ) : BaseFragment() {

    /**
     * Android recreates fragments through a no-argument constructor; an instance built this way
     * has empty familyId, boardType and timeType.
     */
    constructor() : this("", "", "")

    /**
     * Any() equals only itself, so each fragment instance gets a distinct tag, which it hands to
     * the list request handler.
     */
    val requestTag = Any()

    private val adapter = ViewTypeAdapter<FamilyBoardItem>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.family_board_time_sub_fragment, container, false)
    }

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        // FamilyBoardItemHolder is registered for view type 0 before the adapter is attached to
        // the list.
        adapter.addHolderCreator(0, null, FamilyBoardItemHolder::class.java, 20)

        val recyclerView = view.findViewById<RecyclerView>(LanlingR.id.recyclerview)
        recyclerView.adapter = adapter

        // Ranks 1 to 3 select the size, border colour and placeholder in initTopEmptyAvatar.
        initTopEmptyAvatar(view.findViewById<UserAvatarDraweeView>(LanlingR.id.gold_avatar), 1)
        initTopEmptyAvatar(view.findViewById<UserAvatarDraweeView>(LanlingR.id.silver_avatar), 2)
        initTopEmptyAvatar(view.findViewById<UserAvatarDraweeView>(LanlingR.id.bronze_avatar), 3)

        // The handler is bound before the request is enqueued, so it is already in place when the
        // response event is posted.
        AppEventBus.bindContainerAndHandler(this, BoardEventHandler(this))

        // Sends boardType, timeType and the family id as query parameters; boardType also goes to
        // the handler together with requestTag.
        val requestBuilder = RequestBuilder.create(FamilyBoardListEvent::class.java)
        requestBuilder.requestData.setRequestUrl(ApiUrls.FAMILY_BOARD_LIST_URL)
        requestBuilder.requestData.addQueryData("boardType", boardType)
        requestBuilder.requestData.addQueryData("timeType", timeType)
        requestBuilder.requestData.addQueryData("id", familyId)
        requestBuilder.request.setRequestHandler(FamilyBoardListRequestHandler(requestTag, boardType))
        requestBuilder.request.enqueue()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun initTopEmptyAvatar(view: SimpleDraweeView, rank: Int) {
        ImageLoadParamBuilder().apply {
            isCircle = true
            // Rank 1 gets 72dp and every other rank 54dp, used for both height and width.
            val size = when(rank) {
                1 -> ViewUtils.dp(72)
                else -> ViewUtils.dp(54)
            }
            height = size.toInt()
            width = size.toInt()
            borderWidth = ViewUtils.dp(2).toInt()
            hasBorder = true
            // A rank outside 1–3 gets border colour 0 and the third-place placeholder.
            borderColor = when(rank) {
                1 -> ViewUtils.getColor(R.color.board_gold_crown_border)
                2 -> ViewUtils.getColor(R.color.board_silver_crown_border)
                3 -> ViewUtils.getColor(R.color.board_bronze_crown_border)
                else -> 0
            }
            placeholderRes = when(rank) {
                1 -> R.drawable.family_board_top1_empty_icon
                2 -> R.drawable.family_board_top2_empty_icon
                3 -> R.drawable.family_board_top3_empty_icon
                else -> R.drawable.family_board_top3_empty_icon
            }
            val loadParam = build()
            ImageLoader.load(view, loadParam)
        }

        // The listener is debounced. If the view holds no User, the click returns early; otherwise
        // the user's page opens on the top activity, when there is one.
        view.setOnClickDebounceListener {
            val user = ViewUtils.getViewUser(it) as User? ?: return@setOnClickDebounceListener
            ActivityHolder.topActivity("App.getInstance()")?.let { activity ->
                Router.instance.openUser(activity, user)
            }
        }
    }

    /**
     * Loads the avatar with the item's prepared load parameters and binds the name and sex/age
     * views to the item's user. It shows the description with a leading icon: boardType "girl"
     * gets the girl icon and any other value the boy icon.
     */
    fun bindBoardItem(item: FamilyBoardItem, avatarView: UserAvatarDraweeView, sexAgeView: UserSexAgeTextView, nameView: UserNameTextView, descView: TextView): Unit {
        ImageLoader.load(avatarView, item.loadParam)
        nameView.setUser(item.user)
        nameView.setUser(item.user)
        sexAgeView.bind(item.user)
        descView.visibility = View.VISIBLE
        descView.text = item.desc
        descView.setCompoundDrawablesRelativeWithIntrinsicBounds(if(item.boardType == "girl") R.drawable.family_girl_board_num_icon else R.drawable.family_boy_board_num_icon, 0, 0, 0)
        // Stores the user on the avatar view, where the click listener in initTopEmptyAvatar reads
        // it back through getViewUser.
        ViewUtils.setViewUser(avatarView, item.user)
    }
}
