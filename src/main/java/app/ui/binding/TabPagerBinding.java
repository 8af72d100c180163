/*
 * Holds two LinearLayouts and a ViewPager with no separate root field, so getRoot returns
 * leftContainer. The two containers share a type, so only constructor order decides which one is
 * the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

public final class TabPagerBinding implements ViewBinding {
  public final LinearLayout leftContainer;

  public final LinearLayout rightContainer;

  public final ViewPager viewPager;

  public TabPagerBinding(LinearLayout leftContainer,
      LinearLayout rightContainer, ViewPager viewPager) {
    this.leftContainer = leftContainer;
    this.rightContainer = rightContainer;
    this.viewPager = viewPager;
  }

  @Override
  public View getRoot() {
    return leftContainer;
  }

}
