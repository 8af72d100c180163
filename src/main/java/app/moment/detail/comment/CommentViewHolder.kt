/*
 * Binds one comment row in a moment's detail list and handles taps on it. createView inflates the
 * row once, caches its child views and attaches three listeners. showData fills those views for
 * each item and tags the avatar and root view with the UserCommentItem; the shared listeners read
 * that tag back to learn which comment they act on. Tapping the avatar opens the author's profile,
 * and tapping the row posts a reply request unless the comment is the viewer's own. Long-pressing
 * one's own comment opens a menu that leads to a delete confirmation, and selectedComment holds
 * that comment until the confirmation dialog is dismissed.
 */
package app.moment.detail.comment

import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.emoji.widget.EmojiTextView
import app.data.UserData
import app.moment.feed.card.UserCommentItem
import app.ui.list.ItemHolder
import com.normevo.aiyu.R
import com.obvovik.base.app.App
import com.obvovik.base.event.UserDecorateIconUpdateEvent
import com.obvovik.lanling.event.moment.detail.TryReplyCommentEvent
import com.obvovik.lanling.feature.view.DecorationLayout
import com.obvovik.lanling.router.Router
import com.obvovik.lanling.view.UserAvatarDraweeView
import com.obvovik.lanling.view.text.UserNameTextView
import app.image.ImageLoader
import common.util.ViewUtils
import app.ui.SafeClickListener
import unnamed.DeleteCommentDialogListener

class CommentViewHolder : ItemHolder<Any>() {
    lateinit var rootView: View
    lateinit var nameView: UserNameTextView
    lateinit var avatarView: UserAvatarDraweeView
    lateinit var avatarDecoration: DecorationLayout
    lateinit var commentView: EmojiTextView
    lateinit var timeView: TextView

    /**
     * These listeners are created once per holder and reused on every rebinding; they keep no item
     * of their own and read it from the view tag.
     */
    val avatarClickListener = AvatarClickListener()
    val itemClickListener = ReplyClickListener()
    val longClickListener = object : View.OnLongClickListener {
        override fun onLongClick(v: View): Boolean {
            // The dialogs need an activity, so the press is left unconsumed if no activity is on
            // top or the view has not been bound yet.
            val activity = App.getInstance().topActivity ?: return false
            val commentItem = ViewUtils.getTag(v) as UserCommentItem? ?: return false

            // Only the author of a comment may delete it
            if (!UserData.instance.isSelf(commentItem.user.uid)) {
                return false
            }
            // This is recorded before any dialog appears so the delete listeners built below can
            // read it from the holder, and DismissListener clears it again.
            selectedComment = commentItem
            AlertDialog.Builder(activity)
                    .setItems(arrayOf("删除"), object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface, which: Int) {
                            dialog.dismiss()
                            // The top activity is looked up again rather than reusing the captured
                            // one; if none is on top, no confirmation is shown.
                            val topActivity = App.getInstance().topActivity ?: return
                            // Each button gets its own DeleteCommentDialogListener bound to this
                            // holder, told apart by the integer 0 or 1, and closing the dialog by
                            // any route runs DismissListener.
                            AlertDialog.Builder(topActivity)
                                    .setTitle(ViewUtils.getString(R.string.action_delete))
                                    .setMessage(ViewUtils.getString(R.string.moment_delete_comment_rationale))
                                    .setNegativeButton(R.string.cancel, DeleteCommentDialogListener(0, this@CommentViewHolder))
                                    .setPositiveButton(R.string.action_confirm, DeleteCommentDialogListener(1, this@CommentViewHolder))
                                    .setOnDismissListener(DismissListener(this@CommentViewHolder))
                                    .create().show()
                        }
                    })
                    .show()
            // Consuming the press stops Android from also delivering a click on release, so the
            // reply listener does not fire after the menu opens.
            return true
        }
    }

    /**
     * This is null except while a delete confirmation for this row is pending.
     */
    var selectedComment: UserCommentItem? = null

    /**
     * This is called once per holder; the listeners attached here stay in place while showData
     * rebinds the views to other items.
     */
    override fun createView(layoutInflater: LayoutInflater, parent: ViewGroup): View {
        rootView = layoutInflater.inflate(R.layout.moment_detail_comment_item, parent, false)
        nameView = rootView.findViewById(R.id.name)
        avatarView = rootView.findViewById(R.id.avatar)
        avatarDecoration = rootView.findViewById(R.id.avatar_decoration)
        commentView = rootView.findViewById(R.id.comment)
        timeView = rootView.findViewById(R.id.time)
        avatarView.setOnClickListener(avatarClickListener)
        rootView.setOnClickListener(itemClickListener)
        rootView.setOnLongClickListener(longClickListener)
        return rootView
    }


    override fun showData(position: Int, data: Any?) {
        val item = data as UserCommentItem
        nameView.text = item.user.name
        ImageLoader.load(avatarView, item.avatarParam)
        // Bind the user to the decoration view, then ask for its icon to be refreshed
        avatarDecoration.setTag(687865856, item.user)
        UserDecorateIconUpdateEvent(item.user).postSticky()
        commentView.text = item.comment.content
        timeView.text = item.comment.time

        // The click and long-press listeners read these tags, and a recycled holder simply
        // overwrites them with the new item.
        ViewUtils.setTag(avatarView, item)
        ViewUtils.setTag(rootView, item)
    }

    class AvatarClickListener : SafeClickListener() {
        override fun onSafeClick(v: View) {
            // An untagged view or a missing top activity makes the tap do nothing.
            val item = ViewUtils.getTag(v) as UserCommentItem? ?: return
            val user = item.user
            val act = App.getInstance().topActivity ?: return
            Router.instance.openUser(act, user)
        }
    }

    class ReplyClickListener : SafeClickListener() {
        override fun onSafeClick(v: View) {
            val item = ViewUtils.getTag(v) as UserCommentItem? ?: return
            val user = item.user
            // The viewer's own comments are not offered a reply, so a tap on them is ignored.
            if (UserData.instance.isSelf(user.uid)) {
                return
            }
            TryReplyCommentEvent(item).post()
        }
    }
}
