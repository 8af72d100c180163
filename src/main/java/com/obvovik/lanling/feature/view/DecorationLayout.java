package com.obvovik.lanling.feature.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The frame that holds the decoration drawn around a user's avatar. */
public class DecorationLayout extends FrameLayout {
    public DecorationLayout(Context context) {
        super(context);
    }

    public DecorationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
