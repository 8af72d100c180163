package kotlinx.android.synthetic;

import android.app.Activity;
import android.view.View;

/**
 * Looks views up for the {@code kotlinx.android.synthetic} properties. It carries no nullability annotation, so
 * Kotlin sees platform types and both {@code x.foo} and {@code x?.foo} compile, as with the old compiler plugin.
 */
public final class Finder {

    private Finder() {
    }

    public static <T extends View> T find(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /**
     * Looks the view up under {@code root}: a fragment's view, or an inflated row (the {@code .view.*} properties);
     * null when there is no root.
     */
    public static <T extends View> T find(View root, int id) {
        return root == null ? null : root.findViewById(id);
    }
}
