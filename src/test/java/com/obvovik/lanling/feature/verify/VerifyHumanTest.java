/*
 * Robolectric tests that drive the app's screens against the in-process API server that SignedIn
 * provides. The setup has a second account load this user's home page, so this user has one
 * visitor, and opens the main screen on its mine tab. The first test walks from the visitors page
 * to the real-person check twice, first with no queued face-check result and then with a passing
 * one. It reads the server's store for the verdict and asks the recommend list whether the
 * greeting went through. The second test walks the family-creation path to the real-name form.
 */
package com.obvovik.lanling.feature.verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.MainLoop.deliverUntil;

import android.Manifest;
import android.content.DialogInterface;
import android.view.View;

import androidx.viewpager.widget.ViewPager;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.security.realidentity.RPResult;
import com.alibaba.security.realidentity.RPVerify;
import com.obvovik.lanling.R;
import com.obvovik.lanling.feature.verify.activity.VerifyHumanActivity;
import com.obvovik.lanling.feature.verify.activity.VerifyFullActivity;
import com.obvovik.lanling.feature.family.activity.FamilyProfileEditActivity;
import com.obvovik.lanling.feature.recomfamily.RecommendFamilyActivity;
import com.obvovik.lanling.feature.visitor.VisitorHistoryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import apiserver.Store;
import app.config.ApiUrls;
import testing.Screens;
import testing.SignedIn;

/** The real-person check, reached as a woman who greets a visitor is sent to it: failed, then passed. */
@RunWith(RobolectricTestRunner.class)
public class VerifyHumanTest extends SignedIn {

    private Store.Account other;
    private VisitorHistoryActivity visitors;

    @Before
    public void setUp() throws Exception {
        // Granted on the application shadow before the main screen opens, so every activity
        // started in the test sees the camera permission as held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        other = user("13800000002", "阿杰");
        // The other user's client opens this user's page: a visitor.
        Screens.call(server, (String) server.store.newToken(other.uid).get("accessToken"), ApiUrls.USER_HOME_PAGE,
                Map.of("uid", me.uid));
        // Tab index 3 is the mine tab that greetVisitorAndGoVerify reads through page(3).
        main = screens.first(SignedIn.openMain(3));
    }

    @After
    public void tearDown() {
        // Clears any face-check result queued with setNextResult, so the next test starts with
        // nothing queued.
        RPVerify.setNextResult(null);
    }

    /** Greets the visitor from the mine tab's visitors page; the server asks for the check first. */
    private VerifyHumanActivity greetVisitorAndGoVerify() {
        View mine = page(3);
        Screens.waitOutDebounce();
        mine.findViewById(R.id.visitor_layout).performClick();
        visitors = screens.follow(VisitorHistoryActivity.class);
        RecyclerView list = visitors.findViewById(R.id.visitor_recyclerview);
        // The list fills from the server after the page opens, so this waits until it has rows and
        // one of them shows the visitor's name.
        deliverUntil(() -> list.getChildCount() > 0 && Screens.texts(list).contains("阿杰"));
        // Resetting first means the wait below can only be met by a dialog that this tap opens,
        // not by one left from the test's first round.
        ShadowDialog.reset();
        // Row 0 is the only visitor here, the account made in setUp.
        list.getChildAt(0).findViewById(R.id.llKeepChatting).performClick();
        deliverUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return screens.follow(VerifyHumanActivity.class);
    }

    @Test
    public void aFailedFaceCheckKeepsTheGreetingBackAndAPassedOneLetsItThrough() {
        VerifyHumanActivity verify = greetVisitorAndGoVerify();
        Button button = verify.findViewById(R.id.button);
        // Waiting for an enabled button with the unverified label means the screen has loaded the
        // server's current verdict.
        deliverUntil(() -> button.isEnabled()
                && verify.getString(com.normevo.aiyu.R.string.verify_human_unverified).equals(button.getText().toString()));
        assertFalse(greeted());

        // The device's face check is not available: its message shows and the server still has no verdict.
        button.performClick();
        deliverUntil(() -> RPResult.AUDIT_NOT.message.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("unverified", server.store.screens.verifyResult(me.uid));
        // The screen shows the server's verdict again: unverified, and the button can start another check.
        deliverUntil(button::isEnabled);
        assertEquals(verify.getString(com.normevo.aiyu.R.string.verify_human_unverified), button.getText().toString());
        // Two backs leave the verify screen and the visitors page, so the helper can start again
        // from the mine tab.
        screens.back();
        screens.back();

        // A check that passes: the service's verdict on the token makes the server count her verified.
        VerifyHumanActivity again = greetVisitorAndGoVerify();
        Button start = again.findViewById(R.id.button);
        deliverUntil(start::isEnabled);
        // Queued before the tap so that this check reports a pass.
        RPVerify.setNextResult(RPResult.AUDIT_PASS);
        start.performClick();
        deliverUntil(() -> "success".equals(server.store.screens.verifyResult(me.uid)));
        // The screen shows the verdict; its button leaves it.
        deliverUntil(() -> start.isEnabled()
                && again.getString(com.normevo.aiyu.R.string.verify_human_sucess).equals(start.getText().toString()));
        // Once the label reads success, a second tap on the same button closes the screen instead
        // of starting a check.
        Screens.waitOutDebounce();
        start.performClick();
        assertTrue(again.isFinishing());
        screens.back();

        // The greeting goes through now.
        Screens.waitOutDebounce();
        ((RecyclerView) visitors.findViewById(R.id.visitor_recyclerview)).getChildAt(0)
                .findViewById(R.id.llKeepChatting).performClick();
        deliverUntil(this::greeted);
    }

    /** Whether the other user shows as greeted in this user's recommend list, as the server answers it. */
    private boolean greeted() {
        // A fresh token for this user is made on each call, and the answer counts as greeted when
        // the raw JSON contains "selected":true.
        try {
            return Screens.call(server, (String) server.store.newToken(me.uid).get("accessToken"),
                    ApiUrls.FATE_RECOMMEND_LIST, Map.of()).contains("\"selected\":true");
        } catch (Exception e) {
            // Checked exceptions are wrapped so that the method can be passed as this::greeted to
            // deliverUntil.
            throw new AssertionError(e);
        }
    }

    @Test
    public void creatingAFamilyAsksForTheRealNameAndIdNumberNeitherLeftEmpty() {
        ((ViewPager) main.get().findViewById(R.id.main_view_pager)).setCurrentItem(2);
        View messages = page(2);
        deliverUntil(() -> messages.findViewById(R.id.iv_family) != null);
        messages.findViewById(R.id.iv_family).performClick();
        RecommendFamilyActivity families = screens.follow(RecommendFamilyActivity.class);
        families.findViewById(R.id.family_create_button).performClick();
        // The dialog's positive button leads to the full verification form.
        deliverUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        VerifyFullActivity full = screens.follow(VerifyFullActivity.class);

        ((EditText) full.findViewById(R.id.real_name)).setText("张小雨");
        full.findViewById(R.id.confirm).performClick();
        // Only the name is filled in, so confirm shows the empty-field toast and the form stays
        // open.
        assertEquals(full.getString(com.normevo.aiyu.R.string.verify_full_empty), ShadowToast.getTextOfLatestToast());
        ((EditText) full.findViewById(R.id.id_card_edit_text)).setText("110101199001011234");
        full.findViewById(R.id.confirm).performClick();
        deliverUntil(full::isFinishing);
        // The form finishes only after the ID number is also filled in, and the server then holds
        // the real name as entered.
        assertEquals("张小雨", server.store.screens.fullVerification(me.uid).get("realName"));

        screens.back();
        families.findViewById(R.id.family_create_button).performClick();
        // Now that full verification is on record, the create button starts the family profile
        // editor directly.
        Screens.started(FamilyProfileEditActivity.class);
    }
}
