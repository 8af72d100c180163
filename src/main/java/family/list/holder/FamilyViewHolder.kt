/*
 * Renders one row of a plain family list and posts a visit event when either the row or its visit
 * button is tapped. createView inflates the layout, caches its child views and attaches two shared
 * listeners. showData loads the avatar and level icon and rebuilds the tag labels from the item's
 * own tag list. It then stores the item as the tag of the row and of the button, where the
 * listeners read it back.
 */
package family.list.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.normevo.aiyu.R
import com.facebook.drawee.view.SimpleDraweeView
import com.obvovik.lanling.R.id
import com.obvovik.lanling.event.family.FamilyVisitClickEvent
import d.a.a.a.b.family.FamilyListItem
import d.a.a.a.b.family.FamilyTag as Tag
import app.image.ImageLoader
import app.image.ImageLoadParam.ImageLoadParamBuilder
import common.util.ViewUtils
import app.ui.list.ItemHolder

class FamilyViewHolder : ItemHolder<Any>() {
    lateinit var familyAvatar: SimpleDraweeView
    lateinit var familyName: TextView
    lateinit var familyVisitButton: TextView
    lateinit var familyLevelIcon: SimpleDraweeView
    lateinit var voiceStatusLayout: ViewGroup
    lateinit var llTags: LinearLayout
    /**
     * Both listeners are shared singletons that take their item from the clicked view's tag, not
     * from this holder.
     */
    val itemClickListener: View.OnClickListener = FamilyClickListener.ITEM_CLICK
    val visitClickListener: View.OnClickListener = FamilyClickListener.VISIT_CLICK

    override fun createView(layoutInflater: LayoutInflater, parent: ViewGroup): View {
        val view = layoutInflater.inflate(R.layout.family_item, parent, false)
        familyAvatar = view.findViewById(id.family_avatar)
        familyName = view.findViewById(id.family_name)
        familyVisitButton = view.findViewById(id.family_visit_button)
        familyLevelIcon = view.findViewById(id.family_icon)
        voiceStatusLayout = view.findViewById(id.voice_status_layout)
        llTags = view.findViewById(id.llTags)
        ViewUtils.setOnClick(familyVisitButton, visitClickListener)
        ViewUtils.setOnClick(view, itemClickListener)
        return view
    }

    /**
     * Unlike the ranked holder, this one shows no position, medal or joined state; the visit
     * button's visibility is left as the layout sets it.
     */
    override fun showData(position: Int, data: Any?) {
        val item: FamilyListItem = data as FamilyListItem
        ImageLoader.load(familyAvatar, item.avatarParams)
        val levelParams = ImageLoadParamBuilder().apply {
            setUrl(item.family.familyInfo.levelIcon)
            setWidth(20)
            setHeight(20)
        }.build()
        ImageLoader.load(familyLevelIcon, levelParams)
        voiceStatusLayout.visibility =
            if ("ROOM_TYPE_VOICE" == item.roomType) View.VISIBLE else View.GONE
        llTags.removeAllViews()
        // Labels come from item.tags, each element is cast to Tag and its value is shown. The
        // container is emptied first so that rebinding a reused row does not stack labels.
        val tagIterator: Iterator<*> = item.tags.iterator()
        while (tagIterator.hasNext()) {
            val t = tagIterator.next() as Tag
            val tagView =
                TextView(mCurrentView.context)
            tagView.text = t.value
            tagView.textSize = 12.0f
            tagView.setTextColor(ViewUtils.getColor(R.color.colorOnPrimary))
            // Uses the list variant of the label background, which is a different drawable from
            // the one used in the ranked row.
            tagView.setBackgroundResource(R.drawable.shape_family_tags_list)
            tagView.setPadding(
                ViewUtils.dpToPx(4.0f).toInt(),
                0,
                ViewUtils.dpToPx(4.0f).toInt(),
                0
            )
            // -2 is WRAP_CONTENT, and each label gets a 2dp left margin.
            val params = LinearLayout.LayoutParams(-2, -2)
            params.leftMargin = ViewUtils.dpToPx(2.0f).toInt()
            llTags.addView(tagView, params)
        }
        familyName.text = item.family.name
        // The tags are set only after all views are filled, and they are what FamilyClickListener
        // reads on click.
        ViewUtils.setTag(familyVisitButton, item)
        ViewUtils.setTag(mCurrentView, item)
    }

    /**
     * Both type 0 (row) and type 1 (visit button) post a FamilyVisitClickEvent carrying the family
     * id. Either one returns silently when the clicked view has no FamilyListItem tag, and any
     * other type throws.
     */
    private class FamilyClickListener(val type: Int) : View.OnClickListener {
        override fun onClick(v: View) {
            when (this.type) {
                0 -> {
                    val item2 = ViewUtils.getTag(v) as FamilyListItem? ?: return
                    val fid = item2.family.id
                    FamilyVisitClickEvent(fid).post()
                }
                1 -> {
                    val item = ViewUtils.getTag(v) as FamilyListItem? ?: return
                    val fid = item.family.id
                    FamilyVisitClickEvent(fid).post()
                }
                else -> throw NullPointerException()
            }
        }

        companion object {
            val ITEM_CLICK: FamilyClickListener = FamilyClickListener(0)
            val VISIT_CLICK: FamilyClickListener = FamilyClickListener(1)
        }
    }
}
