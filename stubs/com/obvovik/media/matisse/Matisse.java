// Stand-in for the app's fork of Matisse (zhihu image picker; not served): the entry point of a pick.
package com.obvovik.media.matisse;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.Set;

/** Starts a pick from an activity; the result comes back to its onActivityResult. */
public final class Matisse {

    private final WeakReference<Activity> activity;

    private Matisse(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    /** A new pick of these types; {@code mediaTypeExclusive}: images and videos can't be picked together. */
    public SelectionCreator choose(Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        return new SelectionCreator(this, mimeTypes, mediaTypeExclusive);
    }

    Activity getActivity() {
        return activity.get();
    }
}
