/*
 * Casts an emitted Rx value to a String path and uploads it as an avatar, with
 * AvatarUploadCallback receiving the result.
 */
package app.register.ui

import app.upload.UploadParam
import com.obvovik.lanling.util.upload.UploadCategory
import io.reactivex.functions.Consumer

class AvatarPathConsumer<T>(val reference: RegisterFragment) :
    Consumer<
            T> {

    @Throws(Exception::class)
    override fun accept(t: T) {
        UploadParam(t as String, UploadCategory.AVATAR, "image", "", 1).upload(
            AvatarUploadCallback(this)
        )
    }
}
