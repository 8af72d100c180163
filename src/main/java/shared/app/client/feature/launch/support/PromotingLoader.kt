package shared.app.client.feature.launch.support

import android.graphics.BitmapFactory
import android.text.TextUtils
import app.data.UserData
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import java.net.URL

/**
 * Loads the promotion for the launch screen: the splash config the home page stored under "promoting_image",
 * with its image downloaded. Fails when there is none or the image can't be had.
 */
object PromotingLoader : SingleOnSubscribe<PromotingImage> {

    override fun subscribe(emitter: SingleEmitter<PromotingImage>) {
        val json = UserData.getInstance().storage.getJson("promoting_image")
        val promotingImage = PromotingImage(json)
        if (TextUtils.isEmpty(promotingImage.image)) {
            emitter.onError(NoSuchElementException("no promoting image"))
            return
        }
        val bitmap = URL(promotingImage.image).openStream().use { BitmapFactory.decodeStream(it) }
        if (bitmap == null) {
            emitter.onError(IllegalStateException("promoting image can't be decoded"))
            return
        }
        promotingImage.bitmap = bitmap
        emitter.onSuccess(promotingImage)
    }
}
