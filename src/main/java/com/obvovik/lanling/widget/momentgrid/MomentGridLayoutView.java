package com.obvovik.lanling.widget.momentgrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import app.moment.feed.card.ImageItem;
import app.moment.feed2.FeedUserItem;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obvovik.lanling.router.Router;

import java.util.List;

/** The view that lays out a moment's pictures. */
public class MomentGridLayoutView extends FrameLayout {
    public MomentGridLayoutView(Context context) {
        super(context);
    }

    public MomentGridLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Gap between two pictures, in px. */
    private final int gap = (int) (4 * getResources().getDisplayMetrics().density);

    /**
     * Shows the pictures of [moment] in rows of three (one picture alone takes two thirds of the width); tapping
     * one opens the moment's photo viewer on it. No picture hides the view.
     */
    public void setMoment(FeedUserItem moment) {
        removeAllViews();
        List<ImageItem> images = moment.getFeed().getImageItems();
        setVisibility(images.isEmpty() ? GONE : VISIBLE);
        for (ImageItem image : images) {
            SimpleDraweeView view = new SimpleDraweeView(getContext());
            view.setImageURI(image.getImageUrl());
            view.setOnClickListener(v -> Router.Companion.getInstance().openMomentPhoto(
                    v.getContext(), image.getImageUrl(), image.getImageUrlList(), image.getFeedId()));
            addView(view);
        }
    }

    /** Side of one picture for a width of {@code width}. */
    private int cellSize(int width) {
        return getChildCount() == 1 ? (width - gap) * 2 / 3 : (width - 2 * gap) / 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        int cell = cellSize(width);
        int rows = (count + 2) / 3;
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, rows == 0 ? 0 : rows * cell + (rows - 1) * gap);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int cell = cellSize(right - left);
        for (int i = 0; i < getChildCount(); i++) {
            int x = (i % 3) * (cell + gap);
            int y = (i / 3) * (cell + gap);
            getChildAt(i).layout(x, y, x + cell, y + cell);
        }
    }
}
