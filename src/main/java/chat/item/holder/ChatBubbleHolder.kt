package chat.item.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.TextView
import app.chat.message.bodies.UserMessage
import app.image.ImageLoadParam
import app.image.ImageLoader
import com.facebook.drawee.view.SimpleDraweeView
import com.normevo.aiyu.R
import com.obvovik.lanling.widget.player.MessageVideoPlayer
import com.obvovik.lanling.event.family.redpacket.RedPacketItemClickEvent
import common.util.ViewUtils
import chat.message.body.CallMessage as SentCallMessage
import chat.message.body.GameMessage as SentGameMessage
import chat.message.body.GiftMessage as SentGiftMessage
import chat.message.body.ImageMessage as SentImageMessage
import chat.message.body.PictureMessage as SentPictureMessage
import chat.message.body.RedPacketMessage as SentRedPacketMessage
import chat.message.body.TextMessage as SentTextMessage
import chat.message.body.VideoMessage as SentVideoMessage
import chat.message.body.VoiceMessage as SentVoiceMessage
import app.chat.message.bodies.CallMessage
import app.chat.message.bodies.DiceMessage
import app.chat.message.bodies.GameInviteMessage
import app.chat.message.bodies.GiftMessage
import app.chat.message.bodies.ImageMessage
import app.chat.message.bodies.LinkMessage
import app.chat.message.bodies.LocalMediaMessage
import app.chat.message.bodies.PictureMessage
import app.chat.message.bodies.RedPacketMessage
import app.chat.message.bodies.ShareMessage
import app.chat.message.bodies.TextMessage
import app.chat.message.bodies.UserCardMessage
import app.chat.message.bodies.VoiceMessage

/**
 * A user's message bubble: the body's text (a text, a call's outcome, a gift, a red packet, a game invite, a
 * voice's length) and its picture (an image, a sticker, a gift icon, a user card's avatar), or a video's player
 * (a [MessageVideoPlayer] showing its first frame and length; a tap plays it full screen), shown in the rows of [ChatSendBubbleHolder] (one's own messages, on the right) and [ChatReceiveBubbleHolder].
 */
class ChatBubbleHolder(rootView: View) {

    private val textView: TextView? = rootView.findViewById(R.id.chat_message_text)
    private val imageView: SimpleDraweeView? = rootView.findViewById(R.id.chat_message_image)
    private val diceView: TextView? = rootView.findViewById(R.id.dice_lottie_view)
    private val videoStub: ViewStub? = rootView.findViewById(R.id.chat_message_video_stub)
    private var videoPlayer: MessageVideoPlayer? = null

    fun show(body: UserMessage) {
        show(textOf(body), imageOf(body))
        showVideo(body)
        // A dice shows its points.
        diceView?.visibility = if (body is DiceMessage) View.VISIBLE else View.GONE
        diceView?.text = (body as? DiceMessage)?.count?.toString()
        // A red packet's bubble opens the packet (the chat screens' handlers check it with the server).
        textView?.setOnClickListener(if (body is RedPacketMessage || body is SentRedPacketMessage) View.OnClickListener {
            RedPacketItemClickEvent(body).post()
        } else null)
    }

    private fun show(text: CharSequence?, image: ImageLoadParam?) {
        textView?.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        textView?.text = text
        imageView?.visibility = if (image == null) View.GONE else View.VISIBLE
        ImageLoader.load(imageView, image)
    }

    private fun textOf(body: UserMessage): CharSequence? = when (body) {
        is SentTextMessage -> body.text
        is TextMessage -> body.text
        is SentCallMessage -> body.callText
        is CallMessage -> body.displayText
        is SentGiftMessage -> body.giftTitle
        is GiftMessage -> body.giftTitle
        is SentRedPacketMessage -> body.redPacketTitle
        is RedPacketMessage -> body.title
        is SentGameMessage, is GameInviteMessage -> ViewUtils.getString(R.string.chat_message_game_invite)
        is SentVoiceMessage, is VoiceMessage, is LocalMediaMessage ->
            ViewUtils.getString(R.string.chat_message_voice, body.message.payload.duration)
        is SentVideoMessage -> ViewUtils.getString(R.string.chat_message_video, body.duration)
        is LinkMessage -> body.url
        else -> null
    }

    private fun imageOf(body: UserMessage): ImageLoadParam? = when (body) {
        is SentImageMessage -> body.imageParam
        is ImageMessage -> body.image
        is ShareMessage -> body.shareImage
        is LinkMessage -> body.linkImage
        is SentGiftMessage -> body.giftImage
        is GiftMessage -> body.giftImage
        is UserCardMessage -> body.avatarImage
        else -> null
    }

    /** A video message (a sent or received picture message: the video's url, first frame, size and length) plays in the row's player. */
    private fun showVideo(body: UserMessage) {
        val isVideo = body is SentPictureMessage || body is PictureMessage
        val player = videoPlayer ?: if (isVideo) (videoStub?.inflate() as MessageVideoPlayer?).also { videoPlayer = it } else null
        player ?: return
        player.visibility = if (isVideo) View.VISIBLE else View.GONE
        when (body) {
            is SentPictureMessage -> {
                player.bindLongClickAlt(body)
                showVideo(player, body.localPath, body.firstPicture, body.thumbWidth, body.thumbHeight, body.duration)
            }
            is PictureMessage -> {
                player.bindLongClick(body)
                showVideo(player, body.localPathOrUrl, body.firstPicture, body.imageWidth, body.imageHeight,
                    body.message.payload.duration)
            }
        }
    }

    private fun showVideo(player: MessageVideoPlayer, url: String?, firstPicture: String?, width: Int, height: Int,
                          duration: Int) {
        player.layoutParams = player.layoutParams.apply {
            this.width = width
            this.height = height
        }
        player.setUp(url, true, "")
        player.setThumbPlay(true)
        player.setThumbImage(firstPicture, width, height)
        player.setDuration(duration)
    }
}

/** One's own message row: the bubble, the avatar opening one's profile and the send state (a failed one resends). */
abstract class ChatSendBubbleHolder : ChatSendStatusView<UserMessage>() {
    private var bubble: ChatBubbleHolder? = null

    override fun getLayoutId(): Int = R.layout.item_chat_bubble_send

    override fun createView(layoutInflater: LayoutInflater, parent: ViewGroup): View =
        super.createView(layoutInflater, parent).also { bubble = ChatBubbleHolder(it) }

    override fun bind(position: Int, itemData: UserMessage) {
        super.bind(position, itemData)
        bubble?.show(itemData)
    }
}

/** The peer's message row: the bubble, the avatar opening the peer's profile. */
abstract class ChatReceiveBubbleHolder : ChatMessageInteractiveView<UserMessage>() {
    private var bubble: ChatBubbleHolder? = null

    override fun getLayoutId(): Int = R.layout.item_chat_bubble_receive

    override fun createView(layoutInflater: LayoutInflater, parent: ViewGroup): View =
        super.createView(layoutInflater, parent).also { bubble = ChatBubbleHolder(it) }

    override fun bind(position: Int, itemData: UserMessage) {
        super.bind(position, itemData)
        bubble?.show(itemData)
    }
}
