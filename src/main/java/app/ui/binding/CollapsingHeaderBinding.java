/*
 * Holds references for a collapsing-header screen: a CoordinatorLayout root containing an
 * AppBarLayout and CollapsingToolbarLayout, cover and avatar images, title, subtitle and name
 * texts, a toolbar, a tab MagicIndicator and a ViewPager. Views arrive already resolved and are
 * only stored; getRoot returns the coordinator root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Placeholder;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

import androidx.viewbinding.ViewBinding;

public final class CollapsingHeaderBinding implements ViewBinding {
    public final CoordinatorLayout rootView;
    public final AppBarLayout appBar;
    public final CollapsingToolbarLayout collapsingBar;
    public final Placeholder placeholder;
    public final ImageView coverImage;
    public final MagicIndicator tabIndicator;
    public final TextView titleText;
    public final Toolbar toolbar;
    public final TextView subtitleText;
    public final ImageView avatarImage;
    public final TextView nameText;
    /**
     * Nothing in this class ties tabIndicator to pager; any page-change wiring between them is
     * left to the caller.
     */
    public final ViewPager pager;

    /**
     * Parameter names differ from fields: title is stored in collapsingBar and cover in
     * coverImage, while the TextView in titleText is a separate later argument; the three
     * TextViews are interchangeable by type, so a swap still compiles.
     */
    public CollapsingHeaderBinding(CoordinatorLayout root, AppBarLayout appBar, CollapsingToolbarLayout title,
                                   Placeholder placeholder, ImageView cover, MagicIndicator tabIndicator,
                                   TextView titleText, Toolbar toolbar, TextView subtitleText,
                                   ImageView avatarImage, TextView nameText, ViewPager pager) {
        this.rootView = root;
        this.appBar = appBar;
        this.collapsingBar = title;
        this.placeholder = placeholder;
        this.coverImage = cover;
        this.tabIndicator = tabIndicator;
        this.titleText = titleText;
        this.toolbar = toolbar;
        this.subtitleText = subtitleText;
        this.avatarImage = avatarImage;
        this.nameText = nameText;
        this.pager = pager;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
