// Stands in for androidx.viewbinding.ViewBinding (androidx.databinding:viewbinding), which no reachable registry serves.
package androidx.viewbinding;

import android.view.View;

/** A class that holds the views of one layout. */
public interface ViewBinding {
    /** The outermost view of the layout. */
    View getRoot();
}
