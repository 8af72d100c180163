package app.main.client.feature.prize

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.base.dialog.BaseDialogFragment2
import com.normevo.aiyu.R
import com.obvovik.lanling.feature.prize.PrizeDialogFragmentInitBind1
import com.obvovik.lanling.feature.prize.PrizeDialogFragmentInitBind2
import com.obvovik.lanling.feature.prize.PrizeDialogFragmentInitBind3
import `in`.srain.cube.request.JsonData

/**
 * A prize won, pushed by the server: "key_prize_key" is the win id, "key_prize_json_data" the push as JSON text
 * ("coinDesc", "desc"). Tapping the prize opens it (shows what was won); the "do not remind" box toggles the
 * reminder switch; the close button closes it.
 */
class PrizeDialogFragment(val prize: Any?) : BaseDialogFragment2() {

    constructor() : this(null)

    companion object {
        val TAG: String = PrizeDialogFragment::class.java.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.DialogFullScreenDimStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.prize_dialog, container, false)

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        val json = JsonData.create(arguments?.getString("key_prize_json_data") ?: "{}")
        view.findViewById<TextView>(R.id.coin_desc).text = json.optString("coinDesc")
        view.findViewById<TextView>(R.id.desc).text = json.optString("desc")
        val close = PrizeDialogFragmentInitBind1(this)
        view.findViewById<View>(R.id.close).setOnClickListener { close(it) }
        val open = PrizeDialogFragmentInitBind2(this)
        view.findViewById<View>(R.id.background).setOnClickListener { open(it) }
        val doNotRemind = PrizeDialogFragmentInitBind3(this)
        view.findViewById<View>(R.id.do_not_remind_check_view).setOnClickListener { doNotRemind(it) }
    }

    /** Closes the dialog. */
    fun handleClick() {
        dismissDialog()
    }
}
