/*
 * Binds one visitor row. createView inflates item_visitor_history, caches its child views and
 * attaches two click listeners. showData fills those views from a VisitorItemData and stores data
 * as view tags: the user goes on mCurrentView and the whole item goes on the keep-chatting layout.
 * The listeners read those tags back at click time, so a recycled row acts on whatever showData
 * bound last. Clicking the row opens the user's profile, and clicking keep-chatting either greets
 * the user or opens the existing chat.
 */
package app.visitor.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.normevo.aiyu.R
import com.facebook.drawee.view.SimpleDraweeView
import com.obvovik.base.event.UserDecorateIconUpdateEvent
import com.obvovik.base.model.User
import com.obvovik.lanling.feature.view.DecorationLayout
import com.obvovik.lanling.router.Router
import com.obvovik.lanling.view.UserAvatarDraweeView
import app.visitor.model.VisitorItemData
import app.ui.list.ItemHolder
import app.greet.batch.GreetHelper
import app.image.ImageLoader
import app.ui.SafeClickListener
import common.util.ViewUtils
import app.support.ActivityHolder
import common.collection.CollectionUtils

internal class VisitorHistoryHolder : ItemHolder<Any?>() {

    lateinit var avatarView: UserAvatarDraweeView
    lateinit var decorationLayout: DecorationLayout
    /**
     * This is a plain identity object that serves as GreetHelper's request tag, and each holder
     * has its own.
     */
    val requestTag: Any = Any()
    lateinit var nameView: TextView
    val avatarClickListener: AvatarClickListener = AvatarClickListener()
    val chatClickListener: SafeClickListener = object : SafeClickListener() {
        override fun onSafeClick(view: View) {
            val itemData = ViewUtils.getTag(view) as VisitorItemData?
            itemData?.let { item ->
                if (TextUtils.isEmpty(item.chatId)) {
                    // With no chat id yet, a greeting is sent to this one user under the source
                    // visitor_greet.
                    GreetHelper.greet(requestTag, CollectionUtils.asArrayList(item.user.uid), null, "visitor_greet")
                } else {
                    // If a chat id exists, that chat opens directly with the source visitor.
                    Router.instance.openChat("", item.chatId, "visitor")
                }
            }
        }
    }
    lateinit var timeView: TextView
    lateinit var verifyView: TextView
    lateinit var vipIconView: SimpleDraweeView
    lateinit var keepChattingLayout: LinearLayout

    class AvatarClickListener : SafeClickListener() {
        public override fun onSafeClick(view: View) {
            // When no top activity is found, the click is ignored.
            val activity = ActivityHolder.getTopActivity(view, "v", "App.getInstance()") ?: return
            // The tag is expected to be the User set in showData, and an untagged view does
            // nothing.
            ViewUtils.getTag(view)?.let {
                Router.instance.openUser(activity, it as User, false, "visitor")
            }
        }
    }

    public override fun createView(layoutInflater: LayoutInflater, viewGroup: ViewGroup): View {
        val inflate = ActivityHolder.inflate(layoutInflater, "layoutInflater", viewGroup, "parent", R.layout.item_visitor_history, viewGroup, false)
        avatarView = inflate.findViewById(R.id.visitor_avatar)
        decorationLayout = inflate.findViewById(R.id.avatar_decoration)
        nameView = inflate.findViewById(R.id.visitor_name)
        timeView = inflate.findViewById(R.id.visitor_time)
        verifyView = inflate.findViewById(R.id.verify)
        vipIconView = inflate.findViewById(R.id.visitor_vip_icon)
        keepChattingLayout = inflate.findViewById(R.id.llKeepChatting)
        // The whole row opens the profile, while only the keep-chatting layout starts a greeting
        // or chat.
        inflate.setOnClickListener(avatarClickListener)
        keepChattingLayout.setOnClickListener(chatClickListener)
        return inflate
    }

    override fun showData(i: Int, obj: Any?) {
        val visitorItemData = obj as VisitorItemData
        ImageLoader.load(avatarView, visitorItemData.userAvatarParam)
        // Tag key under which the decoration layout keeps its user
        decorationLayout.setTag(687865856, visitorItemData.user)
        // This is posted on every bind, so a recycled row announces the user it now shows.
        UserDecorateIconUpdateEvent(visitorItemData.user).postSticky()
        ImageLoader.load(vipIconView, visitorItemData.vipIconParam)
        nameView.text = visitorItemData.user.name
        // The name uses vip_name whenever vipInfo.icon is non-empty. For example, an entry without
        // vipInfo gets an empty icon and therefore colorOnSurface.
        nameView.setTextColor(ViewUtils.getColor(if (visitorItemData.vipIcon.isNotEmpty()) R.color.vip_name else R.color.colorOnSurface))
        timeView.text = visitorItemData.updateTime
        // GONE is used rather than INVISIBLE, so the badge takes no space on unverified rows, and
        // the selected state follows the same flag.
        verifyView.setVisibility(if (visitorItemData.verified) View.VISIBLE else View.GONE)
        verifyView.setSelected(visitorItemData.verified)
        // If mCurrentView is set, it receives the User that AvatarClickListener casts on click.
        mCurrentView?.let {
            ViewUtils.setTag(it, visitorItemData.user)
        }
        // chatClickListener reads this item back to choose between greeting the user and opening
        // the chat.
        ViewUtils.setTag(keepChattingLayout, visitorItemData)
    }
}
