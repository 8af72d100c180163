/*
 * Long-click handler for a list item. It turns the holder's adapter position into a data position
 * and passes it to one of two listeners stored on the adapter, chosen by kind. The method returns
 * the listener's result, so the view system counts the long click as consumed only when a listener
 * exists and returns true. Holder and target are untyped and cast on every click, so each must be
 * the expected type or the cast throws ClassCastException.
 */
package unnamed;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public final class AdapterLongClickListener implements View.OnLongClickListener {
    // selects which of the adapter's long-click listeners is notified
    public final int kind;
    public final Object target;
    public final Object holder;

    @Override
    public final boolean onLongClick(View v) {
        // Stays false when the holder has no position or no listener is set, so the long click
        // falls through to normal handling.
        boolean handled = false;
        switch (this.kind) {
            case 0:
                int itemPosition = ((BaseViewHolder) this.holder).getAdapterPosition();
                // -1 is the adapter's no-position value, so nothing is notified for a holder that
                // has no position.
                if (itemPosition != -1) {
                    // position without the header row
                    int position = itemPosition - (((BaseQuickAdapter) this.target).f() ? 1 : 0);
                    BaseQuickAdapter baseQuickAdapter = (BaseQuickAdapter) this.target;
                    y0.s.b.o.b(v, "v");
                    if (baseQuickAdapter != null) {
                        y0.s.b.o.c(v, "v");
                        d.l.a.a.a.a.f listener = baseQuickAdapter.m;
                        if (listener != null) {
                            handled = listener.a(baseQuickAdapter, v, position);
                        }
                    } else {
                        throw null;
                    }
                }
                return handled;
            // Same steps as kind 0, but it notifies the listener in the adapter's second listener
            // field instead of the first.
            case 1:
                int itemPosition2 = ((BaseViewHolder) this.holder).getAdapterPosition();
                if (itemPosition2 != -1) {
                    int position2 = itemPosition2 - (((BaseQuickAdapter) this.target).f() ? 1 : 0);
                    BaseQuickAdapter baseQuickAdapter2 = (BaseQuickAdapter) this.target;
                    y0.s.b.o.b(v, "v");
                    if (baseQuickAdapter2 != null) {
                        y0.s.b.o.c(v, "v");
                        d.l.a.a.a.a.c listener2 = baseQuickAdapter2.o_2;
                        if (listener2 != null) {
                            handled = listener2.a(baseQuickAdapter2, v, position2);
                        }
                    } else {
                        throw null;
                    }
                }
                return handled;
            // Any kind other than 0 or 1 throws NullPointerException.
            default:
                throw null;
        }
    }

    public AdapterLongClickListener(int kind, Object target, Object holder) {
        this.kind = kind;
        this.target = target;
        this.holder = holder;
    }
}
