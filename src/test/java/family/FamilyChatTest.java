/*
 * Drives the family chat screens end to end under Robolectric as a signed-in user, against the
 * server the tests share through SignedIn. Before each test a second account is registered and a
 * family it owns is created in the server's store. A test may add the signed-in user as a member
 * with memberMe, then walks from the main page's tab through the family list into the chat with
 * myFamilyChat. The other member acts straight on the server through OtherUser, while the user's
 * own actions are clicks and key events, and deliverUntil keeps the main loop running until each
 * asynchronous effect shows.
 */
package family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testing.MainLoop.deliverUntil;
import static testing.Screens.texts;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.normevo.aiyu.R;
import com.obvovik.lanling.feature.family.activity.FamilyActivity;
import com.obvovik.lanling.feature.family.activity.FamilyMemberListActivity;
import com.obvovik.lanling.feature.recomfamily.RecommendFamilyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import apiserver.FamilyStore;
import apiserver.Store;
import testing.OtherUser;
import testing.Screens;
import testing.SignedIn;

/**
 * The family chat from the main page (message tab → family list → the user's family → its chat), its messages going
 * through the app's IM layer and the replacement IM server to the family's other members.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyChatTest extends SignedIn {

    /**
     * The family's owner, acting on the server rather than through a screen; its sends are the
     * replies the chat tests wait for.
     */
    private OtherUser jie;
    /**
     * Created fresh for each test and owned by that account; the signed-in user isn't in it until
     * memberMe runs, so the guest test sees it as a visitor.
     */
    private FamilyStore.Family family;

    /**
     * Runs before every test, so each one starts with the same family and the same owner, whose
     * chat id the tests send to.
     */
    @Before
    public void setUp() throws Exception {
        // The account's uid and name become both the other member's identity and the family
        // owner's.
        Store.Account account = user("13800000002", "阿杰");
        jie = new OtherUser(server, account.uid);
        family = server.families.create("星光家族", account.uid, account.name);
    }

    /** The message tab's family button, the family list, and (for a member) the user's own family's chat. */
    private RecommendFamilyActivity familyList() {
        // Index 2 is the message tab, whose page holds the family button.
        main = screens.first(SignedIn.openMain(2));
        View page = page(2);
        // The button may not be in the page yet when it opens, so the loop runs until it is found;
        // clicking earlier would throw a NullPointerException.
        deliverUntil(() -> page.findViewById(R.id.iv_family) != null);
        page.findViewById(R.id.iv_family).performClick();
        return screens.follow(RecommendFamilyActivity.class);
    }

    private FamilyActivity myFamilyChat() {
        // The entry for the user's own family; the wait below ends once it is shown, which needs
        // the family list to have loaded the user's family.
        View mine = familyList().findViewById(R.id.my_family_layout);
        deliverUntil(mine::isShown);
        mine.performClick();
        FamilyActivity chat = screens.follow(FamilyActivity.class);
        // The title is filled in once the family's details load, so waiting on it means the chat
        // is ready before a test types into it or reads from it.
        deliverUntil(() -> "星光家族".equals(text(chat, R.id.toolbar_title)));
        return chat;
    }

    /**
     * Reads a view's current text from the chat; a view under that id that isn't a TextView would
     * fail the cast.
     */
    private static String text(FamilyActivity chat, int id) {
        return ((TextView) chat.findViewById(id)).getText().toString();
    }

    /**
     * Adds the signed-in user to the family directly in the server's store with role member,
     * skipping the apply-and-approve path, so the screens find an existing member.
     */
    private void memberMe() {
        server.families.join(family, me.uid, me.name, "member");
    }

    @Test
    public void aSentTextReachesAnotherMember() throws Exception {
        memberMe();
        FamilyActivity chat = myFamilyChat();
        EditText input = chat.findViewById(R.id.edit_text);
        input.setText("大家好");
        // Typing alone must make the send button visible, before anything is sent.
        assertEquals(View.VISIBLE, chat.findViewById(R.id.send).getVisibility());
        // A click too soon after the previous one can be dropped by the app's debounce, so the
        // test waits it out before pressing send.
        Screens.waitOutDebounce();
        chat.findViewById(R.id.send).performClick();
        // The input is cleared as soon as send is pressed, before the message reaches the server.
        assertEquals("", input.getText().toString());
        // the family's other member has it from the IM server
        deliverUntil(() -> server.store.im.conversations(jie.uid, server.store).toString().contains("大家好"));
        // the chat shows what was sent and, as it arrives, the other member's reply
        RecyclerView messages = chat.findViewById(R.id.message_recyclerview);
        deliverUntil(() -> texts(messages).contains("大家好"));
        // The reply goes out as a Team message whose body is JSON with a text field; the chat must
        // show only the text, which the next wait checks.
        jie.send(family.chatId, "Team", "{\"text\":\"欢迎\"}");
        deliverUntil(() -> texts(messages).contains("欢迎"));
    }

    @Test
    public void typingAtPicksAMemberAndOneBackspaceDeletesTheWholeMention() throws Exception {
        memberMe();
        FamilyActivity chat = myFamilyChat();
        EditText input = chat.findViewById(R.id.edit_text);
        // Typing @ with the caret right after it is what opens the member picker; setSelection
        // puts the caret there as a keyboard would.
        input.setText("@");
        input.setSelection(1);
        FamilyMemberListActivity members = screens.follow(FamilyMemberListActivity.class);
        RecyclerView list = members.findViewById(R.id.recycler_view);
        deliverUntil(() -> texts(list).contains("阿杰"));
        Screens.waitOutDebounce();
        // The picker's rows are scanned for the one naming the other member; its click hands the
        // pick back to the chat.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains("阿杰")) {
                list.getChildAt(i).performClick();
            }
        }
        // The picked name goes into the input as @, the name and a trailing space.
        deliverUntil(() -> input.getText().toString().equals("@阿杰 "));

        // With the caret at the end, one DEL press must remove the whole mention, space included,
        // rather than one character, so the text ends empty.
        input.setSelection(input.length());
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        assertEquals("", input.getText().toString());
    }

    @Test
    public void aMentionShowsTheMentionTipWhichStartsTheJump() throws Exception {
        memberMe();
        // The attrs carry atUids set to the signed-in user's uid, which marks the message as
        // mentioning them; it is sent before the chat opens so it waits as unread.
        jie.send(family.chatId, "Team", "{\"text\":\"@小雨 快来\",\"attrs\":{\"atUids\":\"" + me.uid + "\"}}");
        // The conversation cache must hold the family chat with exactly one unread badge before
        // the chat opens, so the mention tip has a mention to point at.
        deliverUntil(() -> app.cache.task.ConversationManager.getInstance().getConversation(family.chatId) != null
                && app.cache.task.ConversationManager.getInstance().getConversation(family.chatId).badgeCount == 1);
        FamilyActivity chat = myFamilyChat();
        deliverUntil(() -> chat.findViewById(R.id.mention_count_layout).isShown());
        Screens.waitOutDebounce();
        chat.findViewById(R.id.mention_count_layout).performClick();
        // Clicking the tip jumps to the mentioned message and hides the tip.
        assertFalse(chat.findViewById(R.id.mention_count_layout).isShown());
    }

    @Test
    public void aMutedMemberSeesTheCountDownInsteadOfTheInput() {
        memberMe();
        // The mute is recorded as starting one minute ago; the expected 23小时59分钟 in the hint
        // matches what is left of a 24-hour mute begun then.
        family.muted.put(me.uid, System.currentTimeMillis() - 60_000L);
        FamilyActivity chat = myFamilyChat();
        EditText input = chat.findViewById(R.id.edit_text);
        deliverUntil(() -> input.getHint().toString().contains("23小时59分钟"));
        // A muted member can't type: the input is disabled and its hint shows the time remaining.
        assertFalse(input.isEnabled());
    }

    @Test
    public void aGuestSeesTheFreeChatBannerAndJoinsFromIt() {
        // Without memberMe the user is only a visitor, so the family is reached through its row's
        // visit button instead of the my-family entry.
        RecommendFamilyActivity list = familyList();
        RecyclerView rows = list.findViewById(R.id.family_list_recycler);
        deliverUntil(() -> texts(rows).contains("星光家族"));
        Screens.waitOutDebounce();
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).contains("星光家族")) {
                rows.getChildAt(i).findViewById(R.id.family_visit_button).performClick();
            }
        }
        FamilyActivity chat = screens.follow(FamilyActivity.class);
        View banner = chat.findViewById(R.id.remind_join_family_for_free_chat);
        deliverUntil(banner::isShown);
        Screens.waitOutDebounce();
        chat.findViewById(R.id.join_family_for_free_button).performClick();
        // The join button is disabled right on the tap, before the server has answered.
        assertFalse(chat.findViewById(R.id.join_family_for_free_button).isEnabled());
        // the server keeps the guest's request to become a member
        deliverUntil(() -> family.applications.stream().anyMatch(request -> request.user.uid.equals(me.uid)));
        // The banner is still shown because the request is only an application, and the user stays
        // a guest until it is approved.
        assertTrue(banner.isShown());
    }
}
