/*
 * Holds two FlexboxLayouts and a count TextView, and getRoot returns rootLayout. Because
 * tagsLayout has the same type, passing the two in reverse order compiles and makes the wrong one
 * the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;

public final class FlexTagsBinding implements ViewBinding {
  public final FlexboxLayout rootLayout;

  public final FlexboxLayout tagsLayout;

  public final TextView countText;

  public FlexTagsBinding(FlexboxLayout rootView, FlexboxLayout tagsLayout,
      TextView countText) {
    this.rootLayout = rootView;
    this.tagsLayout = tagsLayout;
    this.countText = countText;
  }

  @Override
  public View getRoot() {
    return rootLayout;
  }

}
