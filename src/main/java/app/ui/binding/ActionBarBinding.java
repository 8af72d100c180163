/*
 * Holds final references to eight views of one inflated layout, with a QMUIConstraintLayout as the
 * root that getRoot returns. The constructor fills each field once and nothing reassigns it, so
 * callers read the views directly.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.emoji.widget.EmojiTextView;
import androidx.viewbinding.ViewBinding;

import com.qmuiteam.qmui.layout.QMUIConstraintLayout;

public final class ActionBarBinding implements ViewBinding {
  public final QMUIConstraintLayout rootLayout;

  public final TextView titleText;

  public final EmojiTextView contentText;

  public final View divider;

  public final ImageButton backButton;

  public final LinearLayout container;

  public final TextView leftText;

  public final TextView rightText;

  /**
   * Stores each argument as given, with no null check. titleText, leftText and rightText are all
   * TextView, so a swapped order still compiles.
   */
  public ActionBarBinding(QMUIConstraintLayout rootView,
      TextView titleText, EmojiTextView contentText,
      View divider, ImageButton backButton,
      LinearLayout container, TextView leftText,
      TextView rightText) {
    this.rootLayout = rootView;
    this.titleText = titleText;
    this.contentText = contentText;
    this.divider = divider;
    this.backButton = backButton;
    this.container = container;
    this.leftText = leftText;
    this.rightText = rightText;
  }

  @Override
  public View getRoot() {
    return rootLayout;
  }

}
