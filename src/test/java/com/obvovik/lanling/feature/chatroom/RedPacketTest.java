/*
 * Drives red packets in the chat room end to end against the test server's store. Each test seeds
 * coins in the store, opens the room through the main page, and then works the dialogs by their
 * fragment tags. The signed-in user acts through the screens, while the second account acts
 * through direct `call` requests, so the two sides share only the server store and the packet id.
 * Balances are always read back from the store rather than from the screens. Every UI step waits
 * with `deliverUntil`, because rows, dialogs and their views appear only after server answers
 * reach the main thread.
 */
package com.obvovik.lanling.feature.chatroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testing.MainLoop.deliverUntil;
import static testing.Screens.shown;
import static testing.Screens.texts;
import static testing.Screens.withText;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.obvovik.lanling.R;
import com.obvovik.lanling.feature.chatroom.activity.ChatRoomActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import apiserver.JsonForTests;
import apiserver.Store;
import app.config.ApiUrls;
import in.srain.cube.request.JsonData;
import testing.SignedIn;

/** Red packets in the public chat room: send (coins taken), open (a share, once), the detail list, too few coins. */
@RunWith(RobolectricTestRunner.class)
public class RedPacketTest extends SignedIn {

    /**
     * Second account, made fresh for each test; it sends and opens packets over the API, never
     * through the screens.
     */
    private Store.Account other;
    /**
     * Set by `openRoom`, so `openRoom` must run before `tapBubble` or any lookup of room views.
     */
    private ChatRoomActivity room;

    @Before
    public void setUp() throws Exception {
        // The name given here is the one the detail list and the arrival pop-up are later checked
        // for.
        other = user("13800000002", "阿杰", "MAN");
        // Room id 8 must match the `toOtherId` sent with packets and the `im_chatroom_8` session
        // of posted messages.
        server.store.chatRooms.addRoom("8", "交友大厅");
    }

    /** Opens the message tab and taps the chat room's row; the app starts the chat room. */
    private void openRoom() {
        // Tab 2's page holds the room's row; the row appears only after the room list arrives,
        // hence the wait before the click.
        main = screens.first(SignedIn.openMain(2));
        deliverUntil(() -> row("交友大厅") != null);
        row("交友大厅").performClick();
        room = screens.follow(ChatRoomActivity.class);
        // The title gains the full-width bracket suffix only after the room is entered, so tests
        // never click in a half-open room.
        deliverUntil(() -> String.valueOf(room.getTitle()).startsWith("交友大厅（"));
    }

    private String otherToken(Store.Account account) {
        return (String) server.store.newToken(account.uid).get("accessToken");
    }


    /** Taps the first message bubble that shows the text. */
    private void tapBubble(String text) {
        // Messages arrive asynchronously, so the text is awaited in the list before `withText`
        // picks the first matching view.
        View list = room.findViewById(R.id.message_recyclerview);
        deliverUntil(() -> texts(list).contains(text));
        TextView bubble = withText(list, text);
        assertNotNull(bubble);
        bubble.performClick();
    }

    private DialogFragment waitShown(FragmentManager fm, String tag) {
        // A one-element array lets the lambda store the found dialog, since a lambda can only
        // capture effectively final locals.
        DialogFragment[] dialog = new DialogFragment[1];
        // Both checks are needed: a dialog can be registered before its view exists, and callers
        // call `getView()` at once.
        deliverUntil(() -> (dialog[0] = shown(fm, tag)) != null && dialog[0].getView() != null);
        return dialog[0];
    }

    @Test
    public void sentPacketTakesTheCoinsAndEachUserOpensItOnceThenTheDetailListsWhoTookWhat() throws Exception {
        // Starts with 100 coins; sending 30 leaves the 70 that later asserts rely on.
        server.store.screens.addCoins(me.uid, 100);
        openRoom();
        FragmentManager fm = room.getSupportFragmentManager();

        room.findViewById(R.id.red_packet).performClick();
        View send = waitShown(fm, "RedPacketSendDialogFragment").getView();
        EditText coins = send.findViewById(R.id.coin_amount_edit_text);
        // The hint is filled in after the dialog loads, so typing waits for it.
        deliverUntil(() -> String.valueOf(coins.getHint()).startsWith("金币总数"));
        ((EditText) send.findViewById(R.id.coin_amount_edit_text)).setText("30");
        ((EditText) send.findViewById(R.id.amount_edit_text)).setText("2");
        // 30 coins split into 2 shares, one for each account.
        send.findViewById(R.id.send_button).performClick();
        // The send dialog closing marks the send as done; the store must then show 100 − 30 = 70.
        deliverUntil(() -> shown(fm, "RedPacketSendDialogFragment") == null);
        assertEquals(70, server.store.screens.coinBalance(me.uid));

        // The other user opens it from the room as their client would.
        JsonData checked = call(other, ApiUrls.checkRedPacketUrl, "redPacketId", "1", "from", "chatroom");
        // Packet id 1 assumes this is the first packet the store issued in the test; the check
        // answers true while a share is left.
        assertTrue(checked.optBoolean("result"));
        JsonData taken = call(other, ApiUrls.openRedPacketUrl, "redPacketId", "1", "from", "chatroom");
        // Flag 0 marks a successful take, and `amount` is that share.
        assertEquals(0, taken.optInt("flag"));
        long otherShare = taken.optInt("amount");
        // The other account started with no coins, so its balance equals its share.
        assertEquals(otherShare, server.store.screens.coinBalance(other.uid));
        // A second open by the same account answers flag 3 and moves no coins.
        assertEquals(3, call(other, ApiUrls.openRedPacketUrl, "redPacketId", "1", "from", "chatroom").optInt("flag"));

        // I tap my packet in the list, open it and get the rest.
        tapBubble("恭喜发财，大吉大利");
        // My own packet first shows the closed packet dialog, whose open button takes the rest.
        View packet = waitShown(fm, "RedPacketDialogFragment").getView();
        packet.findViewById(R.id.open_button).performClick();
        DialogFragment opened = waitShown(fm, "RedPacketOpenDialogFragment");
        // The two shares total 30, so mine is the remainder: if the other took 12, mine is 18 and
        // my balance becomes 70 + 18 = 88.
        long myShare = 30 - otherShare;
        assertEquals("恭喜你抢到" + myShare + "金币", ((TextView) opened.getView().findViewById(R.id.title)).getText().toString());
        assertEquals(70 + myShare, server.store.screens.coinBalance(me.uid));

        opened.getView().findViewById(R.id.detail_desc).performClick();
        // The detail dialog lives in the open dialog's child fragment manager, not the activity's.
        DialogFragment detail = waitShown(opened.getChildFragmentManager(), "RedPacketDetailDialog");
        // Both names are awaited because the taker list loads after the dialog shows.
        deliverUntil(() -> texts(detail.getView()).contains("阿杰") && texts(detail.getView()).contains("小雨"));
        String shown = texts(detail.getView());
        // Checks the 2 of 2 shares and 30 of 30 coins counters, the best-luck mark, and both
        // shares.
        assertTrue(shown, shown.contains("已领取2/2个") && shown.contains("30/30金币") && shown.contains("手气最佳")
                && shown.contains(otherShare + "金币") && shown.contains(myShare + "金币"));
        detail.getView().findViewById(R.id.close).performClick();
        // Inner dialog first, then the open dialog, so the next tap starts from a bare room.
        opened.getView().findViewById(R.id.close).performClick();
        deliverUntil(() -> shown(fm, "RedPacketOpenDialogFragment") == null);

        // A second tap finds it taken: the share is shown again, no coins move.
        tapBubble("恭喜发财，大吉大利");
        // A packet already taken skips the closed dialog and shows the open dialog with the
        // earlier share.
        DialogFragment again = waitShown(fm, "RedPacketOpenDialogFragment");
        assertEquals("你已抢到" + myShare + "金币", ((TextView) again.getView().findViewById(R.id.title)).getText().toString());
        assertNull(shown(fm, "RedPacketDialogFragment"));
        assertEquals(70 + myShare, server.store.screens.coinBalance(me.uid));
    }

    @Test
    public void anotherUsersPacketPopsUpAsItArrivesAndTappedAfterAllIsTakenShowsAllTaken() throws Exception {
        // A third account takes the only share, so the packet is empty before its message reaches
        // the room.
        Store.Account third = server.store.accountByCellphone("13800000003");
        third.name = "小林";
        // Exactly the packet's 10 coins, so sending leaves the sender at 0.
        server.store.screens.addCoins(other.uid, 10);
        openRoom();
        FragmentManager fm = room.getSupportFragmentManager();

        JsonData sent = call(other, ApiUrls.sendRedPacketUrl, "coinAmount", "10", "num", "1", "toOtherId", "8",
                "title", "手快有", "from", "chatroom");
        assertTrue(sent.optBoolean("success"));
        assertEquals(0, server.store.screens.coinBalance(other.uid));
        // One share means the taker gets all 10.
        assertEquals(10, call(third, ApiUrls.openRedPacketUrl, "redPacketId", sent.optString("redPacketId"), "from",
                "chatroom").optInt("amount"));

        // The other user's client posts the packet's message into the room: it pops up with the sender and
        // greeting; closed, a tap on it finds it all taken.
        Map<String, Object> attrs = new HashMap<>();
        // The content `attrs` carry the title and packet id, and the extension carries the message
        // type and the sender's JSON, which the pop-up shows.
        attrs.put("title", "手快有");
        attrs.put("red_packet_id", sent.optString("redPacketId"));
        Map<String, Object> content = new HashMap<>();
        content.put("attrs", attrs);
        Map<String, Object> extension = new HashMap<>();
        extension.put("type", 1010);
        extension.put("user", JsonForTests.write(other.toJson()));
        NIMClient.getService(ChatRoomService.class).sendMessage(new ChatRoomMessage(UUID.randomUUID().toString(),
                "im_chatroom_8", other.uid, System.currentTimeMillis(), JsonForTests.write(content), extension), false);
        // The pop-up appears on the message's arrival, with no tap.
        View popup = waitShown(fm, "RedPacketDialogFragment").getView();
        assertTrue(texts(popup), texts(popup).contains("阿杰") && texts(popup).contains("手快有"));
        popup.findViewById(R.id.close).performClick();
        // The pop-up must be gone before the bubble tap, or the later `assertNull` could see it.
        deliverUntil(() -> shown(fm, "RedPacketDialogFragment") == null);

        tapBubble("手快有");
        DialogFragment opened = waitShown(fm, "RedPacketOpenDialogFragment");
        assertEquals("手慢了，红包已被抢完", ((TextView) opened.getView().findViewById(R.id.title)).getText().toString());
        assertNull(shown(fm, "RedPacketDialogFragment"));
        assertEquals(0, server.store.screens.coinBalance(me.uid));
    }

    @Test
    public void tooFewCoinsOpensTheNotEnoughDialogAndItsRechargeDialog() throws Exception {
        // Ten coins, fewer than the 50 the test tries to send.
        server.store.screens.addCoins(me.uid, 10);
        openRoom();
        FragmentManager fm = room.getSupportFragmentManager();

        room.findViewById(R.id.red_packet).performClick();
        DialogFragment send = waitShown(fm, "RedPacketSendDialogFragment");
        deliverUntil(() -> ((EditText) send.getView().findViewById(R.id.coin_amount_edit_text)).getHint() != null);
        ((EditText) send.getView().findViewById(R.id.coin_amount_edit_text)).setText("50");
        ((EditText) send.getView().findViewById(R.id.amount_edit_text)).setText("5");
        send.getView().findViewById(R.id.send_button).performClick();

        // The not-enough dialog is a child of the send dialog, so it is looked up in that dialog's
        // fragment manager.
        DialogFragment notEnough = waitShown(send.getChildFragmentManager(), "RedPacketCoinNotEnoughDialog");
        assertEquals("金币不足，当前余额10金币",
                ((TextView) notEnough.getView().findViewById(R.id.balance)).getText().toString());
        // Nothing is deducted, and the send button stays enabled for another try.
        assertEquals(10, server.store.screens.coinBalance(me.uid));
        assertTrue(send.getView().findViewById(R.id.send_button).isEnabled());

        // The recharge action opens the recharge dialog on the activity and dismisses the
        // not-enough dialog.
        notEnough.getView().findViewById(R.id.charge).performClick();
        waitShown(fm, "CoinRechargeDialogFragment");
        assertNull(shown(send.getChildFragmentManager(), "RedPacketCoinNotEnoughDialog"));
    }
}
