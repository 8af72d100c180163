/*
 * Runs a paid voice call against the in-process server and follows what happens when the caller's
 * coins cannot pay the next minute. setUp grants audio, camera and storage permissions, builds the
 * callee as an OtherUser, waits for the RTM client to log in as the signed-in user, and opens main
 * on tab 0. tearDown logs the callee out. The test buys 30 coins, fetches the call parameters
 * asynchronously and starts the call. Once the callee accepts, it follows the charge bar to the
 * recharge dialog, checks the dialog's order stays unpaid, then follows the dialog's "more" link
 * to the coin shop.
 */
package com.obvovik.lanling.feature.coin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.MainLoop.deliverUntil;

import android.Manifest;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.obvovik.lanling.R;
import com.obvovik.lanling.feature.coin.activity.CoinProductListAndBalanceActivity;
import com.obvovik.lanling.feature.voicecall.activity.ChatCallActivity;
import com.obvovik.lanling.feature.voicecall.data.CallData;
import com.obvovik.lanling.router.Router;
import com.obvovik.lib_av.datamodel.CallParams;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import apiserver.CallLog;
import app.av.room.state.ProxyHolder;
import coin.withdraw.event.CoinRechargeDialogFragment;
import testing.OtherUser;
import testing.Screens;
import testing.SignedIn;

/** A paid voice call whose caller's coins run short: the call screen's charge bar opens the recharge dialog. */
@RunWith(RobolectricTestRunner.class)
public class RechargeDialogTest extends SignedIn {

    /**
     * The callee, driven from the test side. It is created in setUp and logged out in tearDown.
     */
    private OtherUser other;

    @Before
    public void setUp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        other = new OtherUser(server, server.store.accountByCellphone("13800000002").uid);
        // Pumps the main loop until the RTM client held by ProxyHolder reports the signed-in uid,
        // so the call opened later goes over a logged-in client.
        deliverUntil(() -> me.uid.equals(ProxyHolder.instance.getRtmClientHolder().getRtmClient().getLoggedInUid()));
        main = screens.first(SignedIn.openMain(0));
    }

    @After
    public void tearDown() {
        other.logout();
    }

    @Test
    public void coinsShortInACallOpenTheRechargeDialogWhosePaymentStaysUnpaid() {
        // 30 coins: the first minute (20) is paid at connect, the 10 left do not pay the next one.
        server.store.screens.addCoinProduct("p30", "30 coins", "3", 30);
        // The order is prepared and paid at once, so the balance is 30 before the call. The first
        // order in coinOrders is this one.
        server.store.screens.payCoinOrder((String) server.store.screens.prepareCoinOrder(me.uid, "p30", "alipay")
                .get("orderId"));
        // A one-element array lets the callback hand the parsed params out of the lambda.
        // deliverUntil then pumps the loop until the callback has run.
        CallParams[] params = new CallParams[1];
        CallData.INSTANCE.getCallParams(other.uid, data -> params[0] = CallParams.fromJson(data));
        deliverUntil(() -> params[0] != null);
        Router.Companion.getInstance().openChatCall(main.get(), params[0], "chat", true);
        ChatCallActivity call = screens.next(ChatCallActivity.class);
        other.accept();
        // The first minute is charged at connect, so the balance is checked only after the server
        // marks the callee connected.
        deliverUntil(() -> server.store.calls.isConnected(other.uid));
        // 30 - 20 = 10 coins left, which is the balance asserted again after the unpaid recharge.
        assertEquals(30 - CallLog.VOICE_MINUTE_COINS, server.store.screens.coinBalance(me.uid));
        deliverUntil(() -> call.findViewById(R.id.charge_layout).getVisibility() == View.VISIBLE);

        call.findViewById(R.id.charge_button).performClick();
        // Checked right after the click, before any looping, so the bar is already hidden when the
        // tap returns.
        assertEquals(View.GONE, call.findViewById(R.id.charge_layout).getVisibility());
        DialogFragment[] shown = new DialogFragment[1];
        // The dialog is added asynchronously. The assignment inside the condition keeps the
        // fragment once it is found.
        deliverUntil(() -> (shown[0] = Screens.shown(call.getSupportFragmentManager(),
                CoinRechargeDialogFragment.class.getSimpleName())) != null);
        View dialog = shown[0].requireView();
        TextView second = dialog.findViewById(R.id.product_second);
        // Waits for the product list to load: the second package must be visible and carry text.
        deliverUntil(() -> second.getVisibility() == View.VISIBLE && second.getText().length() > 0);

        // The second package, paid with Alipay (chosen at start): the pay service's stand-in answers "not paid".
        second.performClick();
        assertTrue(second.isSelected());
        assertTrue(dialog.findViewById(R.id.ali_pay).isSelected());
        dialog.findViewById(R.id.pay_button).performClick();
        // Two orders: the 30-coin one paid in the setup above, and the one the pay button just
        // created.
        deliverUntil(() -> server.store.screens.coinOrders(me.uid).size() == 2);
        // The second key is taken as the dialog's order, so this relies on coinOrders iterating in
        // creation order.
        String order = (String) server.store.screens.coinOrders(me.uid).keySet().toArray()[1];
        // FALSE marks the order as made but not paid, so the balance stays at 10.
        assertEquals(Boolean.FALSE, server.store.screens.coinOrders(me.uid).get(order));
        assertEquals(10, server.store.screens.coinBalance(me.uid));

        // "More" opens the coin shop, told it came from the voice call.
        dialog.findViewById(R.id.more).performClick();
        CoinProductListAndBalanceActivity shop = screens.next(CoinProductListAndBalanceActivity.class);
        assertEquals("voice_call", shop.getIntent().getStringExtra("from"));
    }
}
