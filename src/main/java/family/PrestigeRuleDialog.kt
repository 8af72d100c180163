/*
 * Full-screen dialog fragment that shows the family prestige rules and closes itself when its
 * close button is tapped.
 */
package family

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import common.util.ViewUtils
import app.base.dialog.BaseDialogFragment2
import com.normevo.aiyu.R
import com.obvovik.lanling.R as LanLingR

class PrestigeRuleDialog : BaseDialogFragment2() {

    companion object {
        /**
         * Tag string to use when showing this dialog through a FragmentManager.
         */
        val TAG = PrestigeRuleDialog::class.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // dialog 全屏模式
        setStyle(STYLE_NO_TITLE, R.style.DialogFullScreenDimStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return layoutInflater.inflate(R.layout.family_prestige_rule_dialog, container, false)
    }

    override fun onViewCreatedSafely(view: View, savedInstanceState: Bundle?) {
        // The lookup happens here because the view exists only after onCreateView returns. The id
        // comes from the LanLing R class, while the layout comes from the app's R.
        val close: ImageButton = requireView().findViewById(LanLingR.id.close)
        ViewUtils.setOnClick(close, { dismiss() })
    }
}
