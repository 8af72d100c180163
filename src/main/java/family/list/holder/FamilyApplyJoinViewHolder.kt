/*
 * Binds a FamilyApplyJoinItem to a join-request row and turns the row's two buttons into
 * FamilyApplyJoinListData.processApply calls. createView looks up the views once and keeps them in
 * lateinit fields, so showData must only run after createView. The click listeners read mItemData
 * when tapped, so they act on whatever item the row shows at that moment.
 */
package family.list.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.image.ImageLoader
import app.ui.list.ItemHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.normevo.aiyu.R
import com.obvovik.lanling.feature.family.data.FamilyApplyJoinListData
import com.obvovik.lanling.feature.family.model.FamilyApplyJoinItem

/**
 * One request to join the family: the applicant, their message, and "agree" / "ignore" buttons while the request
 * waits (the result, sent with [requestTag], updates the row); a handled request shows its outcome instead.
 */
class FamilyApplyJoinViewHolder(private val requestTag: Any) : ItemHolder<Any>() {

    private lateinit var avatar: SimpleDraweeView
    private lateinit var name: TextView
    private lateinit var desc: TextView
    private lateinit var agree: TextView
    private lateinit var ignore: TextView
    private lateinit var status: TextView

    override fun createView(layoutInflater: LayoutInflater, parent: ViewGroup): View {
        val view = layoutInflater.inflate(R.layout.family_apply_join_item, parent, false)
        avatar = view.findViewById(R.id.avatar)
        name = view.findViewById(R.id.name)
        desc = view.findViewById(R.id.desc)
        agree = view.findViewById(R.id.agree)
        ignore = view.findViewById(R.id.ignore)
        status = view.findViewById(R.id.status)
        agree.setOnClickListener { process("agree") }
        ignore.setOnClickListener { process("ignore") }
        return view
    }

    /**
     * Passes the action string as given, together with the item's family id and the applicant's
     * uid.
     */
    private fun process(action: String) {
        val item = mItemData as FamilyApplyJoinItem
        FamilyApplyJoinListData.processApply(requestTag, item.familyId, item.user.uid, action)
    }

    override fun showData(position: Int, itemData: Any?) {
        val item = itemData as FamilyApplyJoinItem
        ImageLoader.loadAvatar(avatar, item.user, 48)
        name.text = item.user.name
        desc.text = item.desc
        // Any status other than "agree" or "ignore", null or empty included, counts as waiting:
        // both buttons show and the status text hides.
        val waiting = item.status != "agree" && item.status != "ignore"
        agree.visibility = if (waiting) View.VISIBLE else View.GONE
        ignore.visibility = if (waiting) View.VISIBLE else View.GONE
        status.visibility = if (waiting) View.GONE else View.VISIBLE
        // The text is set even while it is hidden; a handled status that isn't "agree" shows the
        // ignored text.
        status.setText(if (item.status == "agree") R.string.family_apply_agreed else R.string.family_apply_ignored)
    }
}
