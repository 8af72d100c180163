package com.obvovik.lanling.feature.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;

/**
 * The root of a lazily built page: it stays empty until the page's content is inflated into it or attached to it,
 * which replaces whatever it showed before.
 */
public class StatusLayout extends FrameLayout {

    public StatusLayout(Context context) {
        super(context);
    }

    public StatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Inflates the layout as this page's content and returns it. */
    public View inflate(LayoutInflater inflater, @LayoutRes int layoutRes) {
        View content = inflater.inflate(layoutRes, this, false);
        attach(content);
        return content;
    }

    /** Shows {@code content} as this page's content, full size. */
    public void attach(View content) {
        removeAllViews();
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
