package app.chat;

import static org.junit.Assert.assertEquals;
import static testing.MainLoop.deliverUntil;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.obvovik.lanling.R;
import com.obvovik.lanling.feature.chat.activity.ChatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import app.config.ApiUrls;
import apiserver.Store;
import testing.OtherUser;
import testing.Screens;
import testing.SignedIn;

/** The main page's unread badge on the message tab; the chat's intimacy board and guard tips from the server. */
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

    /** The view under [root] showing exactly [text] that takes taps (itself or a parent), once drawn, else null. */
    private static View tappable(View root, String text) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        View found = Screens.withText(root, text);
        while (found != null && !found.hasOnClickListeners()) {
            found = found.getParent() instanceof View ? (View) found.getParent() : null;
        }
        return found;
    }

    /**
     * Ten messages lift the pair's intimacy to Lv.2: the server's tip shows in the chat; a tap on it opens the gift
     * sheet, and a rose given there, short of what another user gave the peer, brings the guard tip, which the user
     * closes. A closed tip stays closed when the chat opens again.
     */
    @Test
    public void theServersIntimacyAndGuardTipsShowInTheChatUntilClosed() throws Exception {
        server.gifts.addGift("rose", "玫瑰", 10, "");
        server.store.screens.addCoins(me.uid, 100);
        Store.Account ming = user("13800000003", "小明");
        server.store.screens.addCoins(ming.uid, 100);
        Map<String, String> give = new LinkedHashMap<>();
        give.put("uids", other.uid);
        give.put("productId", "rose");
        give.put("productCount", "3");
        give.put("familyId", "");
        give.put("from", "chat");
        give.put("giftWay", "normal");
        Screens.call(server, (String) server.store.newToken(ming.uid).get("accessToken"), ApiUrls.GIVE_FAMILY_GIFT, give);
        for (int i = 1; i <= 10; i++) {
            other.sendText(me.uid, "第" + i + "条");
        }
        main = screens.first(SignedIn.openMain(2));
        deliverUntil(() -> row("第10条") != null);
        Screens.waitOutDebounce();
        row("第10条").performClick();
        ChatActivity chat = screens.follow(ChatActivity.class);
        View intimacyTip = chat.findViewById(R.id.intimacy_tip_layout);
        deliverUntil(() -> intimacyTip.getVisibility() == View.VISIBLE);
        assertEquals("亲密度升到Lv.2，送TA礼物登上亲密榜", ((TextView) chat.findViewById(R.id.intimacy_tip)).getText().toString());

        Screens.waitOutDebounce();
        synchronized (server.gifts) {
            intimacyTip.performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        assertEquals(View.GONE, intimacyTip.getVisibility());
        DialogFragment[] sheet = new DialogFragment[1];
        deliverUntil(() -> (sheet[0] = Screens.shown(chat.getSupportFragmentManager(), "FamilyChatGiftBottomSheetDialog")) != null
                && tappable(sheet[0].requireView(), "玫瑰") != null);
        tappable(sheet[0].requireView(), "玫瑰").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Screens.waitOutDebounce();
        sheet[0].requireView().findViewById(R.id.send_button).performClick();
        View guardTip = chat.findViewById(R.id.guard_tip_layout);
        deliverUntil(() -> guardTip.getVisibility() == View.VISIBLE);
        assertEquals("再送21金币的礼物即可成为TA的守护", ((TextView) chat.findViewById(R.id.guard_tip)).getText().toString());
        Screens.waitOutDebounce();
        chat.findViewById(R.id.guard_tip_close).performClick();
        assertEquals(View.GONE, guardTip.getVisibility());

        screens.back();
        Screens.waitOutDebounce();
        row("第10条").performClick();
        ChatActivity again = screens.follow(ChatActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, again.findViewById(R.id.intimacy_tip_layout).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.guard_tip_layout).getVisibility());
    }
}
