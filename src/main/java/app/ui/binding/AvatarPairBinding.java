/*
 * Holds two SimpleDraweeViews and no separate container, so getRoot returns leftAvatar and that
 * view stands as the root. Both arguments share a type, so their order is not checked.
 */
package app.ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

public final class AvatarPairBinding implements ViewBinding {
  public final SimpleDraweeView leftAvatar;

  public final SimpleDraweeView rightAvatar;

  public AvatarPairBinding(SimpleDraweeView leftAvatar,
      SimpleDraweeView rightAvatar) {
    this.leftAvatar = leftAvatar;
    this.rightAvatar = rightAvatar;
  }

  @Override
  public View getRoot() {
    return leftAvatar;
  }

}
