package app.chat;

import static org.junit.Assert.assertFalse;
import static testing.MainLoop.deliverUntil;
import static testing.Screens.texts;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obvovik.base.view.ViewPagerCompat;
import com.obvovik.lanling.R;
import com.obvovik.lanling.feature.chat.activity.ChatActivity;
import com.obvovik.lanling.feature.main.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import apiserver.ApiServer;
import apiserver.Store;
import app.base.GiftPagerAdapter;
import testing.OtherUser;
import testing.Screens;
import testing.SignedIn;

/** More of the 1:1 chat: the history's older pages. */
@RunWith(RobolectricTestRunner.class)
public class ImChatMoreTest {

    private final ApiServer server = new ApiServer();
    private final Screens screens = new Screens();
    private Store.Account me;
    private OtherUser other;
    private ActivityController<MainActivity> main;

    @Before
    public void signIn() throws Exception {
        me = SignedIn.signIn(server, "小雨");
        Store.Account peer = server.store.accountByCellphone("13800000002");
        peer.name = "阿杰";
        peer.hasProfile = true;
        other = new OtherUser(server, peer.uid);
    }

    @After
    public void signOut() throws Exception {
        screens.closeAll();
        other.logout();
        SignedIn.signOut(server, main);
    }

    /** The message tab's row that shows the text. */
    private View row(String text) {
        ViewPagerCompat pager = main.get().findViewById(R.id.main_view_pager);
        View page = ((GiftPagerAdapter) pager.getAdapter()).getItem(2).getView();
        ViewGroup list = page == null ? null : page.findViewById(R.id.recyclerview);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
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

    /** A chat whose history fills more than a screen opens at its bottom: the newest message is on screen. */
    @Test
    public void theChatOpensOnItsNewestMessage() throws Exception {
        for (int i = 1; i <= 25; i++) {
            other.sendText(me.uid, String.format("第%02d条", i));
        }
        ChatActivity chat = openChat("第25条");
        RecyclerView list = chat.findViewById(R.id.message_recyclerview);
        // the list scrolls once the page is committed, after the delays the chat gives it
        Screens.waitOutDebounce();
        deliverUntil(() -> texts(list).contains("第25条"));
        assertFalse(texts(list).contains("第06条"));
    }
}
