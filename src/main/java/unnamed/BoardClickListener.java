/*
 * Click listener for the board screen: kind 0 finishes the board activity, kind 1 asks the router
 * to open the rule activity from it, and any other kind throws a NullPointerException.
 */
package unnamed;

import android.view.View;

import com.obvovik.lanling.feature.board.BoardActivity;
import com.obvovik.lanling.feature.board.BoardRuleActivity;
import com.obvovik.lanling.router.Router;

public final class BoardClickListener
        implements View.OnClickListener {
    // 0 closes the board, 1 opens its rules.
    public final int kind;
    /**
     * The board activity; it is cast on every click, so it must be a BoardActivity.
     */
    public final Object target;

    public BoardClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        if (kind != 0) {
            if (kind != 1) {
                throw null;
            }
            Router router = Router.Companion.getInstance();
            BoardActivity boardActivity = (BoardActivity) this.target;
            router.openActivity(boardActivity, BoardRuleActivity.class);
        } else {
            ((BoardActivity) this.target).finish();
        }
    }
}
