/*
 * Drives the voice room screen through Robolectric against the server's room records: a room owned
 * by another user, with that owner and a guest online and the guest on seat 0. enterRoom() builds
 * the list and room activities itself with ActivityController, from the intents that the router
 * and the taps start, and keeps the room's controller in roomScreen so tearDown can destroy it.
 * Other users' actions go to the server through call() with a fresh token for each call, and their
 * channel traffic goes through OtherUser clients that join before the user enters. confirm and
 * refuse press the buttons of the app's LanLingNormalDialog; seatShowing and speaking read rows of
 * the seat list.
 */
package com.obvovik.lanling.feature.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.MainLoop.deliverUntil;
import static testing.Screens.texts;
import static testing.Screens.withText;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.obvovik.lanling.R;
import com.obvovik.lanling.feature.room.activity.RoomActivity;
import com.obvovik.lanling.feature.room.activity.RoomListActivity;
import com.obvovik.lanling.router.Router;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

import apiserver.RoomStore;
import apiserver.Store;
import com.imuxuan.floatingview.FloatingView;
import common.util.ViewUtils;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import testing.OtherUser;
import testing.Screens;
import testing.SignedIn;

/** The voice room, entered from the room list, over the rooms the replacement server keeps and the RTM stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RoomTest extends SignedIn {

    private Store.Account owner;
    private Store.Account guest;
    private RoomStore.Room room;
    /**
     * Null when no room screen is open or a test has already destroyed it; tearDown destroys only
     * what is left here.
     */
    private ActivityController<RoomActivity> roomScreen;
    /**
     * Kept so the minimise test can read the next activity the application started.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        owner = user("13800000002", "房主阿杰");
        guest = user("13800000003", "小林");
        room = server.rooms.create();
        room.name = "夜聊";
        room.tag = "ROOM_TAG_TALK";
        room.announcement = "欢迎来玩";
        room.ownerUid = owner.uid;
        room.ownerName = owner.name;
        // Both the owner and the guest are online, and the guest sits on seat 0, so each entry can
        // wait for 小林 in the seat list.
        room.online.add(owner.uid);
        room.online.add(guest.uid);
        room.seats[0] = guest.uid;
    }

    @After
    public void tearDown() {
        // Tests that destroy the room screen themselves set roomScreen to null, so it is never
        // destroyed twice.
        if (roomScreen != null) {
            roomScreen.pause().stop().destroy();
        }
    }

    /** Another user's call to the server, as that user's client makes it. */
    private String call(Store.Account as, String path) throws Exception {
        // Mints a new access token for that account for each call, so the server handles the
        // request as that user; the map adds no parameters beyond the path's query.
        return Screens.call(server, (String) server.store.newToken(as.uid).get("accessToken"), path, Map.of());
    }

    /** From the main page: the room list (as the conversation list's voice-room row opens it), a tap on the room. */
    private RoomActivity enterRoom() {
        main = SignedIn.openMain(2);
        Router.Companion.getInstance().openRoomList(main.get(), "conversation_list");
        // Robolectric does not launch started activities on its own, so the list screen is built
        // here from the RoomListActivity intent that was started.
        ActivityController<RoomListActivity> list =
                Robolectric.buildActivity(RoomListActivity.class, Screens.started(RoomListActivity.class)).setup();
        // the room is on its tag's tab
        ViewGroup tabs = (ViewGroup) ((ViewGroup) list.get().findViewById(R.id.tab_layout)).getChildAt(0);
        deliverUntil(() -> tabs.getChildCount() > 1);
        tabs.getChildAt(1).performClick();
        deliverUntil(() -> withText(list.get().getWindow().getDecorView(), "夜聊") != null);
        Screens.waitOutDebounce();
        View row = withText(list.get().getWindow().getDecorView(), "夜聊");
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        // Built from the RoomActivity intent the row's tap started; roomScreen owns this
        // controller from now on.
        roomScreen = Robolectric.buildActivity(RoomActivity.class, Screens.started(RoomActivity.class)).setup();
        RoomActivity screen = roomScreen.get();
        // Waits only for the room name; seats, online state and messages are left for each test to
        // wait on.
        deliverUntil(() -> "夜聊".contentEquals(((TextView) screen.findViewById(R.id.room_name)).getText()));
        return screen;
    }

    @Test
    public void theFollowedTabListsOnlyTheRoomsOfTheUsersOneFollows() {
        // Following the owner is what puts 夜聊 on the first tab; the second room belongs to the
        // guest, whom the user does not follow.
        server.store.people.follow(me.uid, owner.uid, true);
        RoomStore.Room other = server.rooms.create();
        other.name = "小林的房间";
        other.ownerUid = guest.uid;
        other.ownerName = guest.name;
        main = SignedIn.openMain(2);
        Router.Companion.getInstance().openRoomList(main.get(), "conversation_list");
        ActivityController<RoomListActivity> list =
                Robolectric.buildActivity(RoomListActivity.class, Screens.started(RoomListActivity.class)).setup();
        // No tab is clicked, so this is the first tab; once the followed room shows, the other
        // room must be absent.
        deliverUntil(() -> withText(list.get().getWindow().getDecorView(), "夜聊") != null);
        assertNull(withText(list.get().getWindow().getDecorView(), "小林的房间"));
        // Destroyed here because tearDown only handles roomScreen.
        list.pause().stop().destroy();
    }

    @Test
    public void enteringTheRoomShowsItsSeatsJoinsItsChannelAndCarriesMessagesUntilLeft() throws Exception {
        OtherUser guestClient = new OtherUser(server, guest.uid);
        guestClient.join(room.channelId());
        RoomActivity screen = enterRoom();
        assertEquals("夜聊", ((TextView) screen.findViewById(R.id.room_name)).getText().toString());
        assertEquals("房主阿杰", ((TextView) screen.findViewById(R.id.owner_name)).getText().toString());
        deliverUntil(() -> texts(screen.findViewById(R.id.seat_recyclerview)).contains("小林"));
        // The server counts the user online once the seats have loaded.
        assertTrue(room.online.contains(me.uid));
        // Joined: the channel hears the welcome line; the announcement heads the messages.
        deliverUntil(() -> guestClient.got("\"welcome\""));
        deliverUntil(() -> Screens.laidOut(screen.findViewById(R.id.message_recyclerview)).contains("欢迎来玩"));

        guestClient.send("{\"id\":\"m1\",\"senderUid\":\"" + guest.uid + "\",\"type\":\"text\",\"text\":\"大家好\"}");
        deliverUntil(() -> Screens.laidOut(screen.findViewById(R.id.message_recyclerview)).contains("大家好"));

        EditText input = screen.findViewById(R.id.edit_textview);
        input.setText("晚上好");
        // Sent through the keyboard's send action; the line must reach both the guest's channel
        // and the sender's own message list.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        deliverUntil(() -> guestClient.got("晚上好"));
        deliverUntil(() -> Screens.laidOut(screen.findViewById(R.id.message_recyclerview)).contains("晚上好"));

        screen.findViewById(R.id.follow_button).performClick();
        // The server records the follow first; the button turns selected only after the reply
        // comes back.
        deliverUntil(() -> room.followers.contains(me.uid));
        deliverUntil(() -> screen.findViewById(R.id.follow_button).isSelected());

        // Destroying the screen is what leaves the room; roomScreen is cleared so tearDown does
        // not destroy it again.
        roomScreen.pause().stop().destroy();
        roomScreen = null;
        deliverUntil(() -> !room.online.contains(me.uid));
    }

    @Test
    public void aQueuedUserTakesASeatWhenTheOwnerLetsThemAndLeavesItWhenKickedOff() throws Exception {
        RoomActivity screen = enterRoom();
        screen.findViewById(R.id.set_seat_button).performClick();
        // Idling runs the transaction that adds the mic queue dialog, so the lookup by tag finds
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment dialog = screen.getSupportFragmentManager().findFragmentByTag("RoomMicQueueDialog");
        View apply = withText(dialog.requireView(), "申请上麦");
        // The apply button acts once the queue has come.
        deliverUntil(apply::hasOnClickListeners);
        apply.performClick();
        deliverUntil(() -> room.queue.contains(me.uid));
        // The queue now lists the user and offers 取消排麦 instead of the apply button.
        deliverUntil(() -> texts(dialog.requireView()).contains("小雨|") && texts(dialog.requireView()).contains("取消排麦"));
        // 上麦| would also match the label 申请上麦, so its absence shows that the apply label is gone.
        assertFalse(texts(dialog.requireView()).contains("上麦|"));

        // The owner agrees as that user's client would; the seat change reaches this screen
        // asynchronously.
        call(owner, "/room/queue/modify?roomId=" + room.roomId + "&userId=" + me.uid + "&action=agree");
        deliverUntil(() -> room.seatOf(me.uid) >= 0);
        deliverUntil(() -> texts(screen.findViewById(R.id.seat_recyclerview)).contains("小雨"));

        // Kicked off by the owner, the user's seat goes from the list and seatOf returns -1.
        call(owner, "/room/seat/kick_out?roomId=" + room.roomId + "&userId=" + me.uid);
        deliverUntil(() -> !texts(screen.findViewById(R.id.seat_recyclerview)).contains("小雨"));
        assertEquals(-1, room.seatOf(me.uid));
    }

    /** Presses the confirm button of the app's confirm dialog. */
    private void confirm(FragmentActivity screen) {
        deliverUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("LanLingNormalDialog") != null);
        androidx.fragment.app.DialogFragment dialog = (androidx.fragment.app.DialogFragment)
                screen.getSupportFragmentManager().findFragmentByTag("LanLingNormalDialog");
        ((androidx.appcompat.app.AlertDialog) dialog.getDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Dismissed after the press, allowing state loss, then idled again, so the fragment is
        // removed before the next lookup by that tag.
        dialog.dismissAllowingStateLoss();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theOwnerManagesAListenerFromTheOnlineUsersAndTheUserPanel() throws Exception {
        // The signed-in user becomes the owner, and the old owner moves to seat 0, so the guest is
        // the one who is not seated.
        room.ownerUid = me.uid;
        room.ownerName = me.name;
        room.seats[0] = owner.uid;
        OtherUser guestClient = new OtherUser(server, guest.uid);
        guestClient.join(room.channelId());
        RoomActivity screen = enterRoom();

        screen.findViewById(R.id.down_seat_member_count_desc).performClick();
        deliverUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("RoomOnlineUsersDialog") != null);
        Fragment online = screen.getSupportFragmentManager().findFragmentByTag("RoomOnlineUsersDialog");
        deliverUntil(() -> texts(online.requireView()).contains("在线用户(1)"));
        ((androidx.fragment.app.DialogFragment) online).dismiss();

        ViewGroup listeners = screen.findViewById(R.id.down_seat_recyclerview);
        // The off-seat list must settle to a single row before that row is tapped.
        deliverUntil(() -> listeners.getChildCount() == 1);
        listeners.getChildAt(0).performClick();
        // Idling runs the fragment transaction, so the user panel can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment panel = screen.getSupportFragmentManager().findFragmentByTag("BaseRoomFragment");
        assertTrue(texts(panel.requireView()).contains("小林"));

        withText(panel.requireView(), "邀请上麦").performClick();
        // Inviting asks for confirmation first; only after it does the server mark the guest
        // invited and the guest's channel get inviteSetSeat.
        confirm(screen);
        deliverUntil(() -> room.invited.contains(guest.uid) && guestClient.got("inviteSetSeat"));
        // The panel hears the answers to its actions.
        deliverUntil(() -> "邀请已发送".equals(ShadowToast.getTextOfLatestToast()));
        // The guest accepts as their own client would, and the guest then shows in the seat list.
        call(guest, "/room/seat/invite/confirm?roomId=" + room.roomId);
        deliverUntil(() -> texts(screen.findViewById(R.id.seat_recyclerview)).contains("小林"));

        withText(panel.requireView(), "设为管理员").performClick();
        // Set as admin, then banned from the mic, each checked on the server; the ban also reaches
        // the guest's channel.
        deliverUntil(() -> room.admins.contains(guest.uid));
        deliverUntil(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        withText(panel.requireView(), "禁麦").performClick();
        deliverUntil(() -> room.banned.contains(guest.uid) && guestClient.got("operateUserVoice"));

        withText(panel.requireView(), "移出房间").performClick();
        // Removal also needs confirmation; afterwards the guest leaves online, the panel closes
        // and the seat is cleared.
        confirm(screen);
        deliverUntil(() -> !room.online.contains(guest.uid));
        deliverUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("BaseRoomFragment") == null);
        deliverUntil(() -> !texts(screen.findViewById(R.id.seat_recyclerview)).contains("小林"));
        // Put out, the listener may not come back.
        assertTrue(call(guest, "/room/in-check?roomId=" + room.roomId).contains("\"permitted\":false"));

        // Lets the debounce window pass so the mic tap counts; as owner, the tap mutes the user's
        // own mic.
        Screens.waitOutDebounce();
        screen.findViewById(R.id.mic_button).performClick();
        deliverUntil(() -> room.selfMuted.contains(me.uid));
    }

    @Test
    public void inAFreeMicRoomATapOnAnEmptySeatTakesThatSeat() throws Exception {
        // In free mic mode, tapping an empty seat takes it directly, with no queue.
        room.micMode = "MIC_MODE_FREEDOM";
        RoomActivity screen = enterRoom();
        deliverUntil(() -> room.online.contains(me.uid));
        ViewGroup seats = screen.findViewById(R.id.seat_recyclerview);
        // Child 3 exists only once more than three seat views are laid out; seat 0 must still show
        // the guest.
        deliverUntil(() -> seats.getChildCount() > 3 && texts(seats.getChildAt(0)).contains("小林"));
        Screens.waitOutDebounce();
        seats.getChildAt(3).performClick();
        deliverUntil(() -> texts(seats.getChildAt(3)).contains("小雨"));
        // Greater than 0 rather than at least 0: the user did not take seat 0, which still holds
        // the guest.
        assertTrue(room.seatOf(me.uid) > 0);
        assertEquals(guest.uid, room.seats[0]);
    }

    /** Presses the refuse button of the app's confirm dialog. */
    private void refuse(FragmentActivity screen) {
        deliverUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("LanLingNormalDialog") != null);
        androidx.fragment.app.DialogFragment dialog = (androidx.fragment.app.DialogFragment)
                screen.getSupportFragmentManager().findFragmentByTag("LanLingNormalDialog");
        ((androidx.appcompat.app.AlertDialog) dialog.getDialog()).getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        // Unlike confirm, this does not dismiss the dialog after the press.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anInvitedListenerTakesTheOfferedSeatLeavesItFromTheirPanelAndRefusesTheNextInvitation() throws Exception {
        RoomActivity screen = enterRoom();
        deliverUntil(() -> room.online.contains(me.uid));
        // The owner's invitation raises the confirm dialog on this screen, and confirming takes
        // the offered seat.
        call(owner, "/room/seat/invite?roomId=" + room.roomId + "&userId=" + me.uid);
        confirm(screen);
        deliverUntil(() -> seatShowing(screen, "小雨") != null);
        assertTrue(room.seatOf(me.uid) >= 0);

        seatShowing(screen, "小雨").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment panel = screen.getSupportFragmentManager().findFragmentByTag("BaseRoomFragment");
        // Leaving a seat from one's own panel also asks for confirmation.
        withText(panel.requireView(), "下麦").performClick();
        confirm(screen);
        deliverUntil(() -> seatShowing(screen, "小雨") == null);
        assertEquals(-1, room.seatOf(me.uid));

        // A second invitation; refusing it must clear the invited mark and leave the user
        // unseated.
        call(owner, "/room/seat/invite?roomId=" + room.roomId + "&userId=" + me.uid);
        refuse(screen);
        deliverUntil(() -> !room.invited.contains(me.uid));
        assertEquals(-1, room.seatOf(me.uid));
    }

    /** The row of the seat list that shows the text. */
    private static View seatShowing(RoomActivity screen, String text) {
        ViewGroup seats = screen.findViewById(R.id.seat_recyclerview);
        // Returns the first laid-out row whose texts contain the text, or null when none does.
        for (int i = 0; i < seats.getChildCount(); i++) {
            if (texts(seats.getChildAt(i)).contains(text)) {
                return seats.getChildAt(i);
            }
        }
        return null;
    }

    /** Whether the seat showing the text shows its speaking ripple, after the next volume report (each second). */
    private static boolean speaking(RoomActivity screen, String text) {
        // Lets the debounce window pass so a later volume report can update the ripple before it
        // is read.
        Screens.waitOutDebounce();
        View seat = seatShowing(screen, text);
        // A missing seat counts as silent, so a caller's wait also covers the seat not yet being
        // drawn.
        return seat != null && seat.findViewById(R.id.ripple).getVisibility() == View.VISIBLE;
    }

    @Test
    public void aSeatedUserWithAnOpenMicShowsSpeakingOnTheirSeat() throws Exception {
        // The signed-in user sits on seat 1, the second seat, so the user broadcasts while the
        // guest keeps seat 0.
        room.seats[1] = me.uid;
        RoomActivity screen = enterRoom();
        deliverUntil(() -> speaking(screen, "小雨"));
        // Only a broadcaster with an open microphone speaks: 小林 (seat 1) has no RTC engine in this run
        assertFalse(speaking(screen, "小林"));
    }

    @Test
    public void aSeatedUserWhoMutesTheirMicStopsSpeakingOnTheirSeat() throws Exception {
        room.seats[1] = me.uid;
        RoomActivity screen = enterRoom();
        deliverUntil(() -> speaking(screen, "小雨"));
        screen.findViewById(R.id.mic_button).performClick();
        // The server records the self-mute, and the mic button turns selected.
        deliverUntil(() -> room.selfMuted.contains(me.uid) && screen.findViewById(R.id.mic_button).isSelected());
        // Muted, the engine sends no voice: the next volume reports leave the seat silent.
        deliverUntil(() -> !speaking(screen, "小雨"));
    }

    @Test
    public void minimisingTheRoomLeavesABubbleOverTheNextScreenThatLeadsBackIntoTheRoom() throws Exception {
        RoomActivity screen = enterRoom();
        // Waits until the user is online and the close button carries its tag data before opening
        // its menu.
        deliverUntil(() -> room.online.contains(me.uid) && ViewUtils.getTagData(screen.findViewById(R.id.close)) != null);
        screen.findViewById(R.id.close).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        Intent[] next = new Intent[1];
        // A one-element array, because the lambda may only capture effectively final locals; it
        // keeps the intent that minimising started.
        deliverUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        @SuppressWarnings("unchecked")
        ActivityController<? extends android.app.Activity> back = Robolectric.buildActivity(
                (Class<? extends android.app.Activity>) Class.forName(next[0].getComponent().getClassName()), next[0]).setup();
        // The room screen is only paused and stopped, not destroyed, so the user stays in the room
        // while the bubble shows.
        roomScreen.pause().stop();

        View bubble = FloatingView.get().getView();
        ViewGroup content = back.get().findViewById(android.R.id.content);
        // On failure, the message names the next screen, the bubble and the bubble's parent.
        assertTrue(back.get() + " " + bubble + " " + (bubble == null ? null : bubble.getParent()),
                bubble != null && bubble.getParent() == content);
        assertTrue(room.online.contains(me.uid));

        bubble.performClick();
        Intent again = Screens.started(RoomActivity.class);
        // The bubble's tap starts RoomActivity with FLAG_ACTIVITY_CLEAR_TOP, which by Android's
        // rules brings back a room screen already in the task.
        assertTrue((again.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        back.pause().stop();
        // When the room screen resumes, the bubble goes away: FloatingView holds no view and the
        // old bubble has no parent.
        roomScreen.restart().start().resume();
        assertEquals(null, FloatingView.get().getView());
        assertEquals(null, bubble.getParent());
        back.destroy();
    }
}
