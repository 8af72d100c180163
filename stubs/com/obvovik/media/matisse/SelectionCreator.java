// Stand-in for the app's fork of Matisse (zhihu image picker; not served): builds a pick's options.
package com.obvovik.media.matisse;

import android.app.Activity;
import android.content.Intent;

import com.obvovik.media.matisse.filter.Filter;
import com.obvovik.media.matisse.internal.entity.CaptureStrategy;
import com.obvovik.media.matisse.internal.entity.SelectionSpec;
import com.obvovik.media.matisse.ui.MatisseActivity;

import java.util.Set;

/** The options of one pick (its {@link #selectionSpec} is public in the fork), then {@link #forResult}. */
public final class SelectionCreator {

    private final Matisse matisse;
    public final SelectionSpec selectionSpec;

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        this.matisse = matisse;
        selectionSpec = SelectionSpec.getCleanInstance();
        selectionSpec.mimeTypeSet = mimeTypes;
        selectionSpec.mediaTypeExclusive = mediaTypeExclusive;
    }

    public SelectionCreator spanCount(int spanCount) {
        if (spanCount < 1) {
            throw new IllegalArgumentException("spanCount cannot be less than 1");
        }
        selectionSpec.spanCount = spanCount;
        return this;
    }

    public SelectionCreator maxSelectable(int maxSelectable) {
        if (maxSelectable < 1) {
            throw new IllegalArgumentException("maxSelectable must be greater than or equal to one");
        }
        selectionSpec.maxSelectable = maxSelectable;
        return this;
    }

    public SelectionCreator addFilter(Filter filter) {
        if (filter == null) {
            throw new IllegalArgumentException("filter cannot be null");
        }
        selectionSpec.filters.add(filter);
        return this;
    }

    public SelectionCreator capture(boolean enable) {
        selectionSpec.capture = enable;
        return this;
    }

    public SelectionCreator captureStrategy(CaptureStrategy captureStrategy) {
        selectionSpec.captureStrategy = captureStrategy;
        return this;
    }

    public SelectionCreator thumbnailScale(float scale) {
        if (scale <= 0f || scale > 1f) {
            throw new IllegalArgumentException("Thumbnail scale must be between (0.0, 1.0]");
        }
        selectionSpec.thumbnailScale = scale;
        return this;
    }

    /** Opens the picker; it answers {@code requestCode} with the selection under "extra_result_selection". */
    public void forResult(int requestCode) {
        Activity activity = matisse.getActivity();
        if (activity == null) {
            return;
        }
        activity.startActivityForResult(new Intent(activity, MatisseActivity.class), requestCode);
    }
}
