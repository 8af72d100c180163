package app.videocall2

internal object CallPermissionErrorConsumer : w0.b.e0.g<Any?> {
    override fun accept(obj: Any?) {
        // Every error must be a Throwable; any other value throws here.
        val err = obj as Throwable
        err.printStackTrace()
    }
}
