// Stands in for net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator (MagicIndicator, not served).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/** The mark under the current tab of a CommonNavigator. */
public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** The titles' positions, one per tab. */
    void onPositionDataProvide(List<PositionData> dataList);
}
