// Stand-in for the app's fork of Matisse (zhihu image picker; not served): the options of the current pick.
package com.obvovik.media.matisse.internal.entity;

import com.obvovik.media.matisse.MimeType;
import com.obvovik.media.matisse.filter.Filter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/** One shared set of options: a new pick starts from a clean one, the picker screen reads it. */
public final class SelectionSpec {

    private static SelectionSpec instance = new SelectionSpec();

    public Set<MimeType> mimeTypeSet = MimeType.ofAll();
    public boolean mediaTypeExclusive = true;
    public boolean showSingleMediaType;
    public int themeId;
    public int orientation;
    public boolean countable;
    public int maxSelectable = 1;
    public List<Filter> filters = new ArrayList<>();
    public boolean capture;
    public CaptureStrategy captureStrategy;
    public int spanCount = 3;
    public float thumbnailScale = 0.5f;
    public boolean originalable;

    private SelectionSpec() {
    }

    public static SelectionSpec getInstance() {
        return instance;
    }

    public static SelectionSpec getCleanInstance() {
        instance = new SelectionSpec();
        return instance;
    }

    public boolean onlyShowImages() {
        return showSingleMediaType && MimeType.ofImage().containsAll(mimeTypeSet);
    }

    public boolean onlyShowVideos() {
        return showSingleMediaType && MimeType.ofVideo().containsAll(mimeTypeSet);
    }
}
