package com.obvovik.lanling.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/** A RecyclerView that takes no touches: they go to the views around it. */
public class UnTouchableRecyclerView extends RecyclerView {
    public UnTouchableRecyclerView(Context context) {
        super(context);
    }

    public UnTouchableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return false;
    }
}
