/*
 * Draws circleCount dots in a centred row, with the dot at currentIndex larger and in
 * selectedCircleColor. onPageSelected moves that index, and every setter redraws. Dot positions
 * come from centerX alone, so drawing and tap hit-testing always agree.
 */
package com.obvovik.lanling.feature.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

/**
 * A row of page dots for a MagicIndicator: the current page's dot is larger and in the selected colour, the others
 * small in the normal colour. Tapping a dot tells the click listener its index.
 */
public class ScaleCircleNavigator extends View implements IPagerNavigator {

    /** Told which dot was tapped. */
    public interface OnCircleClickListener {
        void onCircleClick(int index);
    }

    private int circleCount;
    private int normalCircleColor = 0xFFCCCCCC;
    private int selectedCircleColor = 0xFF888888;
    /**
     * These sizes are fixed in the constructor from the screen density: radius 3dp for a plain dot
     * and 4dp for the selected one, with 8dp between slots.
     */
    private final float minRadius;
    private final float maxRadius;
    private final float circleSpacing;
    private int currentIndex;
    private OnCircleClickListener circleClickListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ScaleCircleNavigator(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        minRadius = 3 * density;
        maxRadius = 4 * density;
        circleSpacing = 8 * density;
    }

    /**
     * Each dot gets a slot 2*maxRadius wide, so a larger dot never shifts the others. The whole
     * row is centred in the view. Example with density 2 (maxRadius 8, spacing 16), three dots and
     * width 200: total is 48+32=80, start is 60, and the centres are 68, 100 and 132.
     */
    private float centerX(int index) {
        float total = circleCount * 2 * maxRadius + Math.max(0, circleCount - 1) * circleSpacing;
        float start = (getWidth() - total) / 2f;
        return start + maxRadius + index * (2 * maxRadius + circleSpacing);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        for (int i = 0; i < circleCount; i++) {
            boolean selected = i == currentIndex;
            paint.setColor(selected ? selectedCircleColor : normalCircleColor);
            canvas.drawCircle(centerX(i), cy, selected ? maxRadius : minRadius, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a listener, taps go to the default View handling.
        if (circleClickListener == null) {
            return super.onTouchEvent(event);
        }
        // Only the x distance is tested. Each zone reaches half a gap past the dot's edge, so
        // neighbouring zones meet: with the numbers above, 52–84 and 84–116. A tap exactly on the
        // border picks the lower index because of the break.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            for (int i = 0; i < circleCount; i++) {
                if (Math.abs(event.getX() - centerX(i)) <= maxRadius + circleSpacing / 2) {
                    circleClickListener.onCircleClick(i);
                    break;
                }
            }
        }
        // Returning true for the down event is what makes the later ACTION_UP reach this view.
        return true;
    }

    public void setCircleCount(int count) {
        circleCount = count;
        invalidate();
    }

    public void setNormalCircleColor(int color) {
        normalCircleColor = color;
        invalidate();
    }

    public void setSelectedCircleColor(int color) {
        selectedCircleColor = color;
        invalidate();
    }

    public void setCircleClickListener(OnCircleClickListener listener) {
        circleClickListener = listener;
    }

    /**
     * Scroll offsets are ignored, so the selected dot jumps on onPageSelected instead of sliding.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentIndex = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onAttachToMagicIndicator() {
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }

    /**
     * This only redraws; a new count must come through setCircleCount.
     */
    @Override
    public void notifyDataSetChanged() {
        invalidate();
    }
}
