package app.videocall2

internal object PrintErrorConsumer : w0.b.e0.g<Any?> {
    /**
     * Every error must be a Throwable; any other value throws here.
     */
    override fun accept(obj: Any?) {
        (obj as Throwable).printStackTrace()
    }
}
