/*
 * Keeps references for a profile header: a ConstraintLayout root with five SimpleDraweeView
 * images, frames, nested ConstraintLayouts, a tab bar with a MagicIndicator and a ViewPager, a
 * Button and several title, subtitle, caption and count texts. The constructor only stores what it
 * is given, so every view must already be resolved by the caller. getRoot returns the outer root;
 * the nested layouts are reached through their own fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;

import net.lucode.hackware.magicindicator.MagicIndicator;

import androidx.viewbinding.ViewBinding;

public final class ProfileHeaderBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TextView titleText;
    public final SimpleDraweeView coverImage;
    public final SimpleDraweeView bannerImage;
    public final SimpleDraweeView posterImage;
    public final SimpleDraweeView thumbImage;
    public final SimpleDraweeView backdropImage;
    public final FrameLayout topFrame;
    public final LinearLayout infoBar;
    public final TextView subtitleText;
    public final FrameLayout ribbonFrame;
    /**
     * headerLayout, cardLayout and footerLayout are distinct ConstraintLayouts from rootView;
     * constraints set on one do not affect the others.
     */
    public final ConstraintLayout headerLayout;
    public final ConstraintLayout cardLayout;
    /**
     * titleLabel is an AppCompatTextView separate from titleText; setting text on one leaves the
     * other unchanged.
     */
    public final AppCompatTextView titleLabel;
    public final AppCompatImageView badgeIcon;
    public final ConstraintLayout footerLayout;
    public final LinearLayout tabBar;
    public final Button actionButton;
    /**
     * tabIndicator and pager are stored independently; binding the indicator to page changes is
     * left to the caller.
     */
    public final MagicIndicator tabIndicator;
    public final TextView captionText;
    public final AppCompatTextView countLabel;
    public final ViewPager pager;

    /**
     * The 22 arguments map by position, and many share a type: cover, banner, poster, thumb and
     * backdrop are five SimpleDraweeViews in a row, and headerLayout, cardLayout and footerLayout
     * are ConstraintLayouts. Swapping any same-typed pair compiles without error but stores each
     * view in the other's field, so a caller must follow this order exactly. Nothing is
     * null-checked here.
     */
    public ProfileHeaderBinding(ConstraintLayout root, TextView title, SimpleDraweeView cover,
                                SimpleDraweeView banner, SimpleDraweeView poster, SimpleDraweeView thumb,
                                SimpleDraweeView backdrop, FrameLayout topFrame, LinearLayout infoBar,
                                TextView subtitle, FrameLayout ribbonFrame, ConstraintLayout headerLayout,
                                ConstraintLayout cardLayout, AppCompatTextView titleLabel, AppCompatImageView badgeIcon,
                                ConstraintLayout footerLayout, LinearLayout tabBar, Button actionButton,
                                MagicIndicator tabIndicator, TextView captionText, AppCompatTextView countLabel, ViewPager pager) {
        this.rootView = root;
        this.titleText = title;
        this.coverImage = cover;
        this.bannerImage = banner;
        this.posterImage = poster;
        this.thumbImage = thumb;
        this.backdropImage = backdrop;
        this.topFrame = topFrame;
        this.infoBar = infoBar;
        this.subtitleText = subtitle;
        this.ribbonFrame = ribbonFrame;
        this.headerLayout = headerLayout;
        this.cardLayout = cardLayout;
        this.titleLabel = titleLabel;
        this.badgeIcon = badgeIcon;
        this.footerLayout = footerLayout;
        this.tabBar = tabBar;
        this.actionButton = actionButton;
        this.tabIndicator = tabIndicator;
        this.captionText = captionText;
        this.countLabel = countLabel;
        this.pager = pager;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
