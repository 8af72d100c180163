/*
 * Lets a banner report how many pages exist and which one is selected.
 */
package app.ui.banner;

public interface BannerIndicator {

    void setNum(int num);

    void setSelected(int position);

}
