package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.MainLoop.deliverUntil;
import static testing.Screens.texts;

import android.Manifest;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvovik.base.remoteconfig.RemoteConfigClient;
import com.obvovik.base.view.ViewPagerCompat;
import com.obvovik.lanling.R;
import com.obvovik.lanling.event.media.mediaselector.MediaSelectorResultEvent;
import com.obvovik.lanling.feature.chat.activity.ChatActivity;
import com.obvovik.lanling.feature.voicecall.activity.ChatCallActivity;
import com.obvovik.lanling.media.selector.matisse.MediaMatisseActivity;
import com.obvovik.media.matisse.internal.entity.SelectionResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import apiserver.Store;
import app.av.room.state.ProxyHolder;
import app.base.GiftPagerAdapter;
import app.chat.calldialog.ChatCallOutDialogFragment;
import in.srain.cube.request.JsonData;
import testing.OtherUser;
import testing.Screens;
import testing.SignedIn;

/** Messages between the signed-in user and another user, through the app's IM layer and the replacement IM server. */
@RunWith(RobolectricTestRunner.class)
public class ImChatTest extends SignedIn {

    private OtherUser other;
    private Application app;

    @Before
    public void setUp() throws Exception {
        other = new OtherUser(server, user("13800000002", "阿杰").uid);
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        other.logout();
    }

    /** The main page on the message tab, once the other user's message is listed there. */
    private void openMessageTab(String text) {
        main = screens.first(SignedIn.openMain(2));
        deliverUntil(() -> messageList() != null && row(text) != null);
    }

    /** Opens the chat from its row in the message tab, as a person does, once it shows the pair's intimacy. */
    private ChatActivity openChat(String text) {
        Screens.waitOutDebounce();
        row(text).performClick();
        ChatActivity chat = screens.follow(ChatActivity.class);
        deliverUntil(() -> texts(chat.getWindow().getDecorView()).contains("Lv."));
        return chat;
    }

    /** The other user's message reached the message tab, and its chat is open. */
    private ChatActivity chatAfterAMessage() throws Exception {
        other.sendText(me.uid, "你好呀");
        openMessageTab("你好呀");
        return openChat("你好呀");
    }

    /** Taps the chat's call icon: the call-out menu, once the server's pre-call check labelled its options. */
    private static View callMenu(ChatActivity chat) {
        Screens.waitOutDebounce();
        chat.findViewById(R.id.call).performClick();
        deliverUntil(() -> Screens.shown(chat.getSupportFragmentManager(), "ChatCallOutDialogFragment") != null);
        View menu = Screens.shown(chat.getSupportFragmentManager(), "ChatCallOutDialogFragment").requireView();
        // the options work once the server's pre-call check has answered
        deliverUntil(() -> menu.findViewById(R.id.video_call).hasOnClickListeners()
                && menu.findViewById(R.id.voice_call).hasOnClickListeners());
        Screens.waitOutDebounce();
        return menu;
    }

    private static String chatTexts(ChatActivity chat) {
        return texts(chat.findViewById(R.id.message_recyclerview));
    }

    /**
     * Another user's message reaches the signed-in user through the IM server: the message tab lists it with its
     * unread count, and a tap opens its chat, whose header shows the pair's intimacy from the server.
     */
    @Test
    public void aMessageFromAnotherUserShowsInTheMessageTabAndOpensItsChat() throws Exception {
        other.sendText(me.uid, "你好呀");
        openMessageTab("你好呀");
        View row = row("你好呀");
        assertTrue(texts(row).contains("阿杰"));
        assertEquals("1", ((TextView) row.findViewById(R.id.unread_count)).getText().toString());
        assertEquals(1, server.store.im.unread(me.uid, other.uid));

        ChatActivity chat = openChat("你好呀");
        // One message exchanged: intimacy 1, level 1; the history shows it and the chat counts as read
        assertTrue(texts(chat.getWindow().getDecorView()).contains("Lv.1"));
        deliverUntil(() -> chatTexts(chat).contains("你好呀"));
        deliverUntil(() -> server.store.im.unread(me.uid, other.uid) == 0);
    }

    /** Text typed in the chat and sent shows in the chat and reaches the other user through the IM server. */
    @Test
    public void textSentFromTheChatReachesTheOtherUser() throws Exception {
        ChatActivity chat = chatAfterAMessage();

        EditText input = chat.findViewById(R.id.edit_text);
        input.setText("在的");
        Screens.waitOutDebounce();
        chat.findViewById(R.id.send).performClick();
        assertEquals("", input.getText().toString());
        deliverUntil(() -> chatTexts(chat).contains("在的"));
        deliverUntil(() -> other.received().stream().anyMatch(content -> "在的".equals(content.optString("text"))));
        assertEquals(1, server.store.im.unread(other.uid, me.uid));
    }

    /**
     * A picture picked from the album in the chat is uploaded, shows in the chat, and reaches the other user with
     * the uploaded file's address.
     */
    @Test
    public void aPictureFromTheAlbumIsUploadedAndReachesTheOtherUser() throws Exception {
        com.qiniu.android.storage.UploadManager.uploadHost = server.baseUrl();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ChatActivity chat = chatAfterAMessage();

        Screens.waitOutDebounce();
        chat.findViewById(R.id.album).performClick();
        // The picker's pick comes back as the picker posts it
        Screens.started(MediaMatisseActivity.class);
        new MediaSelectorResultEvent("image", 3, new SelectionResult(jpeg("photo.jpg")), false).post();
        String[] url = new String[1];
        deliverUntil(() -> {
            for (JsonData content : other.received()) {
                url[0] = content.optString("url").isEmpty() ? url[0] : content.optString("url");
            }
            return url[0] != null;
        });
        assertTrue(url[0], url[0].startsWith(server.baseUrl() + "/files/chat/" + me.uid + "/"));
        assertNotNull(server.uploads.file(url[0].substring((server.baseUrl() + "/files/").length())));
        deliverUntil(() -> chat.findViewById(R.id.message_recyclerview).findViewById(R.id.chat_message_image) != null);
    }

    /**
     * A picture the other user sends shows in the chat: the picture and the sender's avatar (the one the server
     * handed out at registration) draw the served files, the chat's blurred background too, and the app keeps running.
     * Under Android's own graphics, as a person sees it: the windows show, and pictures draw in them.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aReceivedPictureAndTheSendersAvatarShowInTheChat() throws Exception {
        server.store.account(other.uid).avatar = server.baseUrl() + "/static/avatar/man/1.png";
        Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(60, 120, 200));
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        String url = other.upload("chat", "png", png.toByteArray());
        other.send(me.uid, 1001, "{\"url\":\"" + url + "\"}");
        openMessageTab("阿杰");
        ChatActivity chat = openChat("阿杰");

        View list = chat.findViewById(R.id.message_recyclerview);
        deliverUntil(() -> list.findViewById(R.id.chat_message_image) != null
                && Screens.picture(list.findViewById(R.id.chat_message_image)) != null);
        assertEquals(64, Screens.picture(list.findViewById(R.id.chat_message_image)).getIntrinsicWidth());
        assertEquals(48, Screens.picture(list.findViewById(R.id.chat_message_image)).getIntrinsicHeight());
        deliverUntil(() -> Screens.picture(list.findViewById(R.id.chat_message_avatar)) != null);
        // the 96 × 96 file, decoded at half its size for the 40dp view
        assertEquals(48, Screens.picture(list.findViewById(R.id.chat_message_avatar)).getIntrinsicWidth());
        assertEquals(48, Screens.picture(list.findViewById(R.id.chat_message_avatar)).getIntrinsicHeight());
        // the chat's background: the sender's avatar, blurred
        deliverUntil(() -> Screens.picture(chat.findViewById(R.id.background)) != null);
    }

    public static String jpeg(String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(60, 120, 200));
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }

    /** The voice button opens the recorder panel; a take of over a second, committed, reaches the peer. */
    @Test
    public void aRecordedVoiceMessageReachesTheOtherUser() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ChatActivity chat = chatAfterAMessage();

        Screens.recordVoice(chat);
        deliverUntil(() -> other.received().stream().anyMatch(content -> content.optInt("duration") == 2));
    }

    /** The emoji button opens the emoji panel; a tapped emoji goes into the input and is sent as text. */
    @Test
    public void anEmojiFromThePanelIsSent() throws Exception {
        ChatActivity chat = chatAfterAMessage();

        Screens.waitOutDebounce();
        chat.findViewById(R.id.emoji).performClick();
        assertEquals(View.VISIBLE, chat.findViewById(R.id.chat_media_emoji_layout).getVisibility());
        ViewPagerCompat pager = chat.findViewById(R.id.chat_emoji_view_pager);
        deliverUntil(() -> ((GiftPagerAdapter) pager.getAdapter()).getItem(0).getView() != null
                && ((RecyclerView) ((GiftPagerAdapter) pager.getAdapter()).getItem(0).getView()).getChildCount() > 0);
        ((RecyclerView) ((GiftPagerAdapter) pager.getAdapter()).getItem(0).getView()).getChildAt(0).performClick();
        EditText input = chat.findViewById(R.id.edit_text);
        assertEquals("😀", input.getText().toString());
        Screens.waitOutDebounce();
        chat.findViewById(R.id.send).performClick();
        deliverUntil(() -> other.received().stream().anyMatch(content -> "😀".equals(content.optString("text"))));
    }

    /** With the remote config's sticker search on, typed text finds stickers; a tapped one is sent to the peer. */
    @Test
    public void typedTextFindsStickersAndATappedOneIsSent() throws Exception {
        server.store.putConfigValue("chatConfig", java.util.Map.of("enabled", true));
        RemoteConfigClient.getInstance().fetch();
        deliverUntil(() -> RemoteConfigClient.instance.getConfig().getJson().has("chatConfig"));
        String sticker = server.baseUrl() + "/files/sticker/haha.png";
        server.store.chat.addSticker("哈哈大笑", sticker);
        ChatActivity chat = chatAfterAMessage();

        ((EditText) chat.findViewById(R.id.edit_text)).setText("哈哈");
        RecyclerView stickers = chat.findViewById(R.id.chat_search_sticker_recycler_view);
        deliverUntil(() -> stickers.getVisibility() == View.VISIBLE && stickers.getChildCount() == 1);
        stickers.getChildAt(0).findViewById(R.id.chat_search_sticker).performClick();
        deliverUntil(() -> other.received().stream().anyMatch(content -> sticker.equals(content.optString("url"))));
        assertEquals(View.GONE, stickers.getVisibility());
    }

    /** A message that arrives while its chat is open shows there at once and is not counted unread. */
    @Test
    public void aMessageArrivingWhileTheChatIsOpenShowsInIt() throws Exception {
        ChatActivity chat = chatAfterAMessage();

        other.sendText(me.uid, "晚上好");
        deliverUntil(() -> chatTexts(chat).contains("晚上好"));
        deliverUntil(() -> server.store.im.unread(me.uid, other.uid) == 0);
    }

    /** The other user recalls a message: the open chat drops it and shows the recall notice in its place. */
    @Test
    public void aMessageTheOtherUserRecallsLeavesTheOpenChat() throws Exception {
        ChatActivity chat = chatAfterAMessage();
        String id = JsonData.create(other.sendText(me.uid, "发错了")).optJson("data").optString("id");
        deliverUntil(() -> chatTexts(chat).contains("发错了"));

        other.recall(id);
        String notice = chat.getString(com.normevo.aiyu.R.string.im_message_recalled);
        deliverUntil(() -> !chatTexts(chat).contains("发错了") && chatTexts(chat).contains(notice));
        assertTrue(chatTexts(chat).contains("你好呀"));
    }

    /**
     * The chat's call icon opens the call-out menu with the server's options; a voice call (intimacy level 1 is
     * enough) opens the voice call screen and rings the other user.
     */
    @Test
    public void theCallIconStartsAVoiceCallWithThePeer() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        deliverUntil(() -> me.uid.equals(ProxyHolder.instance.getRtmClientHolder().getRtmClient().getLoggedInUid()));
        ChatActivity chat = chatAfterAMessage();

        View menu = callMenu(chat);
        menu.findViewById(R.id.voice_call).performClick();
        ChatCallActivity call = screens.follow(ChatCallActivity.class);
        deliverUntil(() -> other.heard.contains("rung:" + me.uid));

        // Shrunk to the float window, the call gives the chat back
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        call.findViewById(R.id.voice_fullscreen_exit).performClick();
        assertEquals(chat.getIntent().getComponent(), Screens.started(ChatActivity.class).getComponent());
    }

    /**
     * A video call needs intimacy level 2: with one message exchanged the server refuses and the app shows its
     * dialog instead of calling.
     */
    @Test
    public void aVideoCallWithTooLittleIntimacyShowsTheServersDialog() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        ChatActivity chat = chatAfterAMessage();

        View menu = callMenu(chat);
        menu.findViewById(R.id.video_call).performClick();
        deliverUntil(() -> Screens.shown(chat.getSupportFragmentManager(), "IntimacyNotEnoughDialog") != null);
        View dialog = Screens.shown(chat.getSupportFragmentManager(), "IntimacyNotEnoughDialog").requireView();
        assertTrue(texts(dialog).contains("亲密度达到2级才能使用，多聊聊吧"));
        assertFalse(other.heard.contains("rung:" + me.uid));
    }

    /**
     * The message tab lists conversations with unread messages first (the more unread, the higher), each with its
     * unread count; opening one clears its count, here and on the server, and it moves below the unread ones.
     */
    @Test
    public void theMessageTabListsUnreadConversationsFirstWithTheirCounts() throws Exception {
        Store.Account third = user("13800000003", "小林");
        OtherUser lin = new OtherUser(server, third.uid);
        try {
            other.sendText(me.uid, "第一条");
            other.sendText(me.uid, "第二条");
            lin.sendText(me.uid, "最新的");
            openMessageTab("最新的");
            deliverUntil(() -> row("第二条") != null);
            assertTrue(texts(messageList()).indexOf("阿杰") < texts(messageList()).indexOf("小林"));
            assertEquals("2", ((TextView) row("第二条").findViewById(R.id.unread_count)).getText().toString());
            assertEquals("1", ((TextView) row("最新的").findViewById(R.id.unread_count)).getText().toString());

            openChat("第二条");
            screens.back();
            deliverUntil(() -> row("第二条") != null
                    && row("第二条").findViewById(R.id.unread_count).getVisibility() != View.VISIBLE);
            assertTrue(texts(messageList()).indexOf("小林") < texts(messageList()).indexOf("阿杰"));
            assertEquals(0, server.store.im.unread(me.uid, other.uid));
            assertEquals(1, server.store.im.unread(me.uid, lin.uid));
        } finally {
            lin.logout();
        }
    }

    /** The button labelled [label] of the dialog of the conversation list's long-press action, once it shows. */
    private View dialogButton(String label) {
        deliverUntil(() -> Screens.shown(main.get().getSupportFragmentManager(), "LanLingNormalDialog") != null);
        View dialog = Screens.shown(main.get().getSupportFragmentManager(), "LanLingNormalDialog").getDialog()
                .getWindow().getDecorView();
        return Screens.tappable(dialog, label);
    }

    /**
     * The message tab's long press on a row: "全部已读" and "删除全部聊天" each ask first; 取消 leaves the list as it
     * was, 确定 does it.
     */
    @Test
    public void theConversationListsReadAllAndDeleteAllActOnlyOnConfirm() throws Exception {
        other.sendText(me.uid, "你好呀");
        openMessageTab("你好呀");
        View unread = row("你好呀").findViewById(R.id.unread_count);
        assertEquals(View.VISIBLE, unread.getVisibility());

        row("你好呀").performLongClick();
        Screens.pick("全部已读");
        dialogButton("取消").performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, row("你好呀").findViewById(R.id.unread_count).getVisibility());
        row("你好呀").performLongClick();
        Screens.pick("全部已读");
        dialogButton("确定").performClick();
        deliverUntil(() -> row("你好呀").findViewById(R.id.unread_count).getVisibility() != View.VISIBLE);

        row("你好呀").performLongClick();
        Screens.pick("删除全部聊天");
        dialogButton("取消").performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertNotNull(row("你好呀"));
        row("你好呀").performLongClick();
        Screens.pick("删除全部聊天");
        dialogButton("确定").performClick();
        deliverUntil(() -> row("你好呀") == null);
    }

    /** In the chat one's own messages sit on the right (the avatar at the row's end), the peer's on the left. */
    @Test
    public void ownMessagesSitOnTheRightAndThePeersOnTheLeft() throws Exception {
        ChatActivity chat = chatAfterAMessage();
        ((EditText) chat.findViewById(R.id.edit_text)).setText("在的");
        Screens.waitOutDebounce();
        chat.findViewById(R.id.send).performClick();
        RecyclerView list = chat.findViewById(R.id.message_recyclerview);
        deliverUntil(() -> messageRow(list, "在的") != null && messageRow(list, "你好呀") != null
                && list.getWidth() > 0);
        View mine = messageRow(list, "在的").findViewById(R.id.chat_message_avatar);
        View peers = messageRow(list, "你好呀").findViewById(R.id.chat_message_avatar);
        assertTrue(mine.getLeft() + " of " + list.getWidth(), mine.getLeft() > list.getWidth() / 2);
        assertTrue(peers.getLeft() + " of " + list.getWidth(), peers.getRight() < list.getWidth() / 2);
    }

    /** The chat's row that shows the text, else null. */
    private static View messageRow(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
