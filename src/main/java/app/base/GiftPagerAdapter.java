/*
 * Backs a pager with a fixed list of fragments and matching titles, resuming only the page on
 * screen. It also holds a selected page index, which callers set through selectPage and read back;
 * the adapter itself never changes it.
 */
package app.base;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/** A pager of fragments with page titles. */
public class GiftPagerAdapter extends FragmentPagerAdapter {

    private final List<? extends Fragment> fragments;
    private final List<? extends CharSequence> titles;

    public GiftPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments, List<? extends CharSequence> titles) {
        // Only the current page reaches RESUMED, and off-screen pages stay STARTED until shown.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        this.titles = titles;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles may be null or shorter than the fragments: with 3 fragments and 2 titles,
        // position 2 gets null.
        return titles == null || position >= titles.size() ? null : titles.get(position);
    }

    /**
     * Stays 0 until selectPage is called.
     */
    private int selectedPosition;

    /** The pager moved to this page. */
    public void selectPage(int position) {
        selectedPosition = position;
    }

    /** The page the pager shows. */
    public int getSelectedPosition() {
        return selectedPosition;
    }
}
