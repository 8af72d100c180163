/*
 * Keeps final references to eight views of one layout under a ConstraintLayout root: two emoji
 * text views, a FrameLayout, an avatar image, two plain text views and a divider. getRoot returns
 * the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji.widget.EmojiTextView;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

public final class FeedItemBinding implements ViewBinding {
  public final ConstraintLayout rootLayout;

  public final EmojiTextView titleText;

  public final FrameLayout frameLayout;

  public final SimpleDraweeView avatar;

  public final TextView textView;

  public final EmojiTextView contentText;

  public final TextView timeText;

  public final View divider;

  /**
   * Arguments are stored as given with no null check. titleText and contentText are both
   * EmojiTextView, and textView and timeText are both TextView, so a swap within either pair
   * compiles.
   */
  public FeedItemBinding(ConstraintLayout rootView,
      EmojiTextView titleText, FrameLayout frameLayout,
      SimpleDraweeView avatar, TextView textView,
      EmojiTextView contentText, TextView timeText,
      View divider) {
    this.rootLayout = rootView;
    this.titleText = titleText;
    this.frameLayout = frameLayout;
    this.avatar = avatar;
    this.textView = textView;
    this.contentText = contentText;
    this.timeText = timeText;
    this.divider = divider;
  }

  @Override
  public View getRoot() {
    return rootLayout;
  }

}
