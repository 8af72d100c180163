/*
 * Passes an upload result to FeedbackSubmitter: on success it submits the uploaded URLs with the
 * stored content, and on error it only prints the stack trace.
 */
package app.feedback.submit

import app.callback.ResultCallback2

class FeedbackUploadCallback(
    private val feedbackSubmitter: FeedbackSubmitter,
    private val content: String
) : ResultCallback2<List<String>> {

    override fun onError(e: Throwable) = e.printStackTrace()

    override fun onSuccess(uploadSuccessUrls: List<String>) =
        feedbackSubmitter.submitFeedback(content, uploadSuccessUrls)

}
