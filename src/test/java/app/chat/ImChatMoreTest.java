package app.chat;

import static org.junit.Assert.assertFalse;
import static testing.MainLoop.deliverUntil;
import static testing.Screens.texts;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obvovik.lanling.R;
import com.obvovik.lanling.feature.chat.activity.ChatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.OtherUser;
import testing.Screens;
import testing.SignedIn;

/** More of the 1:1 chat: the history's older pages. */
@RunWith(RobolectricTestRunner.class)
public class ImChatMoreTest extends SignedIn {

    private OtherUser other;

    @Before
    public void setUp() throws Exception {
        other = new OtherUser(server, user("13800000002", "阿杰").uid);
    }

    @After
    public void tearDown() {
        other.logout();
    }

    /** The chat opened from the message tab's row of the other user's last message, once its history is listed. */
    private ChatActivity openChat(String text) {
        main = screens.first(SignedIn.openMain(2));
        deliverUntil(() -> row(text) != null);
        Screens.waitOutDebounce();
        row(text).performClick();
        ChatActivity chat = screens.follow(ChatActivity.class);
        RecyclerView list = chat.findViewById(R.id.message_recyclerview);
        deliverUntil(() -> list.getAdapter().getItemCount() > 0);
        return chat;
    }

    /** The chat's list scrolled to its top: the texts shown there. */
    private static String topTexts(ChatActivity chat) {
        RecyclerView list = chat.findViewById(R.id.message_recyclerview);
        list.scrollToPosition(0);
        deliverUntil(() -> list.getChildCount() > 0);
        return texts(list);
    }

    /**
     * The chat opens on the newest page of its history (20 messages); pulling down at its top loads the older ones.
     */
    @Test
    public void pullingDownAtTheTopLoadsOlderMessages() throws Exception {
        for (int i = 1; i <= 25; i++) {
            other.sendText(me.uid, String.format("第%02d条", i));
        }
        ChatActivity chat = openChat("第25条");
        RecyclerView list = chat.findViewById(R.id.message_recyclerview);
        int shown = list.getAdapter().getItemCount();
        deliverUntil(() -> topTexts(chat).contains("第06条"));
        assertFalse(topTexts(chat).contains("第05条"));

        // the pull's end: the layout hands it to the listener the chat set
        SwipeRefreshLayout pull = chat.findViewById(R.id.swipe_refresh_layout);
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
        deliverUntil(() -> list.getAdapter().getItemCount() >= shown + 5 && topTexts(chat).contains("第01条"));
        assertFalse(pull.isRefreshing());
    }
}
