/*
 * Tests the coin shop on the mine tab. The shop lists three packages and a balance of 0, and a
 * package opens the charge page. A first Alipay attempt returns unpaid: the order stays unpaid in
 * the store and the shop's refreshed balance stays 0. With the pay result set to paid, a second
 * attempt makes a second order. The test then marks that order paid in the store and waits for the
 * balance to show 60.
 */
package com.obvovik.lanling.feature.coin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testing.MainLoop.deliverUntil;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.obvovik.base.event.AppEventBus;
import com.obvovik.base.event.SimpleEventHandler;
import com.obvovik.lanling.R;
import com.obvovik.lanling.event.coin.CoinBalanceEvent;
import com.obvovik.lanling.feature.coin.activity.CoinChargeActivity;
import com.obvovik.lanling.feature.coin.activity.CoinProductListAndBalanceActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.config.ApiUrls;
import testing.Screens;
import testing.SignedIn;

/** The mine tab's coin entry: the shop's packages and balance, and a recharge through the pay service's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CoinShopTest extends SignedIn {

    @After
    public void tearDown() {
        // Clears the preset pay result so it cannot leak into a later test.
        PayTask.setNextResultStatus(null);
    }

    private List<String> orders() {
        // Order ids in the store's key order; later lines treat index 0 and 1 as the first and
        // second orders.
        return new ArrayList<>(server.store.screens.coinOrders(me.uid).keySet());
    }

    /** Counts the balance answers as they reach the main thread. */
    public static class BalanceAnswers extends SimpleEventHandler {
        int count;

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(CoinBalanceEvent event) {
            count++;
        }
    }

    @Test
    public void aRechargeIsUnpaidUntilThePayServiceSaysPaidThenTheCoinsShow() throws Exception {
        main = SignedIn.openMain(3);
        Screens.waitOutDebounce();
        page(3).findViewById(R.id.charge_layout).performClick();
        CoinProductListAndBalanceActivity shop = screens.next(CoinProductListAndBalanceActivity.class);
        RecyclerView grid = shop.findViewById(R.id.recyclerview);
        TextView balance = shop.findViewById(R.id.balance);
        // Waits for all three packages and for the first row to be bound before clicking it.
        deliverUntil(() -> grid.getAdapter().getItemCount() == 3 && grid.findViewHolderForAdapterPosition(0) != null);
        assertEquals("0", balance.getText().toString());
        assertTrue(Screens.texts(grid).contains("60金币"));

        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        CoinChargeActivity charge = screens.next(CoinChargeActivity.class);
        assertEquals("60金币", ((TextView) charge.findViewById(R.id.coin_title)).getText().toString());
        assertEquals("¥6", ((TextView) charge.findViewById(R.id.coin_price)).getText().toString());

        // Alipay's stand-in answers "not paid": the order stays unpaid and the balance the shop asks for again is 0.
        BalanceAnswers answers = new BalanceAnswers();
        // Registered before the click so the balance answer cannot be missed, and unregistered
        // right after the wait.
        AppEventBus.getInstance().register(answers);
        charge.findViewById(R.id.ali_pay_layout).performClick();
        deliverUntil(() -> answers.count > 0);
        AppEventBus.getInstance().unregister(answers);
        // Exactly one order, still marked unpaid (`false`).
        assertEquals(Collections.singletonMap(orders().get(0), false), server.store.screens.coinOrders(me.uid));
        assertEquals("0", balance.getText().toString());

        // The test has the pay service answer "paid" and sends the pay notice for the order, which credits it.
        PayTask.setNextResultStatus("9000");
        // The next pay answer is the status set just above.
        charge.findViewById(R.id.ali_pay_layout).performClick();
        // The second order is created off the main thread, so the store is polled with short
        // sleeps for up to 30 seconds.
        long deadline = System.currentTimeMillis() + 30000;
        while (orders().size() < 2 && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        // Marks the second order paid on the server side; it must report success for the balance
        // to change.
        assertTrue(server.store.screens.payCoinOrder(orders().get(1)));
        // 60 coins is the first package's amount.
        deliverUntil(() -> "60".equals(balance.getText().toString()));
        assertEquals(60, server.store.screens.coinBalance(me.uid));
    }
}
