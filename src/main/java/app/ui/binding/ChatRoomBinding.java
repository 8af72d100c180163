package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji.widget.EmojiEditText;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.opensource.svgaplayer.SVGAImageView;

/**
 * This binding has 21 view fields. Three are ConstraintLayouts and three are RecyclerViews, and
 * getRoot returns rootLayout, never panelLayout or bottomLayout.
 */
public final class ChatRoomBinding implements ViewBinding {
  public final ConstraintLayout rootLayout;

  public final LinearLayout linearLayout;

  public final TextView titleText;

  public final ImageButton actionButton;

  public final View divider;

  public final TextView infoText;

  public final RecyclerView recycler;

  public final EmojiEditText inputText;

  public final TextView sendText;

  public final TextView hintText;

  public final ImageView leftImage;

  public final ImageView rightImage;

  public final ConstraintLayout panelLayout;

  public final RecyclerView panelRecycler;

  public final ImageView iconImage;

  public final TextView labelText;

  public final TextView countText;

  public final ConstraintLayout bottomLayout;

  public final RecyclerView bottomRecycler;

  public final TextView noticeText;

  public final SVGAImageView svgaView;

  /**
   * sendText and hintText, leftImage and rightImage, and labelText and countText are adjacent
   * same-typed pairs. Swapping any pair compiles and wires the wrong view, and nothing here checks
   * for null.
   */
  public ChatRoomBinding(ConstraintLayout rootView,
      LinearLayout linearLayout, TextView titleText,
      ImageButton actionButton, View divider, TextView infoText,
      RecyclerView recycler, EmojiEditText inputText, TextView sendText,
      TextView hintText, ImageView leftImage, ImageView rightImage,
      ConstraintLayout panelLayout, RecyclerView panelRecycler,
      ImageView iconImage, TextView labelText, TextView countText,
      ConstraintLayout bottomLayout, RecyclerView bottomRecycler, TextView noticeText,
      SVGAImageView svgaView) {
    this.rootLayout = rootView;
    this.linearLayout = linearLayout;
    this.titleText = titleText;
    this.actionButton = actionButton;
    this.divider = divider;
    this.infoText = infoText;
    this.recycler = recycler;
    this.inputText = inputText;
    this.sendText = sendText;
    this.hintText = hintText;
    this.leftImage = leftImage;
    this.rightImage = rightImage;
    this.panelLayout = panelLayout;
    this.panelRecycler = panelRecycler;
    this.iconImage = iconImage;
    this.labelText = labelText;
    this.countText = countText;
    this.bottomLayout = bottomLayout;
    this.bottomRecycler = bottomRecycler;
    this.noticeText = noticeText;
    this.svgaView = svgaView;
  }

  @Override
  public View getRoot() {
    return rootLayout;
  }

}
