/*
 * Inflates and binds a sub-list screen: a SwipeRefreshLayout root with an empty-state text, a
 * RecyclerView, a status frame and a refresh layout. inflate loads the layout, looks up the four
 * child views by id in fixed order, fails fast if any is missing, then builds the binding; the
 * constructor itself only stores references. getRoot returns the root refresh layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.normevo.aiyu.R;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for {@code R.layout.fragment_av_room_sublist}.
 */
public final class SubListFragmentBinding implements ViewBinding {
    /**
     * Set from the inflated view cast to SwipeRefreshLayout, so it is the top of the inflated
     * tree.
     */
    public final SwipeRefreshLayout rootView;

    public final AppCompatTextView emptyText;
    public final RecyclerView recyclerView;
    public final FrameLayout statusLayout;
    /**
     * Found by id rather than taken from the root; findViewById also matches the view it is called
     * on, so this equals rootView if the root carries that id.
     */
    public final SwipeRefreshLayout swipeRefresh;

    /**
     * Stores the five references exactly as passed, without the null checks that inflate performs.
     */
    public SubListFragmentBinding(
            SwipeRefreshLayout rootView,
            AppCompatTextView emptyText,
            RecyclerView recyclerView,
            FrameLayout statusLayout,
            SwipeRefreshLayout swipeRefresh
    ) {
        this.rootView = rootView;
        this.emptyText = emptyText;
        this.recyclerView = recyclerView;
        this.statusLayout = statusLayout;
        this.swipeRefresh = swipeRefresh;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Inflates with a null parent and attachToRoot false, so the root's layout_ attributes are not
     * applied; the caller attaches the returned root itself. Lookups run in order and the first
     * missing id stops the method.
     */
    public static SubListFragmentBinding inflate(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_av_room_sublist, null, false);
        AppCompatTextView emptyText = view.findViewById(R.id.empty_text);
        if (emptyText == null) {
            // concat builds the message, for example Missing required view with ID: emptyText,
            // naming the field whose lookup returned null.
            throw new NullPointerException("Missing required view with ID: ".concat("emptyText"));
        }
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("recyclerView"));
        }
        FrameLayout statusLayout = view.findViewById(R.id.status_layout);
        if (statusLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("statusLayout"));
        }
        SwipeRefreshLayout swipeRefresh = view.findViewById(R.id.swipe_refresh);
        if (swipeRefresh == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("swipeRefresh"));
        }
        // The root cast throws ClassCastException if the layout's top view is not a
        // SwipeRefreshLayout; it runs only after all four lookups succeed.
        return new SubListFragmentBinding((SwipeRefreshLayout) view, emptyText, recyclerView, statusLayout, swipeRefresh);
    }
}
