/*
 * Bundles a ConstraintLayout root with an avatar image, a Lottie animation view and two emoji text
 * views, each set once in the constructor; getRoot returns the ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji.widget.EmojiTextView;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obvovik.lanling.view.LottieAnimationView;

public final class AnimatedAvatarBinding implements ViewBinding {
  public final ConstraintLayout rootLayout;

  public final SimpleDraweeView avatar;

  public final EmojiTextView nameText;

  public final LottieAnimationView animation;

  public final EmojiTextView contentText;

  /**
   * nameText and contentText are both EmojiTextView, so passing them in reverse compiles and wires
   * the wrong views; nothing is null-checked.
   */
  public AnimatedAvatarBinding(ConstraintLayout rootView,
      SimpleDraweeView avatar, EmojiTextView nameText,
      LottieAnimationView animation, EmojiTextView contentText) {
    this.rootLayout = rootView;
    this.avatar = avatar;
    this.nameText = nameText;
    this.animation = animation;
    this.contentText = contentText;
  }

  @Override
  public View getRoot() {
    return rootLayout;
  }

}
