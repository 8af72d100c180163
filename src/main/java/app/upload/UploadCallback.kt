/*
 * Upload outcome callback; onSuccess is required, while onError does nothing unless overridden.
 */
package app.upload

abstract class UploadCallback {
    abstract fun onSuccess(url: String)

    open fun onError(exception: Exception) {
    }
}
