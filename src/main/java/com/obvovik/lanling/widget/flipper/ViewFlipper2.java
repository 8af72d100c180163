package com.obvovik.lanling.widget.flipper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

/**
 * A ViewFlipper whose pages come from an {@link Adapter}. After each flip it tells its {@link ViewFlippedListener}
 * which page shows (and that the list started over when it wraps to the first page), then runs the "show next"
 * task.
 */
public class ViewFlipper2 extends ViewFlipper {

    /** Told about each flip. */
    public interface ViewFlippedListener {
        /** Page {@code index} is now shown. */
        void onFlipped(int index);

        /** The flipper went past its last page back to the first. */
        void onFlipReset();
    }

    /** The pages: their count and a view for each. */
    public abstract static class Adapter {
        /** Tells the flipper that the pages changed. */
        public final DataObservable dataObservable = new DataObservable();

        public abstract int getCount();

        public abstract View getView(ViewGroup parent, int position);
    }

    /** Hands an adapter's changes on to the flipper showing it. */
    public static class DataObservable {
        private ViewFlipper2 flipper;

        /** Every page may have changed: the flipper builds them again. */
        public void notifyChanged() {
            if (flipper != null) {
                flipper.rebuild();
            }
        }

        /** A page was inserted at {@code position}. */
        public void notifyInserted(int position) {
            if (flipper != null) {
                flipper.insert(position);
            }
        }
    }

    private Adapter adapter;
    private ViewFlippedListener flippedListener;
    private Runnable showNextTask;

    public ViewFlipper2(Context context) {
        super(context);
    }

    public ViewFlipper2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.dataObservable.flipper = null;
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.dataObservable.flipper = this;
        }
        rebuild();
    }

    public void setViewFlippedListener(ViewFlippedListener listener) {
        flippedListener = listener;
    }

    /** {@code task} runs after each flip, once the new page shows. */
    public void setFlipperShowNext(Runnable task) {
        showNextTask = task;
    }

    @Override
    public void showNext() {
        int before = getDisplayedChild();
        super.showNext();
        int index = getDisplayedChild();
        if (index < before && flippedListener != null) {
            flippedListener.onFlipReset();
        }
        onShown(index);
    }

    private void onShown(int index) {
        if (flippedListener != null) {
            flippedListener.onFlipped(index);
        }
        if (showNextTask != null) {
            showNextTask.run();
        }
    }

    private void rebuild() {
        stopFlipping();
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(this, i));
        }
        if (getChildCount() > 0) {
            setDisplayedChild(0);
            onShown(0);
            if (getChildCount() > 1) {
                startFlipping();
            }
        }
    }

    private void insert(int position) {
        if (adapter == null) {
            return;
        }
        int index = Math.max(0, Math.min(position, getChildCount()));
        addView(adapter.getView(this, index), index);
        setDisplayedChild(index);
        onShown(index);
        if (getChildCount() > 1 && !isFlipping()) {
            startFlipping();
        }
    }
}
