/*
 * RecyclerView adapter that lays out fixed header views, then data items, then fixed footer views,
 * and builds data rows through ItemHolder objects made by creators registered per view type.
 * getItemViewType encodes headers and footers as offsets from 10000 and 20000, onCreateViewHolder
 * decodes them back to the stored FixedViewHolder, and other types go to holderCreators.
 * onBindViewHolder maps the adapter position to a data index and passes it to the ItemHolder, and
 * the click listener reads that index back from the row's tag. Attach and detach events are
 * forwarded to the ItemHolder when there is one.
 */
package app.ui.list;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class MultiTypeAdapter<ItemDataType> extends RecyclerView.Adapter<ViewHolder> {

    public static class FixedViewHolder extends ItemViewHolder<Object> {
        public FixedViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class ItemViewHolder<TT> extends ViewHolder {
        public ItemHolder<TT> item;

        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public void onViewAttachedToWindow(ViewHolder holder) {
        // Headers and footers are FixedViewHolder, which extends ItemViewHolder, so this cast
        // holds for every holder the adapter creates; their item is null, so nothing is forwarded
        // for them.
        ItemViewHolder<ItemDataType> itemViewHolder = (ItemViewHolder<ItemDataType>) holder;
        if (itemViewHolder.item != null) {
            itemViewHolder.item.onViewAttackedFromWindow();
        }
    }

    @Override
    public void onViewDetachedFromWindow(ViewHolder holder) {
        ItemViewHolder<ItemDataType> itemViewHolder = (ItemViewHolder<ItemDataType>) holder;
        if (itemViewHolder.item != null) {
            itemViewHolder.item.onViewDetachedFromWindow();
        }
    }

    public interface OnItemClickListener {

        void onItemClick(View view, int position);
    }

    /*
    * 列表item的内容为唯一的ItemDataType类型，通过viewType，使用对应的holder，
    * */
    public SparseArray<ReflectHolderCreator<ItemDataType>> holderCreators =
            new SparseArray<>();
    public List<ItemDataType> items = new ArrayList<>();
    public List<FixedViewHolder> headers = new ArrayList<>();
    public List<FixedViewHolder> footers = new ArrayList<>();
    public OnItemClickListener itemClickListener;
    /**
     * Set on a data row only when itemClickListener is non-null at creation, so
     * setOnItemClickListener must be called before rows are created to affect them.
     */
    public View.OnClickListener viewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 数据位置保存在 itemView 的 tag 中
            Object position = v.getTag(150994944);
            if (position == null) {
                return;
            }
            int pos = (int) position;
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, pos);
            }
        }
    };

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final int headerCount = this.getHeaderCount();
        final int dataCount = this.getDataCount();
        ItemViewHolder<ItemDataType> itemViewHolder = (ItemViewHolder<ItemDataType>) holder;
        if (itemViewHolder == null) {
            return;
        }
        // Header and footer holders have no item, so they are never rebound.
        if (itemViewHolder.item == null) {
            return;
        }
        final int dataPosition;
        if (headerCount > 0 && position < headerCount) {
            dataPosition = -1;
        } else {
            // Example: with 2 headers and 5 items, position 4 binds item 2, while position 7 gives
            // 5, past the data, and binds nothing.
            position -= headerCount;
            dataPosition = position < dataCount ? position : -1;
        }
        if (dataPosition != -1) {
            if (itemViewHolder.itemView != null) {
                itemViewHolder.itemView.setTag(150994944, dataPosition);
            }
            itemViewHolder.item.setItemData(dataPosition, getItem(dataPosition), itemViewHolder.itemView);
            itemViewHolder.item.showData(dataPosition, getItem(dataPosition));
        }
    }

    /**
     * parent becomes the first constructor argument when clazz is a non-static inner class, with
     * args after it. A later call with the same viewType replaces the earlier creator.
     */
    public ReflectHolderCreator<ItemDataType> addHolderCreator(int viewType, Object parent, Class<?> clazz, int layoutResourceId, Object... args) {
        ReflectHolderCreator<ItemDataType> creator = ReflectHolderCreator.
                create(parent, clazz, layoutResourceId, args);
        holderCreators.put(viewType, creator);
        return creator;
    }

    // header 的 viewType 从 10000 开始，footer 的从 20000 开始
    @Override
    public final int getItemViewType(int position) {
        // Example: 2 headers, 3 items, 1 footer: position 1 gives 10001, position 3 gives the type
        // of item 1, position 5 gives 20000.
        final int headerCount = this.getHeaderCount();
        final int footerCount = this.footers.size();
        final int dataCount = this.getDataCount();
        if (headerCount > 0 && position < headerCount) {
            return position + 10000;
        }
        position -= headerCount;
        if (position < dataCount) {
            return this.getDataViewType(position);
        }
        final int footerPosition = position - dataCount;
        if (footerPosition < footerCount) {
            return footerPosition + 20000;
        }
        // Only the position right after the data, when there are no footers, yields 0; any further
        // position throws.
        if (footerPosition == 0) {
            return 0;
        }
        throw new IndexOutOfBoundsException("Invalid index " + position + ", size is " + this.getDataCount());
    }

    /**
     * Must stay below 10000, since onCreateViewHolder treats any type at or above that as a header
     * or footer index.
     */
    public abstract int getDataViewType(int index);

    public int getDataCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    public int getHeaderCount() {
        return headers.size();
    }

    public ItemDataType getItem(int location) {
        if (items != null && location >= 0 && location < items.size()) {
            return items.get(location);
        }
        return null;
    }

    public List<ItemDataType> getItems() {
        return items;
    }

    /**
     * Keeps the caller's list itself, so later edits to it change counts and binding; null is
     * allowed and counts as no data.
     */
    public void setItems(List<ItemDataType> theItems) {
        items = theItems;
    }

    public void addFooter(View footer) {
        for (int i = 0; i < footers.size(); ++i) {
            // Compares by identity, so adding the same View again is ignored.
            if (footers.get(i).itemView == footer) {
                return;
            }
        }
        footers.add(new FixedViewHolder(footer));
    }

    @Override
    public int getItemCount() {
        int dataCount = getDataCount();
        int headCount = getHeaderCount();
        int footCount = footers.size();
        int count = dataCount + headCount + footCount;
        return count;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        boolean typeForFooter = viewType >= 20000;
        if (typeForFooter) {
            return (ViewHolder) footers.get(viewType - 20000);
        }
        final boolean typeForHeader = viewType >= 10000;
        if (typeForHeader) {
            return (ViewHolder) headers.get(viewType - 10000);
        }
        ItemViewHolder<ItemDataType> viewHolder;
        HolderCreator<ItemDataType> creator = holderCreators.get(viewType);
        if (creator != null) {
            // The -1 viewType is passed through; the ReflectHolderCreator stored here does not use
            // it.
            ItemHolder<ItemDataType> itemHolder = creator.createHolder(-1);
            View view = itemHolder.createView(LayoutInflater.from(parent.getContext()), parent);
            if (view != null && itemClickListener != null) {
                view.setOnClickListener(viewClickListener);
            }
            viewHolder = new ItemViewHolder<>(view);
            viewHolder.item = itemHolder;
        } else {
            throw new RuntimeException("not creator for this view type: " + viewType);
        }
        return viewHolder;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }
}
