/*
 * Builds a conversation-list row that asks the user to turn on a background-start permission, and
 * handles its two actions. Tapping the row or its button reports a "system_window_click" event and
 * opens the app details settings screen for the current top activity. Tapping the close icon takes
 * the first LoadingItem out of the shared ConversationListData list, posts
 * ConversationListUpdateEvent and sets ConversationListData.suppressBgStartRemind. The row's text
 * is fixed when the view is created, so binding data changes nothing on screen.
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
import chat.list.item.LoadingItem;
import com.obvovik.base.app.App;
import common.util.ViewUtils;

import androidx.fragment.app.FragmentActivity;

public class ChatRemindBgStartHolder extends ItemHolder {
    public TextView titleView;
    public Button settingsButton;
    public ImageView removeButton;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false, so the returned view is the row itself, not the parent.
        final View view = inflater.inflate(R.layout.item_main_chat_remind_bg_start, parent, false);
        titleView = view.findViewById(R.id.chat_notification_title);
        removeButton = view.findViewById(R.id.chat_notification_remove);
        settingsButton = view.findViewById(R.id.chat_notification_settings_entry);
        settingsButton.setText(R.string.app_go_to_open);
        titleView.setText(R.string.im_go_to_open_bg_start_title);
        // The same static listener is put on the button and on the whole row, so a tap anywhere
        // outside the close icon opens settings.
        settingsButton.setOnClickListener(settingsClickListener);
        view.setOnClickListener(settingsClickListener);
        removeButton.setOnClickListener(removeClickListener);
        return view;
    }

    @Override
    public void showData(int position, Object data) {
        // Only a cast: a data object that is not a LoadingItem throws ClassCastException here, and
        // nothing is bound.
        LoadingItem element = (LoadingItem) data;
    }

    public static final View.OnClickListener settingsClickListener = v -> {
        FragmentActivity activity = App.getInstance().getTopActivity();
        // With no top activity there is nothing to open settings from, so the click is dropped
        // before the event is reported.
        if (activity == null) {
            return;
        }
        ViewUtils.report(ViewUtils.createEvent("system_window_click"));
        Router.Companion.getInstance().openAppDetailsSettings(activity);
    };

    public static final View.OnClickListener removeClickListener = v -> {
        ConversationListData listData = ConversationListData.getInstance();
        // size is read once, and the break right after the removal keeps the loop from indexing
        // past the shorter list. Only the first LoadingItem is removed. If there is none, no event
        // is posted and the flag stays unchanged.
        for (int i = 0, size = listData.conversationList.size(); i < size; i++) {
            Object item = listData.conversationList.get(i);
            if (item instanceof LoadingItem) {
                listData.conversationList.remove(i);
                new ConversationListUpdateEvent().post();
                ConversationListData.suppressBgStartRemind = true;
                break;
            }
        }
    };
}
