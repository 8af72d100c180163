package app.login;

import static testing.MainLoop.deliverUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.obvovik.base.event.AppEventBus;
import com.obvovik.base.event.SimpleEventHandler;
import com.obvovik.base.net.request.JsonEventRequest;
import com.obvovik.lanling.event.login.LoginEvent;
import com.obvovik.lanling.event.login.LoginRegSmsEvent;
import com.obvovik.lanling.event.login.WeChatAuthEvent;
import com.obvovik.lanling.event.login.WechatLoginEvent;
import com.obvovik.lanling.feature.login.activity.LockActivity;
import com.normevo.aiyu.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import apiserver.Store;
import app.config.ApiUrls;
import app.core.common.request.RequestBuilder;
import app.data.UserData;
import app.login.handler.CellphoneLoginHandler;
import app.login.handler.WechatLoginHandler;
import app.net.ApiHosts;
import app.util.AbTestManager;
import base.stat.EventTracker;
import lib.framework.core.util.AppContextHolder;

/**
 * Login against the replacement API server: phone number + SMS code, WeChat, and the lock message. The screens
 * that route after a login (LoginCodeFragment, LoginActivity, the one-key receiver) wait for Router; these tests
 * drive the requests, handlers and events those screens use.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private static final String CELLPHONE = "13800138000";

    private ApiServer server;
    private final Events events = new Events();

    public static class Events extends SimpleEventHandler {
        LoginRegSmsEvent sms;
        LoginEvent login;
        WechatLoginEvent wechatLogin;
        WeChatAuthEvent wechatAuth;

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(LoginRegSmsEvent event) {
            sms = event;
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(LoginEvent event) {
            login = event;
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(WechatLoginEvent event) {
            wechatLogin = event;
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(WeChatAuthEvent event) {
            wechatAuth = event;
        }
    }

    @Before
    public void setUp() throws Exception {
        AppContextHolder.getInstance().context = RuntimeEnvironment.getApplication();
        com.tencent.mmkv.MMKV.initialize(RuntimeEnvironment.getApplication());
        AbTestManager.getInstance().tracker = new EventTracker();
        server = new ApiServer().start(0);
        ApiHosts.apiHost = server.baseUrl();
        AppEventBus.getInstance().register(events);
    }

    @After
    public void tearDown() {
        AppEventBus.getInstance().unregister(events);
        server.stop();
    }

    @Test
    public void phoneLoginWithTheSmsCodeStoresUserAndToken() {
        Object tag = new Object();
        requestSmsCode(tag);
        String code = server.store.smsCode(CELLPHONE);
        assertEquals(4, code.length());

        loginWithCode(tag, code);
        assertFalse(events.login.isFailed());
        assertFalse(events.login.isNotFromThisRequestTag(tag));
        assertEquals("normal", events.login.status);
        assertFalse(events.login.hasSetProfile);
        UserData userData = UserData.getInstance();
        assertTrue(userData.isLoggedIn());
        Store.Account account = server.store.accountByCellphone(CELLPHONE);
        assertEquals(account.uid, userData.uid);
        assertEquals(account, server.store.accountByToken(userData.tokenInfo.accessToken));
    }

    @Test
    public void aWrongCodeIsRefusedWithTheServersMessage() {
        Object tag = new Object();
        requestSmsCode(tag);
        String code = server.store.smsCode(CELLPHONE);
        String wrong = code.equals("0000") ? "1111" : "0000";

        loginWithCode(tag, wrong);
        assertTrue(events.login.isFailed());
        assertEquals("验证码错误", events.login.message);
        assertEquals(code, server.store.smsCode(CELLPHONE));
    }

    @Test
    public void aLockedAccountLogsInAsDisabledWithoutAToken() {
        Object tag = new Object();
        Store.Account account = server.store.accountByCellphone(CELLPHONE);
        server.store.setLocked(account.uid, true, "多次违规发言", "2027-01-01");
        requestSmsCode(tag);
        loginWithCode(tag, server.store.smsCode(CELLPHONE));
        assertFalse(events.login.isFailed());
        assertEquals("disable", events.login.status);
        assertEquals(CELLPHONE, events.login.phone);
        assertTrue(UserData.getInstance().isBlocked());
    }

    @Test
    public void lockScreenShowsTheServersLockMessage() {
        Store.Account account = server.store.accountByCellphone(CELLPHONE);
        server.store.setLocked(account.uid, true, "多次违规发言", "2027-01-01");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LockActivity.class)
                .putExtra("key_login_cellphone", CELLPHONE)
                .putExtra("key_login_open_id", "");
        ActivityController<LockActivity> screen = Robolectric.buildActivity(LockActivity.class, intent).setup();
        TextView reason = screen.get().findViewById(com.obvovik.lanling.R.id.reason);
        TextView unlock = screen.get().findViewById(com.obvovik.lanling.R.id.unlock_time_desc);
        deliverUntil(() -> reason.getText().length() > 0);
        assertEquals("多次违规发言", reason.getText().toString());
        assertEquals(View.VISIBLE, unlock.getVisibility());
        assertTrue(unlock.getText().toString().contains("2027-01-01"));
        screen.destroy();
    }

    @Test
    public void weChatAuthResultIsPostedAndItsCodeLogsIn() {
        ActivityController<WXEntryActivity> entry = Robolectric.buildActivity(WXEntryActivity.class).setup();
        String code = server.store.newWechatCode("wx-open-1", "微信用户", "http://avatar/wx.png");
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        entry.get().onResp(resp);
        deliverUntil(() -> events.wechatAuth != null);
        assertTrue(events.wechatAuth.isSuccess());
        assertEquals(code, events.wechatAuth.getCode());
        assertTrue(entry.get().isFinishing());

        Object tag = new Object();
        RequestBuilder<WechatLoginEvent> builder = RequestBuilder.create(WechatLoginEvent.class);
        builder.requestData.setRequestUrl(ApiUrls.WECHAT_LOGIN_URL);
        builder.request.setPostEventWhenFail(true);
        builder.requestData.addQueryData("wechatAuthCode", events.wechatAuth.getCode());
        builder.request.setRequestHandler(new WechatLoginHandler(tag));
        builder.request.enqueue();
        deliverUntil(() -> events.wechatLogin != null);
        assertFalse(events.wechatLogin.isFailed());
        assertEquals("wx-open-1", events.wechatLogin.openId);
        assertEquals("微信用户", events.wechatLogin.name);
        assertFalse(events.wechatLogin.hasSetProfile);
        assertTrue(UserData.getInstance().isLoggedIn());
        assertNull(server.store.useWechatCode(code));
    }

    @Test
    public void oneKeyLoginTakesTheCarrierTokenThroughTheSdkToTheServer() {
        shared.onekey.sdk.tool.ShanYanHelper helper = shared.onekey.sdk.tool.ShanYanHelper.getInstance();
        shared.onekey.sdk.tool.ShanYanHelper.carrierToken = server.store.newOneKeyToken(CELLPHONE);
        int[] prefetch = new int[1];
        helper.authListener = (code, desc) -> prefetch[0] = code;
        helper.execute(2, null, 0L, 0L);
        deliverUntil(() -> prefetch[0] != 0);
        assertEquals(1022, prefetch[0]);

        String[] tokenResult = new String[1];
        d.m.a.e.h manager = d.m.a.e.h.b();
        manager.e_3 = (code, result) -> tokenResult[0] = code + " " + result;
        manager.a(3, null, 0L, 0L);
        deliverUntil(() -> tokenResult[0] != null);
        assertTrue(tokenResult[0].startsWith("1000 "));
        String token = in.srain.cube.request.JsonData.create(tokenResult[0].substring(5)).optString("token");

        Object tag = new Object();
        events.login = null;
        RequestBuilder<LoginEvent> builder = RequestBuilder.create(LoginEvent.class);
        builder.requestData.setRequestUrl(ApiUrls.ONE_KEY_LOGIN_URL);
        builder.request.setPostEventWhenFail(true);
        builder.requestData.addQueryData("token", token);
        builder.request.setRequestHandler(new app.login.handler.OneClickLoginHandler(tag));
        builder.request.enqueue();
        deliverUntil(() -> events.login != null);
        assertFalse(events.login.isFailed());
        assertEquals(CELLPHONE, events.login.phone);
        assertTrue(UserData.getInstance().isLoggedIn());

        // Without a carrier network the pre-fetch fails, and the app falls back to its own login page.
        prefetch[0] = 0;
        helper.execute(2, null, 0L, 0L);
        deliverUntil(() -> prefetch[0] != 0);
        assertEquals(1023, prefetch[0]);
    }

    private void requestSmsCode(Object tag) {
        events.sms = null;
        JsonEventRequest<LoginRegSmsEvent> request = new JsonEventRequest<>(tag, LoginRegSmsEvent.class);
        request.getRequestData().setRequestUrl(ApiUrls.SEND_CODE_URL);
        request.setPostEventWhenFail(true);
        request.getRequestData().addQueryData("cellphone", CELLPHONE);
        request.enqueue();
        deliverUntil(() -> events.sms != null);
        assertEquals("0", events.sms.getCode());
        assertNotNull(server.store.smsCode(CELLPHONE));
    }

    /** As VerifyCodeListener sends it once the 4 digits are typed. */
    private void loginWithCode(Object tag, String code) {
        events.login = null;
        RequestBuilder<LoginEvent> builder = RequestBuilder.create(LoginEvent.class);
        builder.requestData.setRequestUrl(ApiUrls.LOGIN_URL);
        builder.requestData.addQueryData("cellphone", CELLPHONE);
        builder.requestData.addQueryData("code", code);
        builder.requestData.addQueryData("deviceId", com.ishumei.smantifraud.SmAntiFraud.getDeviceId());
        builder.request.setRequestHandler(new CellphoneLoginHandler(tag));
        builder.request.enqueue();
        deliverUntil(() -> events.login != null);
    }

}
