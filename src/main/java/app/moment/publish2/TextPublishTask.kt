/*
 * Deferred step that submits the gathered post data as a text post with its privacy.
 */
package app.moment.publish2

class TextPublishTask(
    private val publisher: MomentPublisher,
    private val postData: HashMap<String, Any?>,
    private val privacy: String
) : Runnable {
    override fun run() {
        publisher.submit("text", postData, privacy)
    }
}
