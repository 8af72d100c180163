package app.chat;

import static org.junit.Assert.assertEquals;
import static testing.MainLoop.deliverUntil;

import android.view.View;
import android.widget.TextView;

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

/** The main page's unread badge on the message tab. */
@RunWith(RobolectricTestRunner.class)
public class ImLeftTest extends SignedIn {

    private OtherUser other;

    @Before
    public void setUp() throws Exception {
        other = new OtherUser(server, user("13800000002", "阿杰").uid);
    }

    @After
    public void tearDown() {
        other.logout();
    }

    /** Messages received while the main page shows the message tab count on its badge; reading the chat clears it. */
    @Test
    public void receivedMessagesShowOnTheMessageTabsBadgeUntilTheChatIsRead() throws Exception {
        main = screens.first(SignedIn.openMain(2));
        TextView badge = main.get().findViewById(R.id.bottom_chat_new_message_count);
        assertEquals(View.GONE, badge.getVisibility());

        other.sendText(me.uid, "在吗");
        deliverUntil(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("1", badge.getText().toString());
        other.sendText(me.uid, "晚上好");
        deliverUntil(() -> "2".contentEquals(badge.getText()));

        deliverUntil(() -> row("晚上好") != null);
        Screens.waitOutDebounce();
        row("晚上好").performClick();
        screens.follow(ChatActivity.class);
        deliverUntil(() -> badge.getVisibility() == View.GONE);
    }
}
