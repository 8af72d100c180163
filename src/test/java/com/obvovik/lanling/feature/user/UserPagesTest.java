package com.obvovik.lanling.feature.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.MainLoop.deliverUntil;
import static testing.Screens.texts;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obvovik.base.view.ViewPagerCompat;
import com.obvovik.lanling.R;
import com.obvovik.lanling.feature.main.activity.MainActivity;
import com.obvovik.lanling.feature.profile.activity.UserNameEditActivity;
import com.obvovik.lanling.feature.profile.activity.UserProfessionChooseActivity;
import com.obvovik.lanling.feature.profile.activity.UserProfileActivity;
import com.obvovik.lanling.feature.profile.activity.UserSoliloquyEditActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import apiserver.ApiServer;
import apiserver.Store;
import app.base.GiftPagerAdapter;
import testing.Screens;
import testing.SignedIn;

/** Profiles and people, from the main page's mine tab: the own profile, other users' pages, follows and visitors. */
@RunWith(RobolectricTestRunner.class)
public class UserPagesTest {

    private final ApiServer server = new ApiServer();
    private final Screens screens = new Screens();
    private Store.Account me;
    private ActivityController<MainActivity> main;

    @Before
    public void signIn() throws Exception {
        me = SignedIn.signIn(server, "小雨");
    }

    @After
    public void signOut() throws Exception {
        screens.closeAll();
        SignedIn.signOut(server, main);
    }

    private View minePage() {
        main = screens.first(SignedIn.openMain(3));
        ViewPagerCompat pager = main.get().findViewById(R.id.main_view_pager);
        return ((GiftPagerAdapter) pager.getAdapter()).getItem(3).getView();
    }

    @Test
    public void theOwnProfileEditsNameSelfDescriptionAndProfessionAndTheUserPageShowsThem() {
        minePage().findViewById(R.id.avatar).performClick();
        UserActivity page = screens.follow(UserActivity.class);
        deliverUntil(() -> page.findViewById(R.id.toolbar_edit).getVisibility() == View.VISIBLE);
        page.findViewById(R.id.toolbar_edit).performClick();
        UserProfileActivity profile = screens.follow(UserProfileActivity.class);

        profile.findViewById(R.id.name_layout).performClick();
        UserNameEditActivity nameEdit = screens.follow(UserNameEditActivity.class);
        ((EditText) nameEdit.findViewById(R.id.edit_text)).setText("小雨点");
        shadowOf(nameEdit).clickMenuItem(R.id.save);
        deliverUntil(nameEdit::isFinishing);
        screens.back();
        deliverUntil(() -> texts(profile.findViewById(R.id.name)).contains("小雨点"));

        profile.findViewById(R.id.soliloquy_layout).performClick();
        UserSoliloquyEditActivity soliloquyEdit = screens.follow(UserSoliloquyEditActivity.class);
        ((EditText) soliloquyEdit.findViewById(R.id.edit_text)).setText("喜欢看海");
        shadowOf(soliloquyEdit).clickMenuItem(R.id.save);
        deliverUntil(soliloquyEdit::isFinishing);
        screens.back();

        profile.findViewById(R.id.profession_layout).performClick();
        UserProfessionChooseActivity choose = screens.follow(UserProfessionChooseActivity.class);
        View subList = choose.findViewById(R.id.sub_profession_recyclerview);
        deliverUntil(() -> texts(subList).contains("程序员"));
        clickText(subList, "程序员");
        assertTrue(choose.isFinishing());
        screens.back();
        deliverUntil(() -> "程序员".equals(((TextView) profile.findViewById(R.id.profession)).getText().toString()));
        assertEquals("程序员", server.store.people.detail(me.uid, "profession"));

        screens.back();
        deliverUntil(() -> ((TextView) page.findViewById(R.id.name)).getText().toString().equals("小雨点"));
        assertEquals("喜欢看海", ((TextView) page.findViewById(R.id.soliloquy)).getText().toString());
    }

    /** Clicks the text view under [view] that shows [text]. */
    private static void clickText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            view.performClick();
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                clickText(((android.view.ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
