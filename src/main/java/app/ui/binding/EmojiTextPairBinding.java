/*
 * Pairs two EmojiTextViews, with the first serving as root: getRoot returns rootText, and leftText
 * is kept beside it. Both share a type, so argument order is unchecked.
 */
package app.ui.binding;

import android.view.View;

import androidx.emoji.widget.EmojiTextView;
import androidx.viewbinding.ViewBinding;

public final class EmojiTextPairBinding implements ViewBinding {
  public final EmojiTextView rootText;

  public final EmojiTextView leftText;

  public EmojiTextPairBinding(EmojiTextView rootText, EmojiTextView leftText) {
    this.rootText = rootText;
    this.leftText = leftText;
  }

  @Override
  public View getRoot() {
    return rootText;
  }

}
