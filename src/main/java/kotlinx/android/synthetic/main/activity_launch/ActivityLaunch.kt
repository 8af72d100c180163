/*
 * Fetches the launch screen's root and promotion image views from an Activity by id on each
 * access.
 */
package kotlinx.android.synthetic.main.activity_launch

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView
import com.normevo.aiyu.R
import kotlinx.android.synthetic.Finder

val Activity.root_view get() = Finder.find<FrameLayout>(this, R.id.root_view)

val Activity.promoting_image_layout get() = Finder.find<FrameLayout>(this, R.id.promoting_image_layout)

val Activity.promoting_image get() = Finder.find<ImageView>(this, R.id.promoting_image)
