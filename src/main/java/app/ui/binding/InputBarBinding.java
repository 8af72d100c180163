/*
 * Groups a bar's views under a LinearLayout root: an EmojiEditText input, a send ImageButton, two
 * RecyclerViews, two TextViews and a ConstraintLayout Barrier, each assigned once. getRoot returns
 * the LinearLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.emoji.widget.EmojiEditText;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class InputBarBinding implements ViewBinding {
  public final LinearLayout rootLayout;

  public final EmojiEditText inputText;

  public final RecyclerView recycler;

  public final Barrier barrier;

  public final ImageButton sendButton;

  public final RecyclerView listRecycler;

  public final TextView leftText;

  public final TextView rightText;

  /**
   * recycler and listRecycler are both RecyclerView, and leftText and rightText are both TextView,
   * so each pair depends on argument position alone; no value is null-checked.
   */
  public InputBarBinding(LinearLayout rootView,
      EmojiEditText inputText, RecyclerView recycler,
      Barrier barrier, ImageButton sendButton,
      RecyclerView listRecycler, TextView leftText,
      TextView rightText) {
    this.rootLayout = rootView;
    this.inputText = inputText;
    this.recycler = recycler;
    this.barrier = barrier;
    this.sendButton = sendButton;
    this.listRecycler = listRecycler;
    this.leftText = leftText;
    this.rightText = rightText;
  }

  @Override
  public View getRoot() {
    return rootLayout;
  }

}
