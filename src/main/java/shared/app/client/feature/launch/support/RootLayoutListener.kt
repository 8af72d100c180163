package shared.app.client.feature.launch.support

import android.app.Activity
import android.view.ViewTreeObserver
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.activity_launch.root_view

/**
 * On the launch screen's first layout, stores the height the status bar and any display cutout take at the top
 * ("key_notch_height"); other screens pad their top by it. Runs once.
 */
class RootLayoutListener(private val activity: Activity) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        val root = activity.root_view
        root.viewTreeObserver.removeOnGlobalLayoutListener(this)
        val insets = ViewCompat.getRootWindowInsets(root) ?: return
        val top = insets.getInsets(WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.displayCutout()).top
        MMKV.defaultMMKV().putInt("key_notch_height", top)
    }
}
