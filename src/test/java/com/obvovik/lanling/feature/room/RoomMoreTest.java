/*
 * Drives the voice room screen through Robolectric with the signed-in user as the room's owner and
 * a guest on seat 0, and checks both the screen and the server's room record after each action.
 * Every test reaches the room through enter(), which goes from the main page to the room list,
 * clicks the room's tag tab, then taps the room's row. The panel helper looks up the user panel
 * fragment by its tag. Most checks poll with deliverUntil, because server replies and channel
 * messages reach the screen asynchronously.
 */
package com.obvovik.lanling.feature.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.MainLoop.deliverUntil;
import static testing.Screens.texts;
import static testing.Screens.withText;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.obvovik.lanling.R;
import com.obvovik.lanling.feature.room.activity.RoomActivity;
import com.obvovik.lanling.feature.room.activity.RoomListActivity;
import com.obvovik.lanling.feature.room.activity.RoomProfileEditActivity;
import com.obvovik.lanling.router.Router;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import apiserver.RoomStore;
import apiserver.Store;
import app.config.ApiUrls;
import common.util.ViewUtils;
import testing.OtherUser;
import testing.Screens;
import testing.SignedIn;

/**
 * More of the voice room: its top bar's close menu (exit, room setting), a message's sender panel, a seat taken away
 * from its panel, another room entered from inside it.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomMoreTest extends SignedIn {

    /**
     * Online and seated on seat 0 from setUp, so the seat list and the message panel have another
     * user to show.
     */
    private Store.Account guest;
    private RoomStore.Room room;

    @Before
    public void setUp() {
        // Granted before any screen opens, so entering the room finds audio recording and storage
        // already allowed.
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        guest = user("13800000003", "小林");
        room = server.rooms.create();
        room.name = "夜聊";
        // The signed-in user owns the room, so the close menu and the user panels offer the
        // owner's actions.
        room.ownerUid = me.uid;
        room.ownerName = me.name;
        // This tag puts the room on the list's second tab, index 1, which enter() clicks.
        room.tag = "ROOM_TAG_TALK";
        room.online.add(guest.uid);
        room.seats[0] = guest.uid;
    }

    /** From the main page: the room list (as the conversation list's voice-room row opens it), a tap on the room. */
    private RoomActivity enter() {
        main = screens.first(SignedIn.openMain(2));
        Router.Companion.getInstance().openRoomList(main.get(), "conversation_list");
        RoomListActivity list = screens.follow(RoomListActivity.class);
        // the user's own room is on its tag's tab
        ViewGroup tabs = (ViewGroup) ((ViewGroup) list.findViewById(R.id.tab_layout)).getChildAt(0);
        // The tab strip fills in after the tags arrive, so getChildAt(1) would be null before this
        // wait.
        deliverUntil(() -> tabs.getChildCount() > 1);
        tabs.getChildAt(1).performClick();
        deliverUntil(() -> withText(list.getWindow().getDecorView(), "夜聊") != null);
        // Lets a debounce window pass so the tap on the row below is not dropped.
        Screens.waitOutDebounce();
        View row = withText(list.getWindow().getDecorView(), "夜聊");
        // The matched text view has no listener of its own, so the loop climbs the parents to the
        // view that handles the row's tap.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        RoomActivity screen = screens.follow(RoomActivity.class);
        // Entry counts as done only when both sides agree: the server lists the user online and
        // the seat list has drawn the guest.
        deliverUntil(() -> room.online.contains(me.uid) && texts(screen.findViewById(R.id.seat_recyclerview)).contains("小林"));
        return screen;
    }

    /** The user panel the room shows, with the user's name on it. */
    private static Fragment panel(RoomActivity screen, String name) {
        // Idling the main looper runs the pending fragment transaction, so findFragmentByTag can
        // find the panel; the wait below lets its content fill in with the name.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment panel = screen.getSupportFragmentManager().findFragmentByTag("BaseRoomFragment");
        deliverUntil(() -> texts(panel.requireView()).contains(name));
        return panel;
    }

    @Test
    public void theTopBarsCloseButtonOffersTheOwnersMoreActionsAndExitLeavesTheRoom() {
        RoomActivity screen = enter();
        // The close button is tapped only once it carries tag data, which these tests take as the
        // sign that its menu is ready.
        deliverUntil(() -> ViewUtils.getTagData(screen.findViewById(R.id.close)) != null);
        screen.findViewById(R.id.close).performClick();
        Screens.pick("退出房间");
        assertTrue(screen.isFinishing());
        // The server drops the user from online only after the finished screen is taken down, so
        // that leave is polled, not asserted.
        screens.back(screen);
        deliverUntil(() -> !room.online.contains(me.uid));
    }

    @Test
    public void aTapOnAMessageOpensItsSendersPanel() throws Exception {
        OtherUser guestClient = new OtherUser(server, guest.uid);
        // The guest joins the channel before the owner enters, so the message below goes out on
        // the channel the room screen listens to.
        guestClient.join(room.channelId());
        RoomActivity screen = enter();
        // A text message as a channel payload with id, sender uid, type and text; the screen lays
        // it out as the sender's name, a full-width colon, then the text.
        guestClient.send("{\"id\":\"m1\",\"senderUid\":\"" + guest.uid + "\",\"type\":\"text\",\"text\":\"大家好\"}");
        ViewGroup messages = screen.findViewById(R.id.message_recyclerview);
        deliverUntil(() -> Screens.laidOut(messages).contains("小林：大家好"));
        // The newest message is the last child; a tap on its first child opens the sender's panel.
        View line = messages.getChildAt(messages.getChildCount() - 1);
        ((ViewGroup) line).getChildAt(0).performClick();
        assertTrue(texts(panel(screen, "小林").requireView()).contains("抱下麦"));
    }

    @Test
    public void theOwnerTakesASeatedUserOffTheSeatFromTheirPanel() {
        RoomActivity screen = enter();
        ViewGroup seats = screen.findViewById(R.id.seat_recyclerview);
        Screens.waitOutDebounce();
        // Child 0 is seat 0, where setUp seated the guest.
        seats.getChildAt(0).performClick();
        withText(panel(screen, "小林").requireView(), "抱下麦").performClick();
        // The app's confirm dialog is a DialogFragment tagged LanLingNormalDialog; its positive
        // button confirms taking the guest off the seat.
        deliverUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("LanLingNormalDialog") != null);
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("LanLingNormalDialog");
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        deliverUntil(() -> !texts(seats).contains("小林"));
        // Off the seat but still in the room: seatOf gives -1 while the guest stays online.
        assertEquals(-1, room.seatOf(guest.uid));
        assertTrue(room.online.contains(guest.uid));
    }

    @Test
    public void theOwnersRoomSettingOpensTheRoomsEditScreen() {
        RoomActivity screen = enter();
        deliverUntil(() -> ViewUtils.getTagData(screen.findViewById(R.id.close)) != null);
        screen.findViewById(R.id.close).performClick();
        Screens.pick("房间设置");
        RoomProfileEditActivity edit = screens.follow(RoomProfileEditActivity.class);
        // The edit screen learns its room from the key_room_id extra, and its name field then
        // loads the room's name.
        assertEquals(room.roomId, edit.getIntent().getStringExtra("key_room_id"));
        deliverUntil(() -> "夜聊".contentEquals(((TextView) edit.findViewById(R.id.edit_name_text)).getText()));
    }

    @Test
    public void enteringAnotherRoomFromTheBigGiftBannerLeavesTheFirstRoomsChannelAndJoinsTheNew() throws Exception {
        Store.Account jie = user("13800000004", "阿杰");
        // Owned by another user with only that user online; it has no tag, so the list shows it on
        // the first tab.
        RoomStore.Room other = server.rooms.create();
        other.name = "晚风";
        other.ownerUid = jie.uid;
        other.ownerName = jie.name;
        other.online.add(jie.uid);
        // the room list's first tab: the rooms of the users one follows
        server.store.people.follow(me.uid, jie.uid, true);
        OtherUser inFirst = new OtherUser(server, guest.uid);
        // One client per channel: the first must hear the user leave, the second must hear the
        // user's welcome.
        inFirst.join(room.channelId());
        OtherUser inOther = new OtherUser(server, jie.uid);
        inOther.join(other.channelId());
        RoomActivity first = enter();
        // The welcome on the first channel shows the user has joined it before the gift is sent.
        deliverUntil(() -> inFirst.got("\"welcome\""));

        // A big gift somewhere: its banner runs over the room; its icon leads to the room list.
        server.gifts.addGift("crown", "皇冠", 1000, "");
        // Exactly the crown's price of 1000 coins, enough for one crown sent with coins to the
        // guest through the family-gift endpoint, using that user's own token.
        server.store.screens.addCoins(jie.uid, 1000);
        Screens.call(server, (String) server.store.newToken(jie.uid).get("accessToken"), ApiUrls.GIVE_FAMILY_GIFT,
                Map.of("uids", guest.uid, "productId", "crown", "productCount", "1", "giftWay", "coin"));
        // The banner's icon view is present only while the banner shows, so the test waits for it
        // before tapping.
        deliverUntil(() -> first.findViewById(R.id.click_icon) != null);
        first.findViewById(R.id.click_icon).performClick();
        RoomListActivity list = screens.follow(RoomListActivity.class);
        deliverUntil(() -> Screens.tappable(list.getWindow().getDecorView(), "晚风") != null);
        Screens.waitOutDebounce();
        Screens.tappable(list.getWindow().getDecorView(), "晚风").performClick();
        RoomActivity second = screens.follow(RoomActivity.class);

        // The new channel's welcome is awaited first; by then the old channel must already have
        // heard the user leave.
        deliverUntil(() -> inOther.got("\"welcome\""));
        assertTrue(inFirst.heard.contains("left:" + me.uid));
        assertTrue(first.isFinishing());
        screens.back(first);
        deliverUntil(() -> !room.online.contains(me.uid));
        // The new room's channel still carries its messages once the first screen is gone.
        inOther.send("{\"id\":\"m1\",\"senderUid\":\"" + jie.uid + "\",\"type\":\"text\",\"text\":\"欢迎新朋友\"}");
        ViewGroup messages = second.findViewById(R.id.message_recyclerview);
        // Read from the second screen's list after the first screen is destroyed.
        deliverUntil(() -> Screens.laidOut(messages).contains("欢迎新朋友"));
    }
}
