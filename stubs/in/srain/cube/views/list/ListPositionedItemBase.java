// Stands in for in.srain.cube.views.list.ListPositionedItemBase (a cube list class that cube-sdk 1.0.44 lacks).
package in.srain.cube.views.list;

import app.ui.list.ViewTyped;

/**
 * A list row that knows its position in the list and its view type, and can tell a list diff whether another row
 * is the same entry ({@link #isSameItem}) and looks the same ({@link #isSameItemContent}).
 */
public abstract class ListPositionedItemBase<T> implements ViewTyped {

    /** The row's position in the list, from 0. */
    public int position;

    public ListPositionedItemBase(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    /** True when {@code other} is the same entry; by default the same object. */
    public boolean isSameItem(T other) {
        return this == other;
    }

    /** True when {@code other} shows the same content; by default equal objects. */
    public boolean isSameItemContent(T other) {
        return equals(other);
    }

    @Override
    public int getViewType() {
        return 0;
    }
}
