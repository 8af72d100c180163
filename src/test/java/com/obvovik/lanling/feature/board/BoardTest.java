package com.obvovik.lanling.feature.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static testing.MainLoop.deliverUntil;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.obvovik.base.model.User;
import com.obvovik.lanling.R;
import com.obvovik.lanling.feature.user.UserActivity;
import com.obvovik.lanling.feature.room.activity.RoomActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

import apiserver.Store;
import app.board.goddess.DailyBoardFragment;
import app.board.goddess.GoddessBoardWrapperFragment;
import app.board.goddess.TotalBoardFragment;
import app.route.UrlRouter;
import com.obvovik.lanling.data.AppStateData;
import testing.Screens;
import testing.SignedIn;

/** The ranking boards, opened by an app link the main page's start-up popups carry; ranks are the coins given. */
@RunWith(RobolectricTestRunner.class)
public class BoardTest extends SignedIn {

    @Before
    public void setUp() throws Exception {
        server.store.putRoute("app/board", BoardActivity.class.getName());
        server.store.addAppPopup("app_start", "aiyu://app/board");
        // The config with the route, asked for again as the app does once a user is signed in (a request still
        // under way from the app's start is waited out first).
        deliverUntil(() -> {
            AppStateData.get().refresh();
            return UrlRouter.instance.routes.find("app/board") != null;
        });
    }

    /** The child page of the goddess board of that class. */
    private static Fragment goddessPage(BoardActivity board, Class<? extends Fragment> page) {
        for (Fragment wrapper : board.getSupportFragmentManager().getFragments()) {
            if (wrapper instanceof GoddessBoardWrapperFragment) {
                for (Fragment child : wrapper.getChildFragmentManager().getFragments()) {
                    if (page.isInstance(child)) {
                        return child;
                    }
                }
            }
        }
        throw new AssertionError("no " + page.getSimpleName());
    }

    @Test
    public void theBoardsRankTheCoinsGivenAndARowOpensItsUser() {
        Store.Account jie = user("13800000002", "阿杰", "MAN");
        Store.Account lin = user("13800000003", "阿林", "MAN");
        Store.Account mei = user("13800000004", "小美", "WOMAN");
        Store.Account fang = user("13800000005", "小芳", "WOMAN");
        Store.Account hong = user("13800000006", "小红", "WOMAN");
        Store.Account li = user("13800000007", "小丽", "WOMAN");
        LocalDate today = LocalDate.now();
        server.coins.addGift(jie.uid, mei.uid, 500, today);
        server.coins.addGift(lin.uid, fang.uid, 300, today);
        server.coins.addGift(jie.uid, hong.uid, 200, today);
        server.coins.addGift(lin.uid, li.uid, 100, today);
        server.coins.addGift(jie.uid, li.uid, 900, today.minusDays(30));

        main = SignedIn.openMain(0);
        BoardActivity board = screens.next(BoardActivity.class);
        View page = board.getWindow().getDecorView();
        // The love board (this week): the couples, the first three on top.
        deliverUntil(() -> Screens.texts(page).contains("阿杰\n小美"));
        deliverUntil(() -> Screens.texts(page).contains("100亲密度"));

        // The goddess board of today: the women by coins received; the fourth is the first row of the list.
        Fragment daily = goddessPage(board, DailyBoardFragment.class);
        deliverUntil(() -> "小美".equals(((TextView) daily.requireView().findViewById(R.id.gold_name)).getText().toString()));
        assertEquals("小芳", ((TextView) daily.requireView().findViewById(R.id.silver_name)).getText().toString());
        assertEquals("小红", ((TextView) daily.requireView().findViewById(R.id.bronze_name)).getText().toString());
        RecyclerView rows = daily.requireView().findViewById(R.id.board_recyclerview);
        deliverUntil(() -> rows.findViewHolderForAdapterPosition(0) != null);
        View fourth = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("小丽", ((TextView) fourth.findViewById(R.id.name)).getText().toString());
        assertEquals("100", ((TextView) fourth.findViewById(R.id.index_num)).getText().toString());
        // Over all time the gift of a month ago counts too.
        Fragment total = goddessPage(board, TotalBoardFragment.class);
        deliverUntil(() -> "小丽".equals(((TextView) total.requireView().findViewById(R.id.gold_name)).getText().toString()));
        assertFalse(Screens.texts(daily.requireView()).contains("魅力值1000"));

        // The rule button opens the board's rules.
        board.findViewById(R.id.board_rule).performClick();
        Screens.started(BoardRuleActivity.class);

        // The row's avatar: the user keeps no voice room open, so the user's page opens.
        Screens.waitOutDebounce();
        fourth.findViewById(R.id.avatar).performClick();
        Intent opened = Screens.started(UserActivity.class);
        assertEquals(li.uid, ((User) opened.getSerializableExtra("key_user")).uid);
    }

    @Test
    public void aTopUserInAVoiceRoomIsFollowedIntoItFromTheBoard() {
        Store.Account jie = user("13800000002", "阿杰", "MAN");
        Store.Account mei = user("13800000004", "小美", "WOMAN");
        server.coins.addGift(jie.uid, mei.uid, 500, LocalDate.now());
        apiserver.RoomStore.Room room = server.rooms.create();
        room.name = "小美的房间";
        room.ownerUid = mei.uid;
        room.ownerName = mei.name;
        room.online.add(mei.uid);

        main = SignedIn.openMain(0);
        BoardActivity board = screens.next(BoardActivity.class);
        Fragment daily = goddessPage(board, DailyBoardFragment.class);
        View enter = daily.requireView().findViewById(R.id.gold_voice_room_anim);
        deliverUntil(() -> enter.getVisibility() == View.VISIBLE);
        Screens.waitOutDebounce();
        enter.performClick();
        assertEquals(room.roomId, Screens.started(RoomActivity.class).getStringExtra("key_room_id"));
    }
}
