/*
 * Inflates the moment_item layout and resolves each required child view by id, failing with a
 * NullPointerException that names the first missing id. inflate is the entry point: it inflates,
 * attaches to the parent if asked, then looks up views in a fixed order inside a labeled block. It
 * passes them to the constructor along with two nested bindings built from their own root views.
 * The constructor only stores its arguments, and getRoot returns the ConstraintLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji.widget.EmojiTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.normevo.aiyu.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obvovik.lanling.feature.view.DecorationLayout;
import com.obvovik.lanling.view.LottieAnimationView;
import com.obvovik.lanling.view.UserAvatarDraweeView;
import com.obvovik.lanling.view.text.UserNameTextView;
import com.obvovik.lanling.widget.UserSexAgeTextView;
import com.obvovik.lanling.widget.momentgrid.MomentGridLayoutView;

public final class MomentItemBinding implements ViewBinding {
  public final ConstraintLayout rootLayout;

  public final ViewTextPairBinding accostButton;

  public final ImageButton actionButton;

  public final TextView addressText;

  public final UserSexAgeTextView ageText;

  public final UserAvatarDraweeView avatar;

  public final DecorationLayout decorationLayout;

  public final TextView commentText;

  public final EmojiTextView contentText;

  public final FrameLayout tagFrame;

  public final TextView likeText;

  public final MomentGridLayoutView momentImages;

  public final UserNameTextView nameText;

  public final TextView tagText;

  public final RecyclerView topicRecycler;

  /**
   * A nested binding made by VerifyBinding.bind from the view with id verify; its getRoot is that
   * view.
   */
  public final VerifyBinding verifyBinding;

  public final SimpleDraweeView vipAvatar;

  public final LottieAnimationView voiceRoomAnim;

  public MomentItemBinding(ConstraintLayout rootView,
      ViewTextPairBinding accostButton, ImageButton actionButton,
      TextView addressText, UserSexAgeTextView ageText,
      UserAvatarDraweeView avatar, DecorationLayout decorationLayout,
      TextView commentText, EmojiTextView contentText,
      FrameLayout tagFrame, TextView likeText,
      MomentGridLayoutView momentImages, UserNameTextView nameText,
      TextView tagText, RecyclerView topicRecycler,
      VerifyBinding verifyBinding, SimpleDraweeView vipAvatar,
      LottieAnimationView voiceRoomAnim) {
    this.rootLayout = rootView;
    this.accostButton = accostButton;
    this.actionButton = actionButton;
    this.addressText = addressText;
    this.ageText = ageText;
    this.avatar = avatar;
    this.decorationLayout = decorationLayout;
    this.commentText = commentText;
    this.contentText = contentText;
    this.tagFrame = tagFrame;
    this.likeText = likeText;
    this.momentImages = momentImages;
    this.nameText = nameText;
    this.tagText = tagText;
    this.topicRecycler = topicRecycler;
    this.verifyBinding = verifyBinding;
    this.vipAvatar = vipAvatar;
    this.voiceRoomAnim = voiceRoomAnim;
  }

  @Override
  public View getRoot() {
    return rootLayout;
  }

  /**
   * Passing attachToParent true requires a non-null parent, since parent.addView is then called on
   * it. With false, parent may be null and the view comes back detached. A missing or wrong-typed
   * child fails here rather than at first use.
   */
  public static MomentItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding afterwards makes inflate return the inflated view
    // itself, which is later cast to ConstraintLayout. parent is still passed so the inflater can
    // build layout params for the view.
    View rootView = inflater.inflate(R.layout.moment_item, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }

    // id is set just before each lookup, so when a lookup returns null it holds that view's name
    // for the exception message.
    String id;
    // Every null check breaks out of this block to the throw below; only a run where all lookups
    // succeed reaches the return inside it. For example, if R.id.like is absent, id is like and
    // the message reads Missing required view with ID: like.
    missingId: {
      id = "accostButton";
      View accostButton = rootView.findViewById(R.id.accost_button);
      if (accostButton == null) {
        break missingId;
      }
      // The accost button layout reuses its own id for the inner text view.
      TextView accostButtonText = accostButton.findViewById(R.id.accost_button);
      if (accostButtonText == null) {
        break missingId;
      }
      // Both arguments come from the accost_button lookups. The first is cast to TextView, so a
      // non-TextView under that id throws ClassCastException here.
      ViewTextPairBinding accostButton1 =
          new ViewTextPairBinding((TextView) accostButton, accostButtonText);

      // The message strings are camelCase forms of the resource ids, not the field names: action
      // fills actionButton, and feedContent fills contentText.
      id = "action";
      // Assigning findViewById's generic result to a typed local casts it, so a view of another
      // class under this id throws ClassCastException instead of breaking to the throw.
      ImageButton actionButton = rootView.findViewById(R.id.action);
      if (actionButton == null) {
        break missingId;
      }

      id = "address";
      TextView addressText = rootView.findViewById(R.id.address);
      if (addressText == null) {
        break missingId;
      }

      id = "age";
      UserSexAgeTextView ageText = rootView.findViewById(R.id.age);
      if (ageText == null) {
        break missingId;
      }

      id = "avatar";
      UserAvatarDraweeView avatar = rootView.findViewById(R.id.avatar);
      if (avatar == null) {
        break missingId;
      }

      id = "avatarDecoration";
      DecorationLayout decorationLayout = rootView.findViewById(R.id.avatar_decoration);
      if (decorationLayout == null) {
        break missingId;
      }

      id = "comment";
      TextView commentText = rootView.findViewById(R.id.comment);
      if (commentText == null) {
        break missingId;
      }

      id = "feedContent";
      EmojiTextView contentText = rootView.findViewById(R.id.feed_content);
      if (contentText == null) {
        break missingId;
      }

      id = "flTag";
      FrameLayout tagFrame = rootView.findViewById(R.id.flTag);
      if (tagFrame == null) {
        break missingId;
      }

      id = "like";
      TextView likeText = rootView.findViewById(R.id.like);
      if (likeText == null) {
        break missingId;
      }

      id = "momentImages";
      MomentGridLayoutView momentImages = rootView.findViewById(R.id.moment_images);
      if (momentImages == null) {
        break missingId;
      }

      id = "name";
      UserNameTextView nameText = rootView.findViewById(R.id.name);
      if (nameText == null) {
        break missingId;
      }

      id = "tag";
      TextView tagText = rootView.findViewById(R.id.tag);
      if (tagText == null) {
        break missingId;
      }

      id = "topicRecyclerView";
      RecyclerView topicRecycler = rootView.findViewById(R.id.topic_recycler_view);
      if (topicRecycler == null) {
        break missingId;
      }

      id = "verify";
      View verifyBinding = rootView.findViewById(R.id.verify);
      if (verifyBinding == null) {
        break missingId;
      }
      // The verify view found on rootView is handed whole to VerifyBinding.bind, which can throw
      // its own NullPointerException naming verify.
      VerifyBinding verifyBinding1 = VerifyBinding.bind(verifyBinding);

      id = "vip";
      SimpleDraweeView vipAvatar = rootView.findViewById(R.id.vip);
      if (vipAvatar == null) {
        break missingId;
      }

      id = "voiceRoomAnim";
      LottieAnimationView voiceRoomAnim = rootView.findViewById(R.id.voice_room_anim);
      if (voiceRoomAnim == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout here, so a layout whose top view is another type
      // throws ClassCastException after all lookups succeed.
      return new MomentItemBinding((ConstraintLayout) rootView, accostButton1, actionButton,
          addressText, ageText, avatar, decorationLayout, commentText, contentText, tagFrame,
          likeText, momentImages, nameText, tagText, topicRecycler, verifyBinding1, vipAvatar,
          voiceRoomAnim);
    }
    // Reached only through a break; concat appends the last id set before the failed lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(id));
  }
}
