/*
 * Deferred step that submits the gathered post data as an image post with its privacy.
 */
package app.moment.publish2

class ImagePublishTask(
    private val publisher: MomentPublisher,
    private val postData: HashMap<String, Any?>,
    private val privacy: String
) : Runnable {
    override fun run() {
        publisher.submit("image", postData, privacy)
    }
}
