// Stand-in for the app's fork of Matisse (zhihu image picker; not served): a rule that refuses some items.
package com.obvovik.media.matisse.filter;

import android.content.Context;

import com.obvovik.media.matisse.MimeType;
import com.obvovik.media.matisse.internal.entity.IncapableCause;
import com.obvovik.media.matisse.internal.entity.Item;

import java.util.Set;

/** Checks picked items of its constraint types; a non-null cause refuses the item. */
public abstract class Filter {

    protected abstract Set<MimeType> constraintTypes();

    public abstract IncapableCause filter(Context context, Item item);

    protected boolean needFiltering(Context context, Item item) {
        for (MimeType type : constraintTypes()) {
            if (type.matches(item.mimeType, item.path)) {
                return true;
            }
        }
        return false;
    }
}
