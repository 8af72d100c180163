/*
 * Bundles a title TextView, a MagicIndicator and a ViewPager under a ConstraintLayout root,
 * storing them as given; getRoot returns the layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

import androidx.viewbinding.ViewBinding;

public final class ConstraintIndicatorBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TextView titleText;
    public final MagicIndicator indicator;
    public final ViewPager pager;

    /**
     * Only stores references; linking indicator to pager, so tabs follow page changes, must be
     * done by the caller.
     */
    public ConstraintIndicatorBinding(ConstraintLayout root, TextView title, MagicIndicator indicator, ViewPager pager) {
        this.rootView = root;
        this.titleText = title;
        this.indicator = indicator;
        this.pager = pager;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
