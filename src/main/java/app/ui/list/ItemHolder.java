/*
 * Pairs one list row's view with the data it shows; adapters call setItemData before showData on
 * every bind. Because mPosition starts at -1, stillHoldLastItemData is true only when the holder
 * is bound to the same position twice in a row.
 */
package app.ui.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class ItemHolder<ItemDataType> {

    public View mCurrentView;
    public int mPosition = -1, mLastPosition;
    public ItemDataType mItemData;

    public void setItemData(int position, ItemDataType itemData, View currentView) {
        mLastPosition = mPosition;
        mPosition = position;
        mItemData = itemData;
        mCurrentView = currentView;
    }

    public boolean stillHoldLastItemData() {
        return mLastPosition == mPosition;
    }

    public void onViewDetachedFromWindow() {
    }

    public void onViewAttackedFromWindow() {
    }

    abstract public void showData(int position, ItemDataType itemData);

    abstract public View createView(LayoutInflater inflater, ViewGroup parent);
}
