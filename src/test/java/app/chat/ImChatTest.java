package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.MainLoop.deliverUntil;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import apiserver.ApiServer;
import apiserver.Store;
import app.base.GiftPagerAdapter;
import app.chat.calldialog.ChatCallOutDialogFragment;
import app.chat.intimacy.dialog.IntimacyNotEnoughDialog;
import app.config.ApiUrls;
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
        other = new OtherUser(server, "13800000002", "阿杰");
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

    /** The chat's message rows as laid out on the screen (the list lays out its rows again first). */
    private String messages() {
        View list = chat.get().findViewById(R.id.message_recyclerview);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return texts(list);
    }

    /** The message tab lists the other user's message with its unread count; a tap opens the chat, which reads it. */
    private void openChatFromTheMessageTab(String text) throws Exception {
        main = SignedIn.openMain(2);
        other.sendText(me.uid, text);
        deliverUntil(() -> messagePage() != null && messagePage().findViewById(R.id.recyclerview) != null
                && texts(messagePage().findViewById(R.id.recyclerview)).contains("阿杰")
                && texts(messagePage().findViewById(R.id.recyclerview)).contains(text));
        View list = messagePage().findViewById(R.id.recyclerview);
        assertEquals("1", ((TextView) list.findViewById(R.id.unread_count)).getText().toString());
        assertEquals(1, server.store.im.unread(me.uid, other.account.uid));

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
        deliverUntil(() -> messages().contains(text));
        deliverUntil(() -> server.store.im.unread(me.uid, other.account.uid) == 0);
    }

    @Test
    public void aMessageFromAnotherUserShowsInTheMessageTabAndItsChat() throws Exception {
        openChatFromTheMessageTab("你好呀");
    }

    @Test
    public void aTextTypedInTheChatReachesThePeer() throws Exception {
        openChatFromTheMessageTab("在吗");
        EditText input = chat.get().findViewById(R.id.edit_text);
        input.setText("在的，你好");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        chat.get().findViewById(R.id.send).performClick();

        deliverUntil(() -> server.store.im.unread(other.account.uid, me.uid) == 1);
        assertTrue(String.valueOf(server.store.im.conversations(other.account.uid, server.store).get(0).get("content"))
                .contains("在的，你好"));
        deliverUntil(() -> messages().contains("在的，你好"));
        assertEquals("", input.getText().toString());
    }

    @Test
    public void aMessageArrivingInTheOpenChatShowsAndARecalledOneIsReplaced() throws Exception {
        openChatFromTheMessageTab("第一条");
        String reply = other.sendText(me.uid, "发错了");
        deliverUntil(() -> messages().contains("发错了"));
        // Read while the chat is open: nothing counts as unread
        deliverUntil(() -> server.store.im.unread(me.uid, other.account.uid) == 0);

        Matcher id = Pattern.compile("\"id\":\"([^\"]+)\"").matcher(reply);
        assertTrue(id.find());
        other.recall(id.group(1));
        deliverUntil(() -> messages().contains(app.getString(com.normevo.aiyu.R.string.im_message_recalled)));
        assertFalse(messages().contains("发错了"));
        assertTrue(messages().contains("第一条"));
    }

    private <T> T fragment(Class<T> type) {
        for (androidx.fragment.app.Fragment fragment : chat.get().getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    @Test
    public void theChatShowsTheIntimacyAndAVideoCallNeedsMoreOfIt() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        openChatFromTheMessageTab("认识一下");
        // One message exchanged: intimacy 1, level 1
        deliverUntil(() -> chat.get().findViewById(R.id.intimacy_layout).getVisibility() == View.VISIBLE);
        assertTrue(((TextView) chat.get().findViewById(R.id.intimacy_level)).getText().toString().contains("1"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        chat.get().findViewById(R.id.call).performClick();
        deliverUntil(() -> fragment(ChatCallOutDialogFragment.class) != null
                && server.received.contains(ApiUrls.PRE_CALL_CHECK_URL));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        fragment(ChatCallOutDialogFragment.class).requireView().findViewById(R.id.video_call).performClick();
        deliverUntil(() -> fragment(IntimacyNotEnoughDialog.class) != null);
        assertTrue(server.received.contains(ApiUrls.CHECK_INTIMACY));
    }
}
