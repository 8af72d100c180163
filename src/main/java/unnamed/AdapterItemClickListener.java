/*
 * Click listener that turns a tap on a list row into a callback on a listener registered with the
 * adapter, passing the adapter, the tapped view and the row's position. The kind picks which
 * adapter field supplies that listener: kind 1 reads field n, kind 0 reads field l, and any other
 * kind throws a NullPointerException.
 */
package unnamed;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import d.l.a.a.a.a.b;
import d.l.a.a.a.a.d_2;

public final class AdapterItemClickListener
        implements View.OnClickListener {
    // 0 dispatches an item click, 1 an item child click.
    public final int kind;
    public final Object adapter;
    public final Object holder;

    public AdapterItemClickListener(int kind, Object adapter, Object holder) {
        this.kind = kind;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        if (kind != 0) {
            if (kind != 1) {
                throw null;
            }
            int adapterPosition = ((BaseViewHolder) this.holder).getAdapterPosition();
            // A position of -1 (RecyclerView.NO_POSITION) means the holder is no longer bound to a
            // row, so the tap is dropped.
            if (adapterPosition != -1) {
                // Item positions exclude the header row.
                int position = adapterPosition - (((BaseQuickAdapter) this.adapter).f() ? 1 : 0);
                BaseQuickAdapter quickAdapter = (BaseQuickAdapter) this.adapter;
                b childClickListener = quickAdapter.n;
                // If no listener has been set on the adapter, the tap is ignored.
                if (childClickListener != null) {
                    childClickListener.a(quickAdapter, view, position);
                }
            }
        } else {
            int adapterPosition = ((BaseViewHolder) this.holder).getAdapterPosition();
            if (adapterPosition != -1) {
                // Example: adapter position 3 gives position 2 when f() is true and stays 3 when
                // it is false.
                int position = adapterPosition - (((BaseQuickAdapter) this.adapter).f() ? 1 : 0);
                BaseQuickAdapter quickAdapter = (BaseQuickAdapter) this.adapter;
                d_2 clickListener = quickAdapter.l;
                if (clickListener != null) {
                    clickListener.a(quickAdapter, view, position);
                }
            }
        }
    }
}
