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

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.obvovik.lanling.R;
import com.obvovik.lanling.feature.room.activity.RoomActivity;
import com.obvovik.lanling.feature.room.activity.RoomListActivity;
import com.obvovik.lanling.router.Router;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import apiserver.RoomStore;
import apiserver.Store;
import common.util.ViewUtils;
import testing.OtherUser;
import testing.Screens;
import testing.SignedIn;

/** More of the voice room: its top bar's close menu, a message's sender panel, a seat taken away from its panel. */
@RunWith(RobolectricTestRunner.class)
public class RoomMoreTest extends SignedIn {

    private Store.Account guest;
    private RoomStore.Room room;

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        guest = user("13800000003", "小林");
        room = server.rooms.create();
        room.name = "夜聊";
        room.ownerUid = me.uid;
        room.ownerName = me.name;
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
        deliverUntil(() -> tabs.getChildCount() > 1);
        tabs.getChildAt(1).performClick();
        deliverUntil(() -> withText(list.getWindow().getDecorView(), "夜聊") != null);
        Screens.waitOutDebounce();
        View row = withText(list.getWindow().getDecorView(), "夜聊");
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        RoomActivity screen = screens.follow(RoomActivity.class);
        deliverUntil(() -> room.online.contains(me.uid) && texts(screen.findViewById(R.id.seat_recyclerview)).contains("小林"));
        return screen;
    }

    /** The user panel the room shows, with the user's name on it. */
    private static Fragment panel(RoomActivity screen, String name) {
        shadowOf(Looper.getMainLooper()).idle();
        Fragment panel = screen.getSupportFragmentManager().findFragmentByTag("BaseRoomFragment");
        deliverUntil(() -> texts(panel.requireView()).contains(name));
        return panel;
    }

    @Test
    public void theTopBarsCloseButtonOffersTheOwnersMoreActionsAndExitLeavesTheRoom() {
        RoomActivity screen = enter();
        deliverUntil(() -> ViewUtils.getTagData(screen.findViewById(R.id.close)) != null);
        screen.findViewById(R.id.close).performClick();
        Screens.pick("退出房间");
        assertTrue(screen.isFinishing());
        screens.back(screen);
        deliverUntil(() -> !room.online.contains(me.uid));
    }

    @Test
    public void aTapOnAMessageOpensItsSendersPanel() throws Exception {
        OtherUser guestClient = new OtherUser(server, guest.uid);
        guestClient.join(room.channelId());
        RoomActivity screen = enter();
        guestClient.send("{\"id\":\"m1\",\"senderUid\":\"" + guest.uid + "\",\"type\":\"text\",\"text\":\"大家好\"}");
        ViewGroup messages = screen.findViewById(R.id.message_recyclerview);
        deliverUntil(() -> {
            // laid out on a phone-sized screen, as the room shows it
            messages.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            messages.layout(0, 0, 1080, 2000);
            return texts(messages).contains("小林：大家好");
        });
        View line = messages.getChildAt(messages.getChildCount() - 1);
        ((ViewGroup) line).getChildAt(0).performClick();
        assertTrue(texts(panel(screen, "小林").requireView()).contains("抱下麦"));
    }

    @Test
    public void theOwnerTakesASeatedUserOffTheSeatFromTheirPanel() {
        RoomActivity screen = enter();
        ViewGroup seats = screen.findViewById(R.id.seat_recyclerview);
        Screens.waitOutDebounce();
        seats.getChildAt(0).performClick();
        withText(panel(screen, "小林").requireView(), "抱下麦").performClick();
        deliverUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("LanLingNormalDialog") != null);
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("LanLingNormalDialog");
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        deliverUntil(() -> !texts(seats).contains("小林"));
        assertEquals(-1, room.seatOf(guest.uid));
        assertTrue(room.online.contains(guest.uid));
    }
}
