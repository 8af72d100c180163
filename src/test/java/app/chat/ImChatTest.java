package app.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static testing.MainLoop.deliverUntil;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvovik.base.view.ViewPagerCompat;
import com.obvovik.lanling.R;
import com.obvovik.lanling.feature.chat.activity.ChatActivity;
import com.obvovik.lanling.feature.main.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import apiserver.ApiServer;
import apiserver.Store;
import app.base.GiftPagerAdapter;
import testing.OtherUser;
import testing.SignedIn;

/** Messages between the signed-in user and another user, through the app's IM layer and the replacement IM server. */
@RunWith(RobolectricTestRunner.class)
public class ImChatTest {

    private final ApiServer server = new ApiServer();
    private Store.Account me;
    private OtherUser other;
    private ActivityController<MainActivity> main;
    private ActivityController<ChatActivity> chat;
    private Application app;

    @Before
    public void signIn() throws Exception {
        me = SignedIn.signIn(server, "小雨");
        Store.Account peer = server.store.accountByCellphone("13800000002");
        peer.name = "阿杰";
        peer.hasProfile = true;
        other = new OtherUser(server, peer.uid);
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void signOut() throws Exception {
        if (chat != null) {
            chat.pause().stop().destroy();
        }
        SignedIn.signOut(server, main);
    }

    /** Every text shown under the view, joined by "|". */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    private View messagePage() {
        ViewPagerCompat pager = main.get().findViewById(R.id.main_view_pager);
        return ((GiftPagerAdapter) pager.getAdapter()).getItem(2).getView();
    }

    /**
     * Another user's message reaches the signed-in user through the IM server: the message tab lists it with its
     * unread count, and a tap opens its chat, whose header shows the pair's intimacy from the server.
     */
    @Test
    public void aMessageFromAnotherUserShowsInTheMessageTabAndOpensItsChat() throws Exception {
        main = SignedIn.openMain(2);
        other.sendText(me.uid, "你好呀");
        deliverUntil(() -> messagePage() != null && messagePage().findViewById(R.id.recyclerview) != null
                && texts(messagePage().findViewById(R.id.recyclerview)).contains("阿杰")
                && texts(messagePage().findViewById(R.id.recyclerview)).contains("你好呀"));
        View list = messagePage().findViewById(R.id.recyclerview);
        assertEquals("1", ((TextView) list.findViewById(R.id.unread_count)).getText().toString());
        assertEquals(1, server.store.im.unread(me.uid, other.uid));

        while (shadowOf(app).getNextStartedActivity() != null) {
            // what the main page started before
        }
        // Taps within 500 ms of the last one are ignored (the first counts from the clock's start)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View row = list.findViewById(R.id.unread_count);
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
        chat = Robolectric.buildActivity(ChatActivity.class, open).setup();
        // One message exchanged: intimacy 1, level 1
        deliverUntil(() -> texts(chat.get().getWindow().getDecorView()).contains("Lv.1"));
    }
}
