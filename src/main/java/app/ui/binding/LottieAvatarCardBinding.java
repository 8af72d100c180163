/*
 * Keeps a ConstraintLayout root with a Lottie animation view, an avatar image and five text views
 * for name, age, level, tag and description. Every field is set once, and getRoot returns the
 * root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obvovik.lanling.view.LottieAnimationView;

public final class LottieAvatarCardBinding implements ViewBinding {
  public final ConstraintLayout rootLayout;

  public final LottieAnimationView animation;

  public final SimpleDraweeView avatar;

  public final TextView nameText;

  public final TextView ageText;

  public final TextView levelText;

  public final TextView tagText;

  public final TextView descText;

  /**
   * The last five parameters are all TextView, so only their order decides which text lands in
   * which field; the constructor does not check for null.
   */
  public LottieAvatarCardBinding(ConstraintLayout rootView,
      LottieAnimationView animation, SimpleDraweeView avatar,
      TextView nameText, TextView ageText, TextView levelText,
      TextView tagText, TextView descText) {
    this.rootLayout = rootView;
    this.animation = animation;
    this.avatar = avatar;
    this.nameText = nameText;
    this.ageText = ageText;
    this.levelText = levelText;
    this.tagText = tagText;
    this.descText = descText;
  }

  @Override
  public View getRoot() {
    return rootLayout;
  }

}
