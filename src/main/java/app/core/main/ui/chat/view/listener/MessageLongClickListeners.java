package app.core.main.ui.chat.view.listener;

import android.view.View;

import com.obvovik.lanling.event.chat.ChatUserAtEvent;

import app.chat.message.bodies.UserMessage;
import app.util.ViewDataExtKt;

/**
 * Long presses on a message's content (a video's player, its thumbnail): the message is the view's bound data.
 * As on the sender's avatar, a long press on another user's message in a group or chat room mentions the sender;
 * on one's own message or in a 1:1 chat it is not taken.
 */
public final class MessageLongClickListeners {

    private MessageLongClickListeners() {
    }

    /** For a received picture or video message ({@code app.chat.message.bodies.PictureMessage}). */
    public static final View.OnLongClickListener PICTURE_MESSAGE_LONG_CLICK = MessageLongClickListeners::mentionSender;

    /** For a sent one ({@code chat.message.body.PictureMessage}). */
    public static final View.OnLongClickListener CHAT_PICTURE_MESSAGE_LONG_CLICK = MessageLongClickListeners::mentionSender;

    private static boolean mentionSender(View view) {
        Object data = ViewDataExtKt.boundData(view);
        if (!(data instanceof UserMessage)) {
            return false;
        }
        UserMessage message = (UserMessage) data;
        if (message.isSingleChat() || message.getMessage().isFromSelf()) {
            return false;
        }
        new ChatUserAtEvent(message.getUser(), true).post();
        return true;
    }
}
