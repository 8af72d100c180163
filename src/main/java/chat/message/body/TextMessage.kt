/*
 * Holds a text message's text and can turn each occurrence of a user name into a profile link.
 * linkifyUser searches text but sets spans on the SpannableString it is given, so that string must
 * hold the same characters for the offsets to line up.
 */
package chat.message.body

import android.text.SpannableString
import android.text.Spanned
import app.im.model.ChatMessage
import com.normevo.aiyu.R
import com.obvovik.base.model.User
import com.obvovik.lanling.view.span.URLSpanApp
import `in`.srain.cube.request.RequestData
import java.util.LinkedHashMap
import java.util.regex.Pattern

class TextMessage internal constructor(message: ChatMessage) : BaseMessage(message) {
    val text: String = message.payload.text

    fun linkifyUser(messageBuilder: SpannableString, userName: String?, user: User?) {
        // Quoting makes the name match literally, so dots or brackets in a name are not read as
        // regex syntax.
        val pattern = Pattern.compile(Pattern.quote("$userName"))
        val matcher = pattern.matcher(text)
        while (matcher.find()) {
            // For the name "Ann" in "Hi Ann and Ann", matches cover offsets 3 to 6 and 11 to 14,
            // and each gets its own span.
            val patternStart = matcher.start()
            val patternEnd = matcher.end()
            if (user != null) {
                val urlBuilder = LinkedHashMap<String, String>()
                urlBuilder["uid"] = user.uid
                val url = RequestData.buildQueryString(
                    urlBuilder,
                    "app://router.app.example/user/profile"
                )
                // INCLUSIVE_EXCLUSIVE lets text inserted at the start of a match join the link,
                // while text added at its end does not.
                messageBuilder.setSpan(
                    URLSpanApp(url, R.color.common_link),
                    patternStart,
                    patternEnd,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
        }
    }

    override val layoutId: Int get() {
        return 1001
    }
}
