package app.image

import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.obvovik.base.model.User
import image.AvatarParam
import java.io.File

/** Loads images and avatars into Fresco views, as an [ImageLoadParam] describes them. */
object ImageLoader {

    /** Loads what [param] describes into [draweeView]; a null view or param does nothing. */
    fun load(draweeView: SimpleDraweeView?, param: ImageLoadParam?) {
        if (draweeView == null || param == null) return
        applyLook(draweeView, param)
        val controller = Fresco.newDraweeControllerBuilder()
            .setOldController(draweeView.controller)
            .setImageRequest(request(draweeView, param))
        param.lowResParam?.let { request(draweeView, it) }?.let { controller.setLowResImageRequest(it) }
        draweeView.controller = controller.build()
    }

    /**
     * Loads [user]'s avatar at [size] dp into [avatarView], round unless [isCircle] is false, with a border
     * when [borderWidth] (px) is above 0 and a placeholder when [placeholderResId] is set.
     */
    fun loadAvatar(
        avatarView: SimpleDraweeView?,
        user: User?,
        size: Int,
        isCircle: Boolean = true,
        borderWidth: Int = 0,
        @ColorRes borderColorResId: Int = 0,
        @DrawableRes placeholderResId: Int = 0
    ) {
        if (avatarView == null || user == null) return
        val builder = AvatarParam.AvatarParamBuilder().setUser(user, size)
        builder.circle = isCircle
        builder.borderWidth = borderWidth
        if (borderColorResId != 0) {
            builder.borderColor = ContextCompat.getColor(avatarView.context, borderColorResId)
        }
        builder.placeholderRes = placeholderResId
        load(avatarView, builder.build())
    }

    /** Sets rounding, border, fade, placeholder, failure image and overlay the param asks for; the rest stays. */
    private fun applyLook(view: SimpleDraweeView, param: ImageLoadParam) {
        val hierarchy = view.hierarchy
        var rounding: RoundingParams? = when {
            param.cornerRadius > 0f -> RoundingParams.fromCornersRadius(param.cornerRadius)
            param.circle -> RoundingParams.asCircle()
            else -> null
        }
        if (param.borderWidth > 0) {
            rounding = (rounding ?: RoundingParams()).setBorder(param.borderColor, param.borderWidth.toFloat())
        }
        if (rounding != null) hierarchy.roundingParams = rounding
        if (param.isFadeIn) hierarchy.fadeDuration = FADE_IN_MS
        if (param.placeholderRes != 0) hierarchy.setPlaceholderImage(param.placeholderRes)
        if (param.errorResId != 0) hierarchy.setFailureImage(param.errorResId)
        when {
            param.overlayRes != 0 -> hierarchy.setOverlayImage(ContextCompat.getDrawable(view.context, param.overlayRes))
            param.maskColor != 0 -> hierarchy.setOverlayImage(ColorDrawable(ContextCompat.getColor(view.context, param.maskColor)))
        }
    }

    /** The pipeline request for [param], decoded at its size; null when it has no address. */
    private fun request(view: View, param: ImageLoadParam): ImageRequest? {
        val uri = toUri(param.url) ?: return null
        val builder = ImageRequestBuilder.newBuilderWithSource(uri)
        val density = view.resources.displayMetrics.density
        val width = if (param.width > 0) param.width else (param.widthInDP * density).toInt()
        val height = if (param.height > 0) param.height else (param.heightInDP * density).toInt()
        if (width > 0 && height > 0) builder.resizeOptions = ResizeOptions(width, height)
        if (param.postprocessor != null) builder.postprocessor = param.postprocessor
        return builder.build()
    }

    /** A file URI for a local path, the parsed URI otherwise; null for an empty address. */
    private fun toUri(url: String?): Uri? = when {
        url.isNullOrEmpty() -> null
        url.startsWith("/") -> Uri.fromFile(File(url))
        else -> Uri.parse(url)
    }

    private const val FADE_IN_MS = 300
}
