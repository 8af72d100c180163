// Stands in for net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData (MagicIndicator, not served).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

/** Where one tab title sits in its navigator: its bounds and its content's bounds. */
public class PositionData {
    public int mLeft;
    public int mTop;
    public int mRight;
    public int mBottom;
    public int mContentLeft;
    public int mContentTop;
    public int mContentRight;
    public int mContentBottom;

    public int width() {
        return mRight - mLeft;
    }

    public int height() {
        return mBottom - mTop;
    }

    public int horizontalCenter() {
        return mLeft + width() / 2;
    }
}
