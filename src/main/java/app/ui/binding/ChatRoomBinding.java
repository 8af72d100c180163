/*
 * Holds final references to one layout's views, among them an EmojiEditText, several ImageView and
 * TextView buttons and an SVGAImageView, each set once by the constructor. Only the root is
 * private: callers reach it through getRoot, while every other view is a public field read
 * directly.
 */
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
 * getRoot returns rootLayout, never memberLayout or rootLayout.
 */
public final class ChatRoomBinding implements ViewBinding {
  /**
   * This private root is what getRoot hands back. It is the constructor's first argument and a
   * different field from the public rootLayout, so code that needs the root view must call getRoot
   * rather than read rootLayout.
   */
  private final ConstraintLayout rootView;

  public final LinearLayout allChannelMessagesLayout;

  public final TextView announcementButton;

  public final ImageButton close;

  public final View downSeatDivider;

  public final TextView downSeatMemberCountDesc;

  public final RecyclerView downSeatRecyclerview;

  public final EmojiEditText editTextview;

  public final TextView familyButton;

  public final TextView followButton;

  public final ImageView giftButton;

  public final ImageView luckYouButton;

  public final ConstraintLayout memberLayout;

  public final RecyclerView messageRecyclerview;

  public final ImageView micButton;

  public final TextView ownerName;

  public final TextView roomName;

  public final ConstraintLayout rootLayout;

  public final RecyclerView seatRecyclerview;

  public final TextView setSeatButton;

  public final SVGAImageView svgaAnimationView;

  /**
   * familyButton and followButton, giftButton and luckYouButton, and ownerName and roomName are adjacent
   * same-typed pairs. Swapping any pair compiles and wires the wrong view, and nothing here checks
   * for null.
   */
  public ChatRoomBinding(ConstraintLayout rootView,
      LinearLayout allChannelMessagesLayout, TextView announcementButton,
      ImageButton close, View downSeatDivider, TextView downSeatMemberCountDesc,
      RecyclerView downSeatRecyclerview, EmojiEditText editTextview, TextView familyButton,
      TextView followButton, ImageView giftButton, ImageView luckYouButton,
      ConstraintLayout memberLayout, RecyclerView messageRecyclerview,
      ImageView micButton, TextView ownerName, TextView roomName,
      ConstraintLayout rootLayout, RecyclerView seatRecyclerview, TextView setSeatButton,
      SVGAImageView svgaAnimationView) {
    // Each assignment takes the parameter of the same name, so the first argument fills rootView
    // and the eighteenth fills rootLayout.
    this.rootView = rootView;
    this.allChannelMessagesLayout = allChannelMessagesLayout;
    this.announcementButton = announcementButton;
    this.close = close;
    this.downSeatDivider = downSeatDivider;
    this.downSeatMemberCountDesc = downSeatMemberCountDesc;
    this.downSeatRecyclerview = downSeatRecyclerview;
    this.editTextview = editTextview;
    this.familyButton = familyButton;
    this.followButton = followButton;
    this.giftButton = giftButton;
    this.luckYouButton = luckYouButton;
    this.memberLayout = memberLayout;
    this.messageRecyclerview = messageRecyclerview;
    this.micButton = micButton;
    this.ownerName = ownerName;
    this.roomName = roomName;
    // memberLayout, rootLayout and rootView are all ConstraintLayout, so only argument position
    // keeps these three apart.
    this.rootLayout = rootLayout;
    this.seatRecyclerview = seatRecyclerview;
    this.setSeatButton = setSeatButton;
    this.svgaAnimationView = svgaAnimationView;
  }

  @Override
  public View getRoot() {
    // Returns rootView, the first constructor argument; rootLayout is reachable only as a field.
    return rootView;
  }

}
