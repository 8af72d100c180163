package com.obvovik.lanling.widget.momentgrid;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The view that lays out a moment's pictures. */
public class MomentGridLayoutView extends FrameLayout {
    public MomentGridLayoutView(Context context) {
        super(context);
    }

    public MomentGridLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
