package com.obvovik.lanling.feature.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.image.ImageLoadParam
import app.image.ImageLoader
import com.facebook.drawee.view.SimpleDraweeView

/** The frame around a user's avatar: its decoration picture is made only once a row has a decoration to show. */
class DecorationLazyLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private var decoration: SimpleDraweeView? = null

    /** Shows the decoration at [key] (its picture's url), making the picture view on first use. */
    fun inflateOrLoadAsync(key: String) {
        val view = decoration ?: SimpleDraweeView(context).also {
            addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            decoration = it
        }
        ImageLoader.load(view, ImageLoadParam.ImageLoadParamBuilder().apply { setUrl(key) }.build())
    }
}
