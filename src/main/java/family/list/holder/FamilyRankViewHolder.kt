/*
 * Renders one row of a ranked family list and turns clicks on the row or its visit button into
 * navigation or a visit event. createView inflates the layout once, keeps its child views in the
 * lateinit fields and attaches two shared listeners. showData fills those views from a
 * FamilyListItem and stores that item as the tag of the row and of the visit button. The listeners
 * hold no item of their own; they read it back from the clicked view's tag, so a click does
 * nothing useful until showData has run.
 */
package family.list.holder

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.normevo.aiyu.R
import com.facebook.drawee.view.SimpleDraweeView
import com.obvovik.lanling.R.id
import com.obvovik.lanling.event.family.FamilyVisitClickEvent
import com.obvovik.lanling.router.Router
import com.obvovik.lanling.view.LottieAnimationView
import d.a.a.a.b.family.FamilyListItem
import app.image.ImageLoader
import app.image.ImageLoadParam.ImageLoadParamBuilder
import com.obvovik.base.app.App
import common.util.ViewUtils
import common.collection.CollectionUtils
import app.ui.list.ItemHolder

class FamilyRankViewHolder : ItemHolder<Any>() {
    lateinit var familyAvatar: SimpleDraweeView
    lateinit var ivMedalIcon: SimpleDraweeView
    lateinit var familyName: TextView
    lateinit var familyVisitButton: TextView
    lateinit var familyLevelIcon: SimpleDraweeView
    lateinit var positionView: TextView
    lateinit var voiceStatusLayout: ViewGroup
    lateinit var voiceStatusLottie: LottieAnimationView
    lateinit var llTags: LinearLayout
    /**
     * Both listeners are singletons shared by every holder, which works because each click looks
     * up its item from the clicked view rather than from the holder.
     */
    val itemClickListener: View.OnClickListener = RankClickListener.ITEM_CLICK
    val visitClickListener: View.OnClickListener = RankClickListener.VISIT_CLICK

    override fun createView(layoutInflater: LayoutInflater, parent: ViewGroup): View {
        val view = layoutInflater.inflate(R.layout.family_with_index_item, parent, false)
        familyAvatar = view.findViewById(id.family_avatar)
        ivMedalIcon = view.findViewById(id.ivMedalIcon)
        positionView = view.findViewById(id.position)
        familyName = view.findViewById(id.family_name)
        familyVisitButton = view.findViewById(id.family_visit_button)
        familyLevelIcon = view.findViewById(id.family_icon)
        voiceStatusLayout = view.findViewById(id.voice_status_layout)
        voiceStatusLottie = view.findViewById(id.voice_status_lottie)
        llTags = view.findViewById(id.llTags)
        // The visit button and the whole row get separate listeners, so a tap on the button is
        // handled by VISIT_CLICK and not by the row's ITEM_CLICK.
        familyVisitButton.setOnClickListener(visitClickListener)
        ViewUtils.setOnClick(view, itemClickListener)
        return view
    }

    override fun showData(position: Int, data: Any) {
        // Any data that is not a FamilyListItem throws ClassCastException here.
        val item: FamilyListItem = data as FamilyListItem
        ImageLoader.load(familyAvatar, item.avatarParams)
        // A null or empty medal URL hides the medal view; otherwise it is shown and loaded at a 72
        // by 16 size.
        if (TextUtils.isEmpty(item.family.medalIcon)) {
            ivMedalIcon.visibility = View.GONE
        } else {
            ivMedalIcon.visibility = View.VISIBLE
            val medalParams = ImageLoadParamBuilder().apply {
                setUrl(item.family.medalIcon)
                setWidth(72)
                setHeight(16)
            }.build()
            ImageLoader.load(ivMedalIcon, medalParams)
        }
        val levelParams = ImageLoadParamBuilder().apply {
            setUrl(item.family.familyInfo.levelIcon)
            setWidth(20)
            setHeight(20)
        }.build()
        ImageLoader.load(familyLevelIcon, levelParams)
        // The position is zero-based but is displayed one-based, so position 0 shows "1".
        positionView.text = (position + 1).toString()
        // Only the first three ranks get their own colours; for example position 3 shows "4" in
        // the shared other colour.
        val positionColor: Int = when (position) {
            0 -> {
                R.color.main_family_position_1
            }
            1 -> {
                R.color.main_family_position_2
            }
            2 -> {
                R.color.main_family_position_3
            }
            else -> {
                R.color.main_family_position_other
            }
        }
        positionView.setTextColor(ViewUtils.getColor(positionColor))
        voiceStatusLayout.visibility = if ("ROOM_TYPE_VOICE" == item.roomType) View.VISIBLE else View.GONE
        // Pausing for non-voice rooms matters because holders are rebound, and a reused row would
        // otherwise keep playing the animation from an earlier voice-room item.
        if ("ROOM_TYPE_VOICE" == item.roomType) {
            voiceStatusLottie.playAnimation()
        } else {
            voiceStatusLottie.pauseAnimation()
        }
        familyName.text = item.family.name
        // The visit button appears only for families the user has not joined.
        familyVisitButton.visibility = if (!item.joined) View.VISIBLE else View.GONE
        ViewUtils.setTag(familyVisitButton, item)
        // These tags are what RankClickListener reads back on click, so they must be refreshed on
        // every bind.
        ViewUtils.setTag(mCurrentView, item)
        // Builds exactly two labels: the member count with a fixed suffix, and the prestige value.
        val tags = CollectionUtils.asList(
            item.family.memberNum.toString() + "人",
            item.family.familyInfo.currentPrestigeWan
        )
        // Old labels are cleared first; without this, each rebind of a reused row would append
        // more labels.
        llTags.removeAllViews()
        val tagIterator: Iterator<*> = tags.iterator()
        while (tagIterator.hasNext()) {
            // Every element is cast to String, so a non-String value in the list would throw.
            val t: String = tagIterator.next() as String
            val tagView: TextView = TextView(this@FamilyRankViewHolder.mCurrentView.context)
            tagView.text = t
            tagView.textSize = 12.0f
            tagView.setTextColor(ViewUtils.getColor(R.color.colorOnPrimary))
            tagView.setBackgroundResource(R.drawable.shape_family_tags)
            tagView.setPadding(
                ViewUtils.dpToPx(4.0f).toInt(),
                0,
                ViewUtils.dpToPx(4.0f).toInt(),
                0
            )
            // -2 is LinearLayout.LayoutParams.WRAP_CONTENT in both directions, and the 2dp left
            // margin spaces the labels apart.
            val params: LinearLayout.LayoutParams =
                LinearLayout.LayoutParams(-2, -2)
            params.leftMargin = ViewUtils.dpToPx(2.0f).toInt()
            llTags.addView(tagView, params)
        }
    }

    /**
     * type selects the behaviour: 0 opens the family using its chatId, its id and the source
     * "family_hall"; 1 posts a FamilyVisitClickEvent with the family id. Both return without
     * effect when the clicked view carries no FamilyListItem tag, and any other type throws.
     */
    private class RankClickListener(val type: Int) : View.OnClickListener {
        override fun onClick(v: View) {
            when (this.type) {
                0 -> {
                    val item2 = ViewUtils.getTag(v) as FamilyListItem? ?: return
                    val currentActivity =
                        App.getInstance().topActivity ?: return
                    Router.instance.openFamily(item2.family.chatId, item2.family.id, "family_hall")
                }
                1 -> {
                    val item = ViewUtils.getTag(v) as FamilyListItem? ?: return
                    val familyId = item.family.id
                    FamilyVisitClickEvent(familyId).post()
                }
                else -> throw NullPointerException()
            }
        }

        companion object {
            val ITEM_CLICK: RankClickListener = RankClickListener(0)
            val VISIT_CLICK: RankClickListener = RankClickListener(1)
        }
    }
}
