package app.core.main.ui.chat.view.listener;

import android.view.View;

import chat.item.holder.ChatMessageInteractiveView;

/**
 * Long presses on a message's content (a video's player, its thumbnail), the message being the view's bound data:
 * the chat rows' own content long press ({@code ChatMessageInteractiveView}), which mentions the sender in a group or
 * chat room.
 */
public final class MessageLongClickListeners {

    private MessageLongClickListeners() {
    }

    /** For a received picture or video message ({@code app.chat.message.bodies.PictureMessage}). */
    public static final View.OnLongClickListener PICTURE_MESSAGE_LONG_CLICK =
            ChatMessageInteractiveView.ChatItemClickListener.INSTANCE.getCONTENT_LONG_CLICK_LISTENER();

    /** For a sent one ({@code chat.message.body.PictureMessage}). */
    public static final View.OnLongClickListener CHAT_PICTURE_MESSAGE_LONG_CLICK = PICTURE_MESSAGE_LONG_CLICK;
}
