package app.shared.main.feature.form.picker.single.sheet

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.normevo.aiyu.R

/**
 * A bottom sheet that picks one text from a list: a wheel ([pickerView]) under a cancel and a confirm button.
 * Confirming hands the chosen text to [listener] and closes the sheet; cancelling only closes it.
 */
class PickerSingleBottomSheetDialog(context: Context) {

    val pickerView = PickerSingleView(context)

    /** Hears the confirmed text (null when the list is empty). */
    var listener: ((String?) -> Unit)? = null

    private val dialog = BottomSheetDialog(context)

    init {
        val density = context.resources.displayMetrics.density
        val padding = (16 * density).toInt()
        val cancel = TextView(context).apply {
            setText(R.string.common_cancel)
            setPadding(padding, padding, padding, padding)
            setOnClickListener { dialog.dismiss() }
        }
        val ok = TextView(context).apply {
            setText(R.string.common_confirm)
            setPadding(padding, padding, padding, padding)
            setOnClickListener {
                listener?.invoke(pickerView.selectedText)
                dialog.dismiss()
            }
        }
        val buttons = FrameLayout(context).apply {
            addView(cancel, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START))
            addView(ok, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END))
        }
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(buttons, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            addView(pickerView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        dialog.setContentView(content)
    }

    /** Turns the wheel to [text] when the list holds it; otherwise the wheel stays where it is. */
    fun selectByText(text: String?) {
        pickerView.select(text)
    }

    fun show() {
        dialog.show()
    }
}

/** The wheel of [PickerSingleBottomSheetDialog]: shows a list of texts, one of them chosen. */
class PickerSingleView(context: Context) : NumberPicker(context) {

    private var items: List<String> = emptyList()

    init {
        descendantFocusability = FOCUS_BLOCK_DESCENDANTS
        wrapSelectorWheel = false
    }

    /** Shows [items], the first one chosen. */
    fun setItems(items: List<String>) {
        this.items = items
        displayedValues = null
        minValue = 0
        maxValue = maxOf(items.size - 1, 0)
        if (items.isNotEmpty()) {
            displayedValues = items.toTypedArray()
        }
        value = 0
    }

    /** The chosen text, or null when there are no items. */
    val selectedText: String?
        get() = items.getOrNull(value)

    /** Chooses [text] when it is one of the items. */
    fun select(text: String?) {
        val index = items.indexOf(text)
        if (index >= 0) {
            value = index
        }
    }
}
