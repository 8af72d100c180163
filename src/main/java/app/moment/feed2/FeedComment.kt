/*
 * Holds one comment's id, text, replyTo user and display time.
 */
package app.moment.feed2

import com.obvovik.base.model.User

class FeedComment(val id: String, val content: String, val replyTo: User, val time: String)
