package app.common.text

import android.widget.TextView
import androidx.core.content.ContextCompat

/** Text looks shared by the app's banners. */
object TextEffectUtils {

    /** Shows [text] in [textView] in the colour [colorRes]. */
    @JvmStatic
    fun setText(textView: TextView, text: CharSequence, colorRes: Int) {
        textView.text = text
        textView.setTextColor(ContextCompat.getColor(textView.context, colorRes))
    }
}
