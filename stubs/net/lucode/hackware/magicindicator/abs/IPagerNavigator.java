// Stands in for net.lucode.hackware.magicindicator.abs.IPagerNavigator (MagicIndicator, not served).
package net.lucode.hackware.magicindicator.abs;

/** A view a MagicIndicator shows, following the pager's pages. */
public interface IPagerNavigator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();

    void notifyDataSetChanged();
}
