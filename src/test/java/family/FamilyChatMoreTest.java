package family;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static testing.MainLoop.deliverUntil;
import static testing.Screens.shown;
import static testing.Screens.texts;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normevo.aiyu.R;
import com.obvovik.base.view.ViewPagerCompat;
import com.obvovik.lanling.feature.family.activity.DalbeVikReceiverChooseActivity;
import com.obvovik.lanling.feature.family.activity.FamilyActivity;
import com.obvovik.lanling.feature.main.activity.MainActivity;
import com.obvovik.lanling.feature.recomfamily.RecommendFamilyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import apiserver.ApiServer;
import apiserver.FamilyStore;
import apiserver.Store;
import app.base.GiftPagerAdapter;
import app.config.ApiUrls;
import in.srain.cube.request.JsonData;
import testing.Screens;
import testing.SignedIn;

/** More of the family chat's jobs from the main page: its red packets, gifts, voice room strip, top-1 spot, history. */
@RunWith(RobolectricTestRunner.class)
public class FamilyChatMoreTest {

    private final ApiServer server = new ApiServer();
    private final Screens screens = new Screens();
    private Store.Account me;
    private Store.Account jie;
    private FamilyStore.Family family;
    private ActivityController<MainActivity> main;

    @Before
    public void signIn() throws Exception {
        me = SignedIn.signIn(server, "小雨");
        jie = server.store.accountByCellphone("13800000002");
        jie.name = "阿杰";
        jie.hasProfile = true;
        family = server.families.create("星光家族", jie.uid, jie.name);
        server.families.join(family, me.uid, me.name, "member");
    }

    @After
    public void signOut() throws Exception {
        screens.closeAll();
        SignedIn.signOut(server, main);
    }

    /** Message tab → family button → family list → the user's family → its chat. */
    private FamilyActivity myFamilyChat() {
        main = screens.first(SignedIn.openMain(2));
        ViewPagerCompat pager = main.get().findViewById(R.id.main_view_pager);
        View page = ((GiftPagerAdapter) pager.getAdapter()).getItem(2).getView();
        deliverUntil(() -> page.findViewById(R.id.iv_family) != null);
        page.findViewById(R.id.iv_family).performClick();
        View mine = screens.follow(RecommendFamilyActivity.class).findViewById(R.id.my_family_layout);
        deliverUntil(mine::isShown);
        mine.performClick();
        FamilyActivity chat = screens.follow(FamilyActivity.class);
        deliverUntil(() -> "星光家族".contentEquals(((TextView) chat.findViewById(R.id.toolbar_title)).getText()));
        return chat;
    }

    private static DialogFragment waitShown(FragmentManager fm, String tag) {
        DialogFragment[] dialog = new DialogFragment[1];
        deliverUntil(() -> (dialog[0] = shown(fm, tag)) != null && dialog[0].getView() != null);
        return dialog[0];
    }

    /** Another user's client calls the server; the reply's data. */
    private JsonData call(Store.Account account, String path, String... params) throws Exception {
        Map<String, String> query = new LinkedHashMap<>();
        for (int i = 0; i < params.length; i += 2) {
            query.put(params[i], params[i + 1]);
        }
        String token = (String) server.store.newToken(account.uid).get("accessToken");
        return JsonData.create(Screens.call(server, token, path, query)).optJson("data");
    }

    @Test
    public void aRedPacketSentInTheChatTakesTheCoinsAndAnotherMemberOpensIt() throws Exception {
        server.store.screens.addCoins(me.uid, 100);
        FamilyActivity chat = myFamilyChat();
        FragmentManager fm = chat.getSupportFragmentManager();
        chat.findViewById(R.id.red_packet).performClick();
        View send = waitShown(fm, "RedPacketSendDialogFragment").getView();
        // the server's prompt gives the title its hint
        deliverUntil(() -> ((EditText) send.findViewById(R.id.title_edit_text)).getHint() != null);
        ((EditText) send.findViewById(R.id.coin_amount_edit_text)).setText("30");
        ((EditText) send.findViewById(R.id.amount_edit_text)).setText("1");
        send.findViewById(R.id.send_button).performClick();
        deliverUntil(() -> shown(fm, "RedPacketSendDialogFragment") == null);
        assertEquals(70, server.store.screens.coinBalance(me.uid));
        // the packet's card reaches the family's other member, who opens it and gets all of it
        deliverUntil(() -> server.store.im.conversations(jie.uid, server.store).toString().contains("恭喜发财"));
        JsonData taken = call(jie, ApiUrls.openRedPacketUrl, "redPacketId", "1", "from", "family");
        assertEquals(0, taken.optInt("flag"));
        assertEquals(30, server.store.screens.coinBalance(jie.uid));
        // the chat shows the card
        deliverUntil(() -> texts(chat.findViewById(R.id.message_recyclerview)).contains("恭喜发财，大吉大利"));
    }
    @Test
    public void theTopOneSpotOpensTheFamilyBoardWithTheWeeksBestWoman() {
        for (FamilyStore.Member member : family.members) {
            member.sex = member.uid.equals(me.uid) ? "female" : "male";
        }
        server.families.addPrestige(family, me.uid, 50, System.currentTimeMillis());
        FamilyActivity chat = myFamilyChat();
        View top1 = chat.findViewById(R.id.family_top1_layout);
        deliverUntil(top1::isShown);
        Screens.waitOutDebounce();
        top1.performClick();
        DialogFragment board = waitShown(chat.getSupportFragmentManager(), "FamilyBoardBottomDialog");
        deliverUntil(() -> texts(board.getView()).contains("小雨") && texts(board.getView()).contains("50"));
    }
    @Test
    public void aFamilyGiftFromTheGiftButtonGoesToTheChosenMember() throws Exception {
        server.store.screens.addCoins(me.uid, 100);
        server.gifts.addGift("rose", "玫瑰", 10, "");
        jie.sex = "male";
        FamilyActivity chat = myFamilyChat();
        Screens.waitOutDebounce();
        // the gift list answers once the sheet has laid out its pages, as it does over a real network
        synchronized (server.gifts) {
            chat.findViewById(R.id.gift).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        DialogFragment[] shownSheet = new DialogFragment[1];
        deliverUntil(() -> (shownSheet[0] = shown(chat.getSupportFragmentManager(), "FamilyChatGiftBottomSheetDialog")) != null
                && shownSheet[0].getView() != null && texts(shownSheet[0].getView()).contains("玫瑰"));
        View sheet = shownSheet[0].getView();
        Screens.waitOutDebounce();
        sheet.findViewById(R.id.gift_receiver_layout).performClick();
        DalbeVikReceiverChooseActivity chooser = screens.follow(DalbeVikReceiverChooseActivity.class);
        RecyclerView men = chooser.getFragments().get(1).getView().findViewById(R.id.recyclerview);
        deliverUntil(() -> texts(men).contains("阿杰"));
        Screens.waitOutDebounce();
        men.getChildAt(0).performClick();
        Screens.waitOutDebounce();
        chooser.findViewById(R.id.confirm_button).performClick();
        screens.back();
        deliverUntil(() -> texts(sheet).contains("已选择1人"));
        tap(sheet, "玫瑰");
        Screens.waitOutDebounce();
        sheet.findViewById(R.id.send_button).performClick();
        deliverUntil(() -> server.store.screens.coinBalance(me.uid) == 90);
        deliverUntil(() -> server.store.im.conversations(jie.uid, server.store).toString().contains("送给阿杰"));
    }

    /** Taps the nearest clickable parent of the shown text. */
    private static void tap(View root, String text) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        View found = withText(root, text);
        while (found != null && !found.hasOnClickListeners()) {
            found = found.getParent() instanceof View ? (View) found.getParent() : null;
        }
        found.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
