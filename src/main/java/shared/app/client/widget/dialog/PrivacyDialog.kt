package shared.app.client.widget.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.normevo.aiyu.R

/**
 * A dialog with a title (`head1`, `head2`), a text (`content`) and two buttons (`buttonPositive`,
 * `buttonNegative`); the caller fills them in through [setOnContentView].
 */
class PrivacyDialog : DialogFragment() {

    private var onContentView: ((View) -> Unit)? = null

    /** [block] gets the dialog's content view once it is created. */
    fun setOnContentView(block: (View) -> Unit) {
        onContentView = block
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.common_dialog, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A dialog the system rebuilt has lost its caller's block: it closes, and its caller shows it again
        onContentView?.invoke(view) ?: dismiss()
    }
}
