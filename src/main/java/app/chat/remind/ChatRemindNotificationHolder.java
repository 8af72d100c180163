/*
 * Builds the conversation-list row that asks the user to enable notifications, wired the same way
 * as the background-start row. The row and its button report "notification_setting_click" and open
 * notification settings through Router, with no activity lookup. The close icon removes the first
 * HeaderItem from the shared conversation list and posts ConversationListUpdateEvent. It also
 * stores a timestamp one day ahead under "show_video_notification" and sets
 * ConversationListData.suppressVideoNotification.
 */
package app.chat.remind;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevo.aiyu.R;
import com.obvovik.lanling.event.conversation.ConversationListUpdateEvent;
import com.obvovik.lanling.feature.conversation.data.ConversationListData;
import com.obvovik.lanling.router.Router;

import app.ui.list.ItemHolder;
import chat.list.item.HeaderItem;
import common.util.ViewUtils;

public class ChatRemindNotificationHolder extends ItemHolder {
    public TextView titleView;
    public Button settingsButton;
    public ImageView removeButton;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false, so the returned view is the row itself.
        final View view = inflater.inflate(R.layout.item_main_chat_remind_notification, parent, false);
        titleView = view.findViewById(R.id.chat_notification_title);
        removeButton = view.findViewById(R.id.chat_notification_remove);
        settingsButton = view.findViewById(R.id.chat_notification_settings_entry);
        settingsButton.setText(R.string.app_go_to_open);
        titleView.setText(R.string.im_go_to_open_notification_title);
        settingsButton.setOnClickListener(settingsClickListener);
        view.setOnClickListener(settingsClickListener);
        removeButton.setOnClickListener(removeClickListener);
        return view;
    }

    @Override
    public void showData(int position, Object data) {
        // Only a cast: data that is not a HeaderItem throws ClassCastException, and nothing is
        // bound.
        HeaderItem element = (HeaderItem) data;
    }

    public static final View.OnClickListener settingsClickListener = v -> {
        ViewUtils.report(ViewUtils.createEvent("notification_setting_click"));
        Router.Companion.getInstance().openNotificationSettings();
    };

    public static final View.OnClickListener removeClickListener = v -> {
        ConversationListData listData = ConversationListData.getInstance();
        // size is cached, so the break right after removal is what keeps the loop from reading
        // past the shortened list. When no HeaderItem exists, nothing is posted or stored.
        for (int i = 0, size = listData.conversationList.size(); i < size; i++) {
            Object item = listData.conversationList.get(i);
            if(item instanceof HeaderItem) {
                listData.conversationList.remove(i);
                new ConversationListUpdateEvent().post();

                // 24 * 60 * 60 * 1000 = 86,400,000 ms, one day, and the product fits in an int
                // before it is added to the long current time. A click at time t stores t +
                // 86,400,000.
                long time = System.currentTimeMillis() + 24 * 60 * 60 * 1000;
                // apply() writes the preference asynchronously, while the static flag below is set
                // at once.
                ViewUtils.getPreferences().edit().putLong("show_video_notification", time).apply();
                ConversationListData.suppressVideoNotification = true;
                break;
            }
        }
    };
}
