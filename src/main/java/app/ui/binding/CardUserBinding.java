/*
 * Ties a CardView root to an avatar, a name view, content text, a tags RecyclerView and a nested
 * VerifyBinding. getRoot returns the CardView, which the public rootView field also exposes.
 */
package app.ui.binding;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.emoji.widget.EmojiTextView;
import androidx.viewbinding.ViewBinding;

import com.obvovik.lanling.view.UnTouchableRecyclerView;
import com.obvovik.lanling.view.UserAvatarDraweeView;
import com.obvovik.lanling.view.text.UserNameTextView;

public final class CardUserBinding implements ViewBinding {
  public final CardView rootView;

  public final UserAvatarDraweeView avatar;

  public final EmojiTextView contentText;

  public final UnTouchableRecyclerView tagsRecycler;

  public final UserNameTextView nameText;

  /**
   * This is a nested binding, not a view. Read the verify text through it; its getRoot returns its
   * rootText.
   */
  public final VerifyBinding verifyBinding;

  public CardUserBinding(CardView rootView, UserAvatarDraweeView avatar,
      EmojiTextView contentText, UnTouchableRecyclerView tagsRecycler,
      UserNameTextView nameText, VerifyBinding verifyBinding) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.contentText = contentText;
    this.tagsRecycler = tagsRecycler;
    this.nameText = nameText;
    this.verifyBinding = verifyBinding;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

}
