/*
 * Shows the reward of a check-in from a CheckInSuccessModel stored in its arguments. newInstance
 * puts the model into a Bundle, and onViewReady reads it back under the same key. It loads the
 * model's image into a SimpleDraweeView through ImageLoader and sets the amount and description
 * texts. It then wires the close, confirm and mission buttons to their bind objects, each called
 * with the clicked view.
 */
package app.checkin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.base.dialog.BaseDialogFragment2
import app.image.ImageLoader
import com.facebook.drawee.view.SimpleDraweeView
import com.normevo.aiyu.R
import com.obvovik.lanling.feature.checkin.CheckInSuccessDialogFragmentInitBind1
import com.obvovik.lanling.feature.checkin.CheckInSuccessDialogFragmentInitBind2
import com.obvovik.lanling.feature.checkin.CheckInSuccessDialogFragmentInitBind3
import com.obvovik.lanling.feature.checkin.datamodel.CheckInSuccessModel

/**
 * The reward of a check-in: its image, amount and description. The "key_check_in_success" argument carries the
 * CheckInSuccessModel. Close and confirm dismiss it; the mission button logs its click and dismisses it.
 */
class CheckInSuccessDialog : BaseDialogFragment2() {

    companion object {
        val TAG: String = CheckInSuccessDialog::class.java.simpleName

        @JvmStatic
        fun newInstance(model: CheckInSuccessModel): CheckInSuccessDialog {
            val bundle = Bundle()
            // The key must match the one read in onViewReady, and the model must be Serializable.
            bundle.putSerializable("key_check_in_success", model)
            return CheckInSuccessDialog().apply { arguments = bundle }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.check_in_success_dialog, container, false)

    /**
     * Unlike CheckInDialog, a missing model does not return early: the image and texts keep their
     * layout defaults, but all three buttons are still wired.
     */
    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        (arguments?.getSerializable("key_check_in_success") as? CheckInSuccessModel)?.let { model ->
            ImageLoader.load(view.findViewById<SimpleDraweeView>(R.id.image), model.getImageLoadParam())
            // The amount and description are shown exactly as the model holds them, with no
            // formatting here.
            view.findViewById<TextView>(R.id.amount).text = model.amount
            view.findViewById<TextView>(R.id.desc).text = model.desc
        }
        val close = CheckInSuccessDialogFragmentInitBind1(this)
        view.findViewById<View>(R.id.close).setOnClickListener { close(it) }
        val confirm = CheckInSuccessDialogFragmentInitBind2(this)
        view.findViewById<View>(R.id.confirm).setOnClickListener { confirm(it) }
        val mission = CheckInSuccessDialogFragmentInitBind3(this)
        view.findViewById<View>(R.id.mission).setOnClickListener { mission(it) }
    }
}
