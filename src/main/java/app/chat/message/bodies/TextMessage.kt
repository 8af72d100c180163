/*
 * Wraps a text message for view type 1002 and can turn each literal occurrence of a keyword in its
 * text into a link to a user's profile.
 */
package app.chat.message.bodies

import android.text.SpannableString
import android.text.Spanned
import app.chat.message.ChatBadgeData
import app.im.model.ChatMessage
import com.normevo.aiyu.R
import com.obvovik.base.model.User
import com.obvovik.lanling.view.span.URLSpanApp
import `in`.srain.cube.request.RequestData
import java.util.LinkedHashMap
import java.util.regex.Pattern

/**
 * 文件名称：TextMessage
 * 文件功能：文字消息
 */
class TextMessage(message: ChatMessage) : BaseRichMessage(message) {

    val text = message.payload.text
    val rewardInfo = ChatBadgeData(attrs.optJson("rewardInfo"))

    /**
     * Offsets come from matching text, so spannable must hold those same characters; with a null
     * user no span is set.
     */
    fun linkifyText(spannable: SpannableString, keyword: String, user: User?) {
        // Pattern.quote makes any regex symbols in keyword match literally.
        val pairMatcher = Pattern.compile(Pattern.quote("" + keyword)).matcher(text)
        while (pairMatcher.find()) {
            val start = pairMatcher.start()
            val end = pairMatcher.end()
            user?.let {
                val linkSpanParams = LinkedHashMap<String, String>().apply {
                    put("uid", it.uid)
                }
                // Builds the profile route with the user's uid as its only query parameter.
                val linkUrl = RequestData.buildQueryString(linkSpanParams, "app://router.example/user/profile")
                spannable.setSpan(URLSpanApp(linkUrl, R.color.common_link), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        }
    }

    override val layoutId: Int
        get() = 1002
}
