/*
 * BaseAdapter over an untyped list that builds each row with one HolderCreator and binds it
 * through setItemData and then showData. A recycled row is reused when its tag holds an ItemHolder
 * and recycleDisabled is false; otherwise a new holder and view are made.
 */
package app.ui.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public class SimpleListAdapter extends BaseAdapter {

    public HolderCreator holderCreator;

    public SimpleListAdapter() {
        items = new ArrayList();
    }

    public ArrayList items;

    /**
     * When true, every getView call builds a new holder and view, and the view is not tagged.
     */
    public boolean recycleDisabled = false;

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        Object object = null;
        // Out-of-range positions give null instead of throwing.
        if (items.size() > position && position >= 0) {
            object = items.get(position);
        }
        return object;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        Object item = getItem(position);
        final View view;
        ItemHolder holder;
        if (recycleDisabled || convertView == null || !(convertView.getTag() instanceof ItemHolder)) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // The row position is passed as the creator's viewType argument.
            holder = createHolder(position);
            if (holder != null) {
                view = holder.createView(inflater, parent);
                if (view != null && !recycleDisabled) {
                    view.setTag(holder);
                }
            } else {
                // With no holder, the recycled view, possibly null, is returned unbound.
                view = convertView;
            }
        } else {
            view = convertView;
            holder = (ItemHolder) convertView.getTag();
        }
        if (holder != null) {
            holder.setItemData(position, item, view);
            holder.showData(position, item);
        }
        return view;
    }

    public final ItemHolder createHolder(int i) {
        if (holderCreator == null) {
            throw new RuntimeException("view holder creator is null");
        }
        ItemHolder holder = holderCreator.createHolder(i);
        return holder;
    }

}
