/*
 * Exercises the family voice room as reached from the family chat, against the test server. setUp
 * creates a family owned by jie with me and lin as members, and one room owned by jie with jie and
 * lin online. familyRoom() opens the chat and enters the room through its room strip; micQueue()
 * opens the family's mic-queue dialog from the room. Each test changes server state directly or
 * through another user's API calls, then drives the UI and polls both the screens and the server's
 * stores until the expected change shows.
 */
package family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.MainLoop.deliverUntil;
import static testing.Screens.texts;
import static testing.Screens.withText;

import android.Manifest;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.normevo.aiyu.R;
import com.obvovik.lanling.feature.family.activity.FamilyActivity;
import com.obvovik.lanling.feature.family.activity.FamilyVoiceRoomHangupListActivity;
import com.obvovik.lanling.feature.room.activity.RoomActivity;
import com.obvovik.lanling.feature.verify.activity.VerifyFullActivity;
import com.obvovik.lanling.feature.web.activity.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


import apiserver.FamilyStore;
import apiserver.RoomStore;
import apiserver.Store;
import app.config.ApiUrls;
import testing.OtherUser;
import testing.Screens;
import testing.SignedIn;

/** From the family chat: the family's mic queue in its voice room, a member's user panel, hanging a room up, speakers. */
@RunWith(RobolectricTestRunner.class)
public class FamilyVoiceRoomTest extends SignedIn {

    private Store.Account jie;
    private Store.Account lin;
    private FamilyStore.Family family;
    private RoomStore.Room room;

    @Before
    public void setUp() {
        // Granted before any screen starts, so the room screen finds recording and storage
        // permission already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        jie = user("13800000002", "阿杰");
        lin = user("13800000003", "小林");
        family = server.families.create("星光家族", jie.uid, jie.name);
        server.families.join(family, me.uid, me.name, "member");
        server.families.join(family, lin.uid, lin.name, "member");
        room = server.rooms.create();
        room.name = "家族夜聊";
        room.ownerUid = jie.uid;
        room.ownerName = jie.name;
        // Both jie and lin are online, which the kick test relies on: lin must be in the room to
        // be put out.
        room.online.add(jie.uid);
        room.online.add(lin.uid);
    }

    /**
     * Waits for visibility and then idles past the app's click debounce, so the tap is not dropped
     * as a repeat of an earlier one.
     */
    private static void tapOnceShown(View view) {
        deliverUntil(view::isShown);
        Screens.waitOutDebounce();
        view.performClick();
    }

    /** The family chat's room strip → the family's room. */
    private RoomActivity familyRoom() {
        FamilyActivity chat = openFamilyChat();
        tapOnceShown(chat.findViewById(R.id.family_voice_room_layout));
        RoomActivity screen = screens.follow(RoomActivity.class);
        // The room's name and the family button both load asynchronously; the screen is returned
        // only after both show.
        deliverUntil(() -> "家族夜聊".contentEquals(((TextView) screen.findViewById(R.id.room_name)).getText()));
        deliverUntil(() -> screen.findViewById(R.id.family_button).isShown());
        return screen;
    }

    /** The family's mic queue, opened from the room's set-seat button. */
    private View micQueue(RoomActivity screen) {
        // Idles past the debounce first, since the previous tap may have been recent enough for
        // this one to be ignored.
        Screens.waitOutDebounce();
        screen.findViewById(R.id.set_seat_button).performClick();
        // A one-slot array lets the polling lambda keep the fragment it found.
        DialogFragment[] dialog = new DialogFragment[1];
        // The fragment is looked up by tag while its dialog shows; its view can still be null just
        // after showing, so both are polled.
        deliverUntil(() -> (dialog[0] = Screens.shown(screen.getSupportFragmentManager(), "FamilyRoomMicQueueDialog")) != null
                && dialog[0].getView() != null);
        return dialog[0].requireView();
    }

    /** A member asks for a seat in the family's queue; the family's owner lets them, and they take a seat. */
    @Test
    public void aMemberQueuesInTheFamilyRoomAndTheFamilysOwnerLetsThemOnASeat() throws Exception {
        RoomActivity screen = familyRoom();
        View queue = micQueue(screen);
        // The apply button acts once the queue has come.
        deliverUntil(() -> withText(queue, "申请上麦") != null && withText(queue, "申请上麦").hasOnClickListeners());
        withText(queue, "申请上麦").performClick();
        // The server's queue for the room now holds me.
        deliverUntil(() -> room.queue.contains(me.uid));
        // The row shows the user's own name, and the apply button has become 取消排麦.
        deliverUntil(() -> texts(queue).contains("小雨|") && texts(queue).contains("取消排麦"));
        // "上麦|" would also match the end of "申请上麦|", so this confirms the apply button is gone and
        // that no let-on button shows to a plain member.
        assertFalse(texts(queue).contains("上麦|"));

        // jie, as owner, agrees through the API as another client would; the screen must pick up
        // the change.
        call(jie, ApiUrls.FAMILY_ROOM_MIC_QUEUE_ACTION, "familyId", family.id, "toUserId", me.uid, "action", "agree");
        // seatOf returns a negative index until the user holds a seat.
        deliverUntil(() -> room.seatOf(me.uid) >= 0);
        deliverUntil(() -> texts(screen.findViewById(R.id.seat_recyclerview)).contains("小雨"));
    }

    /** A family's manager who doesn't manage the room still manages its queue: they let a waiting member on. */
    @Test
    public void aFamilyManagerManagesTheQueueOfAMembersRoom() throws Exception {
        // Role set straight on the server's family model; the room is still owned by jie, so me
        // manages only through the family role.
        family.member(me.uid).role = "co_owner";
        // lin queues through the API before me enters, so the queue already holds lin's row when
        // it opens.
        call(lin, ApiUrls.ROOM_SET_SEAT, "roomId", room.roomId);
        assertTrue(room.queue.contains(lin.uid));
        View queue = micQueue(familyRoom());
        // The exact run "小林|上麦|移出|" checks that the name is followed by both manager buttons in
        // that order.
        deliverUntil(() -> texts(queue).contains("小林|上麦|移出|"));
        withText(queue, "上麦").performClick();
        // Letting lin on moves lin from the queue into the room's permitted set, rather than onto
        // a seat directly.
        deliverUntil(() -> room.permitted.contains(lin.uid));
        assertFalse(room.queue.contains(lin.uid));
        deliverUntil(() -> !texts(queue).contains("小林"));
    }

    /** A member's avatar in the family chat opens the family's user panel of them; its follow button follows them. */
    @Test
    public void aMembersAvatarInTheFamilyChatOpensTheirPanelWhoseFollowButtonFollowsThem() throws Exception {
        // Prestige of 30 is what the panel is expected to show once it loads.
        server.families.addPrestige(family, jie.uid, 30, System.currentTimeMillis());
        OtherUser other = new OtherUser(server, jie.uid);
        // jie sends a Team message to the family's chat id, with the payload as JSON text, so an
        // avatar of jie appears in the chat.
        other.send(family.chatId, "Team", "{\"text\":\"晚上好\"}");
        FamilyActivity chat = openFamilyChat();
        RecyclerView list = chat.findViewById(R.id.message_recyclerview);
        deliverUntil(() -> texts(list).contains("晚上好"));
        Screens.waitOutDebounce();
        // The last child is the newest row; the assertion after it checks that it is jie's
        // message.
        View row = list.getChildAt(list.getChildCount() - 1);
        assertTrue(texts(row).contains("晚上好"));
        row.findViewById(R.id.chat_message_avatar).performClick();
        DialogFragment[] panel = new DialogFragment[1];
        // Polls until the panel shows and its data has come, that is the prestige and the follow
        // button are both present.
        deliverUntil(() -> (panel[0] = Screens.shown(chat.getSupportFragmentManager(), "FamilyRoomUserBottomDialog")) != null
                && texts(panel[0].requireView()).contains("30") && texts(panel[0].requireView()).contains("关注|"));
        assertTrue(texts(panel[0].requireView()).contains("阿杰"));
        ((View) withText(panel[0].requireView(), "关注").getParent()).performClick();
        // The follow is checked on the server first, then on the panel's button.
        deliverUntil(() -> server.store.people.follows(me.uid, jie.uid));
        deliverUntil(() -> texts(panel[0].requireView()).contains("取消关注|"));
        // Logs jie's other client out of RTM so it does not outlive the test.
        other.logout();
    }

    /** A family's manager opens a member's panel from the family chat: 更多 lists 举报 and 移出房间, which puts them out of the family's room. */
    @Test
    public void theMoreButtonOfAManagersPanelPutsAMemberOutOfTheFamilysRoom() throws Exception {
        // Role set on the server before the chat opens, so the panel offers manager actions.
        family.member(me.uid).role = "co_owner";
        new OtherUser(server, lin.uid).send(family.chatId, "Team", "{\"text\":\"我在房里\"}");
        FamilyActivity chat = openFamilyChat();
        RecyclerView list = chat.findViewById(R.id.message_recyclerview);
        deliverUntil(() -> texts(list).contains("我在房里"));
        Screens.waitOutDebounce();
        // The newest row holds lin's message; its avatar opens lin's panel.
        list.getChildAt(list.getChildCount() - 1).findViewById(R.id.chat_message_avatar).performClick();
        DialogFragment[] panel = new DialogFragment[1];
        deliverUntil(() -> (panel[0] = Screens.shown(chat.getSupportFragmentManager(), "FamilyRoomUserBottomDialog")) != null
                && panel[0].requireView().findViewById(R.id.more_button).isShown());
        Screens.waitOutDebounce();
        panel[0].requireView().findViewById(R.id.more_button).performClick();
        deliverUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // The action list's first entry must be 举报, ahead of 移出房间.
        assertEquals("举报", ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter().getItem(0));
        Screens.pick("移出房间");
        DialogFragment[] confirm = new DialogFragment[1];
        // Choosing 移出房间 asks for confirmation in a second dialog, found by its tag.
        deliverUntil(() -> (confirm[0] = Screens.shown(chat.getSupportFragmentManager(), "LanLingNormalDialog")) != null);
        ((AlertDialog) confirm[0].getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The kick removes lin from the room's online set and records lin in kicked.
        deliverUntil(() -> !room.online.contains(lin.uid));
        assertTrue(room.kicked.contains(lin.uid));
    }

    /**
     * A manager taps a room of the family's room list to hang it up; unverified, they are asked to verify first, and
     * once their real name is sent they are not asked again.
     */
    @Test
    public void hangingUpARoomAsksAnUnverifiedManagerToVerifyFirst() {
        family.member(me.uid).role = "co_owner";
        FamilyActivity chat = openFamilyChat();
        // The chat's settings button leads to the list of rooms that can be hung up.
        tapOnceShown(chat.findViewById(R.id.settings));
        FamilyVoiceRoomHangupListActivity list = screens.follow(FamilyVoiceRoomHangupListActivity.class);
        RecyclerView rooms = list.findViewById(R.id.recyclerview);
        deliverUntil(() -> texts(rooms).contains("家族夜聊"));
        rooms.getChildAt(0).performClick();
        DialogFragment[] prompt = new DialogFragment[1];
        // An unverified manager's tap shows a prompt instead of going on.
        deliverUntil(() -> (prompt[0] = Screens.shown(list.getSupportFragmentManager(), "LanLingNormalDialog")) != null);
        AlertDialog dialog = (AlertDialog) prompt[0].getDialog();
        // The prompt's text must equal the family voice-room verify string.
        assertTrue(texts(dialog.getWindow().getDecorView()).contains(list.getString(R.string.family_voice_room_verify_content)));
        // Confirming the prompt starts the full verify screen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        VerifyFullActivity full = screens.follow(VerifyFullActivity.class);

        // With the real name and ID card number sent, the next tap is not asked again: the hang-up goes on.
        ((EditText) full.findViewById(R.id.real_name)).setText("张小雨");
        ((EditText) full.findViewById(R.id.id_card_edit_text)).setText("110101199001011234");
        full.findViewById(R.id.confirm).performClick();
        // The verify screen finishes itself once the server accepts the submission.
        deliverUntil(full::isFinishing);
        // back() destroys the closed verify screen and restarts the hang-up list below it.
        screens.back();
        Screens.waitOutDebounce();
        rooms.getChildAt(0).performClick();
        // started passes over other started intents and waits for a web screen, the sign that the
        // hang-up went on.
        Screens.started(WebActivity.class);
        // No prompt this time, since the real name was already sent.
        assertNull(Screens.shown(list.getSupportFragmentManager(), "LanLingNormalDialog"));
    }

    /** A speaker another member sends shows over the open family chat, with their name and text. */
    @Test
    public void aSpeakerAnotherMemberSendsShowsOverTheOpenFamilyChat() throws Exception {
        // jie is given 1000 coins on the server before sending the speaker.
        server.store.screens.addCoins(jie.uid, 1000);
        FamilyActivity chat = openFamilyChat();
        // Waiting for the title means the chat is open before the speaker is sent, which is the
        // case the test is about.
        deliverUntil(() -> "星光家族".contentEquals(((TextView) chat.findViewById(R.id.toolbar_title)).getText()));
        call(jie, ApiUrls.FAMILY_ADD_SPEAKER, "familyId", family.id, "type", "familySpeaker", "content", "今晚八点开房");
        View bar = chat.findViewById(R.id.chat_speaker_layout);
        // The speaker bar must show and carry both the text and the sender's name.
        deliverUntil(() -> bar.isShown() && texts(bar).contains("今晚八点开房") && texts(bar).contains("阿杰"));
    }
}
