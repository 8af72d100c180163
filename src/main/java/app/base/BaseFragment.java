package app.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Base of the app's fragments. {@link #onViewReady} runs once the view is created (the application has finished
 * its start-up by then); {@link #onVisible} runs each time the fragment comes into view.
 */
public class BaseFragment extends Fragment {

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewReady(view, savedInstanceState);
    }

    protected void onViewReady(View view, Bundle savedInstanceState) {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint() && !isHidden()) {
            onVisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isResumed() && getUserVisibleHint()) {
            onVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed() && !isHidden()) {
            onVisible();
        }
    }

    /** The fragment came into view: resumed, not hidden, and the current page of its pager. */
    protected void onVisible() {
    }

    /** Back handling of the fragment; subclasses override it. */
    public void onBackPressed() {
    }
    /** The view with this id in the fragment's view, or null before the view exists; subclasses may cache it. */
    public View findCachedView(int resId) {
        View root = getView();
        return root == null ? null : root.findViewById(resId);
    }

    /** Forgets views cached by {@link #findCachedView}; nothing is cached here. */
    public void clearViewCache() {
    }
}
