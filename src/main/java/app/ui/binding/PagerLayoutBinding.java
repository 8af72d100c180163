/*
 * Holds a ViewPagerCompat between two RelativeLayouts, and getRoot returns rootLayout. Since
 * footerLayout has the same type, swapping the first and third constructor arguments compiles and
 * changes the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.obvovik.base.view.ViewPagerCompat;

public final class PagerLayoutBinding implements ViewBinding {
  public final RelativeLayout rootLayout;

  public final ViewPagerCompat pager;

  public final RelativeLayout footerLayout;

  public PagerLayoutBinding(RelativeLayout rootView, ViewPagerCompat pager,
      RelativeLayout footerLayout) {
    this.rootLayout = rootView;
    this.pager = pager;
    this.footerLayout = footerLayout;
  }

  @Override
  public View getRoot() {
    return rootLayout;
  }

}
