/*
 * Tests the income side of the mine tab. The store is seeded with points and two products, and the
 * user walks from the income entry to the exchange list and a product's page. The product page
 * needs an accepted withdrawal agreement and a bound account before its button enables. An
 * exchange deducts points and records the account type, while an exchange beyond the points shows
 * the fail dialog and changes nothing. The last test checks that the details menu loads the
 * server's income page with the user's id.
 */
package com.obvovik.lanling.feature.coin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.MainLoop.deliverUntil;
import static testing.Screens.shown;

import android.content.DialogInterface;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvovik.lanling.R;
import com.obvovik.lanling.feature.coin.activity.CoinExchangeDetailActivity;
import com.obvovik.lanling.feature.coin.activity.CoinExchangeListActivity;
import com.obvovik.lanling.feature.coin.activity.CoinExchangeSuccessActivity;
import com.obvovik.lanling.feature.coin.activity.CoinIncomeActivity;
import com.obvovik.lanling.feature.coin.activity.WithdrawBindInfoActivity;
import com.obvovik.lanling.feature.coin.view.LanLingWithdrawFailDialog;
import com.obvovik.lanling.feature.view.weight.dialog.LanLingNormalDialog;
import com.obvovik.lanling.feature.web.activity.Web2Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import app.config.ApiUrls;
import testing.Screens;
import testing.SignedIn;

/** The mine tab's income entry: points, what they buy, and exchanging them paid out to a bound account. */
@RunWith(RobolectricTestRunner.class)
public class CoinIncomeTest extends SignedIn {

    @Before
    public void setUp() throws Exception {
        // Products cost 500 and 1000 points; with 800 points the first can be exchanged (leaving
        // 300) and the second cannot.
        server.store.mine.addProduct("2", "", "50元现金", "热门", 500);
        server.store.mine.addProduct("3", "", "100元现金", "", 1000);
    }

    /** Opens the exchange list from the mine tab's income entry and the income page's button. */
    private CoinExchangeListActivity openExchangeList() {
        // Tab 3 is the mine tab; waiting out the debounce keeps the entry click from being dropped
        // right after the page opens.
        main = SignedIn.openMain(3);
        Screens.waitOutDebounce();
        page(3).findViewById(R.id.income_layout).performClick();
        CoinIncomeActivity income = screens.next(CoinIncomeActivity.class);
        // Waits for 800 points, so every caller must seed 800 income first.
        deliverUntil(() -> "800".equals(((TextView) income.findViewById(R.id.income_point)).getText().toString()));
        income.findViewById(R.id.button).performClick();
        return screens.next(CoinExchangeListActivity.class);
    }

    /** Opens the product at [position] of the list. */
    private CoinExchangeDetailActivity openProduct(CoinExchangeListActivity list, int position) {
        RecyclerView products = list.findViewById(R.id.recyclerview);
        // The row's view holder exists only after the list is bound.
        deliverUntil(() -> products.findViewHolderForAdapterPosition(position) != null);
        products.findViewHolderForAdapterPosition(position).itemView.performClick();
        return screens.next(CoinExchangeDetailActivity.class);
    }

    @Test
    public void pointsAreExchangedAfterTheAgreementToABoundAlipayAccount() {
        server.store.mine.addIncome(me.uid, 800);
        CoinExchangeListActivity list = openExchangeList();
        deliverUntil(() -> Screens.texts(list.findViewById(R.id.recyclerview)).contains("50元现金"));
        CoinExchangeDetailActivity detail = openProduct(list, 0);
        assertEquals("50元现金", ((TextView) detail.findViewById(R.id.product_title)).getText().toString());

        // The withdrawal agreement comes first; agreeing is sent and ticks the box.
        FragmentManager fm = detail.getSupportFragmentManager();
        // The agreement dialog shows on arrival; its positive button agrees.
        deliverUntil(() -> shown(fm, LanLingNormalDialog.TAG) != null);
        ((AlertDialog) shown(fm, LanLingNormalDialog.TAG).getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Agreeing is confirmed by the withdrawal-protocol request reaching the server.
        deliverUntil(() -> server.received.contains(ApiUrls.withdrawProtocolUrl));
        assertTrue(((CheckBox) detail.findViewById(R.id.withdraw_protocol)).isChecked());
        assertFalse(detail.isFinishing());
        // Still disabled, because no pay account is bound yet.
        assertFalse(detail.findViewById(R.id.button).isEnabled());

        // No Alipay account yet: choosing Alipay opens the binding page.
        detail.findViewById(R.id.layout_checked_button_ali).performClick();
        // With no Alipay account, choosing Alipay opens the binding page instead of selecting it.
        WithdrawBindInfoActivity bind = screens.next(WithdrawBindInfoActivity.class);
        ((EditText) bind.findViewById(R.id.withdraw_account_edit)).setText("xiaoyu@example.com");
        ((EditText) bind.findViewById(R.id.real_name)).setText("王小雨");
        bind.findViewById(R.id.confirm).performClick();
        // Confirming finishes the binding page once the binding succeeds.
        deliverUntil(bind::isFinishing);
        screens.back(bind);
        // Counted before resuming, so the account request the resume sends can be seen as a new
        // one.
        int accountCalls = Collections.frequency(server.received, ApiUrls.COIN_PAY_ACCOUNT);
        screens.resume(detail);
        // The button enables only once the refreshed account arrives.
        deliverUntil(() -> Collections.frequency(server.received, ApiUrls.COIN_PAY_ACCOUNT) > accountCalls
                && detail.findViewById(R.id.button).isEnabled());
        assertEquals("xiaoyu@example.com", ((TextView) detail.findViewById(R.id.info_ali)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.info_ali).getVisibility());

        // A second debounce wait, since the last click on this page was recent.
        Screens.waitOutDebounce();
        detail.findViewById(R.id.button).performClick();
        screens.next(CoinExchangeSuccessActivity.class);
        // 800 − 500 = 300 points left.
        assertEquals(300, server.store.mine.income(me.uid).get("exchangeablePoint"));
        assertEquals("ali_pay", server.coins.exchanges(me.uid).get(0).get("accountTypeName"));
    }

    @Test
    public void tooFewPointsShowTheFailDialogAndKeepThePoints() {
        server.store.mine.addIncome(me.uid, 800);
        // Agreement and account are set in the store up front, so the page skips both and the
        // button enables by itself.
        server.coins.acceptProtocol(me.uid);
        server.store.screens.bindPayAccount(me.uid, "ali_pay", "xiaoyu@example.com", "王小雨");
        // Row 1 is the 1000-point product, more than the 800 held.
        CoinExchangeDetailActivity detail = openProduct(openExchangeList(), 1);
        deliverUntil(() -> detail.findViewById(R.id.button).isEnabled());
        Screens.waitOutDebounce();
        detail.findViewById(R.id.button).performClick();
        deliverUntil(() -> shown(detail.getSupportFragmentManager(), LanLingWithdrawFailDialog.TAG) != null);
        assertNotNull(shown(detail.getSupportFragmentManager(), LanLingWithdrawFailDialog.TAG));
        // Points stay at 800, and no exchange is recorded.
        assertEquals(800, server.store.mine.income(me.uid).get("exchangeablePoint"));
        assertTrue(server.coins.exchanges(me.uid).isEmpty());
    }

    /** The income page's details (明细) open the server's income page as a web page, with the user's id. */
    @Test
    public void theIncomeDetailsOpenTheServersPageWithTheUsersId() {
        main = SignedIn.openMain(3);
        Screens.waitOutDebounce();
        page(3).findViewById(R.id.income_layout).performClick();
        CoinIncomeActivity income = screens.next(CoinIncomeActivity.class);
        // The `record` menu item opens the web page.
        shadowOf(income).clickMenuItem(R.id.record);
        Web2Activity web = screens.next(Web2Activity.class);
        Uri loaded = Uri.parse(shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertEquals(server.baseUrl().substring("http://".length()), loaded.getAuthority());
        assertEquals("/pointList.html", loaded.getPath());
        assertEquals(me.uid, loaded.getQueryParameter("uid"));
    }
}
