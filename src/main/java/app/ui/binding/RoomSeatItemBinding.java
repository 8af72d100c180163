/*
 * Gathers one seat's avatar, name, position text, charm count, mute icon and ripple animation view
 * from an inflated seat layout. bind finds each of them by id and keeps them in final fields, and
 * getRoot hands back the view bind was given.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.normevo.aiyu.R;
import com.obvovik.lanling.view.UserAvatarDraweeView;
import com.obvovik.lanling.view.text.UserNameTextView;

/** The views of one voice-room seat (layout room_seat_item). */
public final class RoomSeatItemBinding implements ViewBinding {
  /**
   * Private, unlike the child views, so outside code reaches the root only through getRoot.
   */
  private final View rootView;

  public final UserAvatarDraweeView avatar;

  public final UserNameTextView name;

  public final TextView positionDesc;

  public final TextView charm;

  public final ImageView muteIcon;

  public final LottieAnimationView ripple;

  private RoomSeatItemBinding(View rootView, UserAvatarDraweeView avatar, UserNameTextView name,
      TextView positionDesc, TextView charm, ImageView muteIcon, LottieAnimationView ripple) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.name = name;
    this.positionDesc = positionDesc;
    this.charm = charm;
    this.muteIcon = muteIcon;
    this.ripple = ripple;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /** Looks the seat's views up in an inflated room_seat_item. */
  public static RoomSeatItemBinding bind(View rootView) {
    // Every lookup searches from rootView down, so it has to be the inflated seat layout or a view
    // containing it.
    return new RoomSeatItemBinding(rootView, rootView.findViewById(R.id.avatar), rootView.findViewById(R.id.name),
        rootView.findViewById(R.id.position_desc), rootView.findViewById(R.id.charm),
        rootView.findViewById(R.id.mute_icon), rootView.findViewById(R.id.ripple));
  }
}
