/*
 * Runs the app's login flows under Robolectric, each test on a fresh AppRun that setUp creates and
 * tearDown closes, holding the test API server and the app. Tests reach the login page through the
 * launcher and tick the protocol box. requestCode walks the phone-number and code pages and waits
 * until the server has issued an SMS code; typeCode then enters a code. For WeChat, installWeChat
 * puts a signed WeChat package on the device, and answerFromWeChat opens WXEntryActivity with a
 * reply intent. Outcomes are read from started intents, toasts, UserData and the server's store.
 */
package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.MainLoop.deliverUntil;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chuanglan.shanyan_sdk.view.ShanYanOneKeyActivity;
import com.normevo.aiyu.R;
import com.normevo.aiyu.wxapi.WXEntryActivity;
import com.obvovik.lanling.feature.login.activity.LockActivity;
import com.obvovik.lanling.feature.login.activity.LoginActivity;
import com.obvovik.lanling.feature.login.activity.LoginCellphoneActivity;
import com.obvovik.lanling.feature.main.activity.MainActivity;
import com.obvovik.lanling.feature.register.activity.RegisterActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import apiserver.Store;
import app.data.UserData;
import app.login.ui.LoginCodeFragment;

/**
 * Login from the app's start against the replacement API server: the launch route's one-key attempt, the login page
 * it falls back to, the phone number and SMS code pages, WeChat, and the lock screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * The number every phone-based test uses; the server's store is queried by it for the issued
     * SMS code and for the account.
     */
    private static final String CELLPHONE = "13800138000";

    private AppRun run;

    @Before
    public void setUp() throws Exception {
        // A new AppRun per test, so no screen, event handler or server from one test carries into
        // the next.
        run = new AppRun();
    }

    @After
    public void tearDown() {
        // close destroys the opened screens in reverse order and stops the server; skipping it
        // would leave their handlers on the event bus.
        run.close();
    }

    @Test
    public void phoneLoginFromTheLaunchRouteTakesANewUserToRegistration() {
        LoginCodeFragment codePage = requestCode(CELLPHONE);
        TextView resend = codePage.requireView().findViewById(R.id.resend);
        // The resend button counts down and is disabled meanwhile; its text ending in the seconds
        // suffix shows the countdown has begun.
        deliverUntil(() -> resend.getText().toString().endsWith("秒后重新发送"));
        assertFalse(resend.isEnabled());
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());

        // Only the text is set and no button is clicked, so entering the issued code is itself
        // what submits the login.
        typeCode(codePage, run.server.store.smsCode(CELLPHONE));
        // The account has no profile yet, so the app goes to RegisterActivity with login type
        // cellphone, while the session is already stored: the uid matches and the access token
        // resolves to the same account on the server.
        Intent register = run.awaitStarted(RegisterActivity.class);
        assertEquals("cellphone", register.getStringExtra("key_login_type"));
        Store.Account account = run.server.store.accountByCellphone(CELLPHONE);
        assertEquals(account.uid, UserData.getInstance().uid);
        assertEquals(account, run.server.store.accountByToken(UserData.getInstance().tokenInfo.accessToken));
    }

    @Test
    public void aWrongCodeShowsTheServersMessageAndFreesResend() {
        LoginCodeFragment codePage = requestCode(CELLPHONE);
        String code = run.server.store.smsCode(CELLPHONE);
        // Choosing 1111 when the issued code is 0000, and 0000 otherwise, guarantees a mismatching
        // code.
        typeCode(codePage, code.equals("0000") ? "1111" : "0000");
        deliverUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(codePage.requireView().findViewById(R.id.resend).isEnabled());
        assertFalse(UserData.getInstance().isLoggedIn());
        // The failed attempt leaves the server's issued code unchanged, so the right code would
        // still work.
        assertEquals(code, run.server.store.smsCode(CELLPHONE));
    }

    @Test
    public void aLockedAccountIsShownTheServersLockMessage() {
        Store.Account locked = run.server.store.accountByCellphone(CELLPHONE);
        // The account is locked on the server with a reason and an unlock time before the login is
        // attempted.
        run.server.store.setLocked(locked.uid, true, "多次违规发言", "2027-01-01");
        LoginCodeFragment codePage = requestCode(CELLPHONE);
        typeCode(codePage, run.server.store.smsCode(CELLPHONE));
        LockActivity lock = run.openNext(LockActivity.class);
        TextView reason = lock.findViewById(R.id.reason);
        TextView unlock = lock.findViewById(R.id.unlock_time_desc);
        // The reason is filled in after the lock page loads, so the test waits for it.
        deliverUntil(() -> reason.getText().length() > 0);
        assertEquals("多次违规发言", reason.getText().toString());
        assertEquals(View.VISIBLE, unlock.getVisibility());
        assertTrue(unlock.getText().toString().contains("2027-01-01"));
        // A login into a locked account marks the user blocked and keeps no access token.
        assertTrue(UserData.getInstance().isBlocked());
        assertNull(UserData.getInstance().tokenInfo.accessToken);
    }

    @Test
    public void neitherLoginStartsBeforeTheProtocolIsTicked() {
        installWeChat();
        LoginActivity login = (LoginActivity) run.launch(LoginActivity.class);
        login.findViewById(R.id.cellphone_login_button).performClick();
        // Both buttons are clicked with the protocol box unticked; each must refuse with the
        // toast, and no activity may be started.
        login.findViewById(R.id.wechat_login_layout).performClick();
        assertEquals("请先勾选下方协议后再登录", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(run.app).getNextStartedActivity());
    }

    @Test
    public void weChatLoginFromTheLoginPage() {
        installWeChat();
        LoginActivity login = loginPage();
        login.findViewById(R.id.wechat_login_layout).performClick();
        // Clicking WeChat login starts an activity in WeChat's package; its extras rebuild the
        // auth request, whose scope has to be snsapi_userinfo.
        Intent toWeChat = shadowOf(run.app).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        SendAuth.Req req = new SendAuth.Req(toWeChat.getExtras());
        assertEquals("snsapi_userinfo", req.scope);

        // The server issues a code tied to an open id, a name and an avatar, and answering with it
        // plays WeChat's approval.
        String code = run.server.store.newWechatCode("wx-open-1", "微信用户", "http://avatar/wx.png");
        answerFromWeChat(req, BaseResp.ErrCode.ERR_OK, code);
        Intent register = run.awaitStarted(RegisterActivity.class);
        assertEquals("wechat", register.getStringExtra("key_login_type"));
        assertEquals("微信用户", register.getStringExtra("key_name"));
        assertEquals("http://avatar/wx.png", register.getStringExtra("key_avatar"));
        assertEquals(run.server.store.accountByOpenId("wx-open-1").uid, UserData.getInstance().uid);
        // useWechatCode returning null afterwards shows that the login has already spent the code.
        assertNull(run.server.store.useWechatCode(code));
    }

    @Test
    public void aRefusedWeChatAuthShowsItsToast() {
        installWeChat();
        LoginActivity login = loginPage();
        login.findViewById(R.id.wechat_login_layout).performClick();
        SendAuth.Req req = new SendAuth.Req(shadowOf(run.app).getNextStartedActivity().getExtras());
        // A denied answer carries no code.
        answerFromWeChat(req, BaseResp.ErrCode.ERR_AUTH_DENIED, null);
        deliverUntil(() -> "微信授权失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserData.getInstance().isLoggedIn());
    }

    @Test
    public void oneKeyLoginFromTheLaunchRoute() {
        // hasProfile true makes this an already registered user, so the login has to end at
        // MainActivity rather than at registration.
        run.server.store.accountByCellphone(CELLPHONE).hasProfile = true;
        // The one-key helper reads carrierToken as the carrier's token; it is issued by the server
        // for this number, so it resolves to the account.
        shared.onekey.sdk.tool.ShanYanHelper.carrierToken = run.server.store.newOneKeyToken(CELLPHONE);
        Activity authPage = run.launch(ShanYanOneKeyActivity.class);
        assertEquals(View.VISIBLE, authPage.findViewById(R.id.loginByPhoneNum).getVisibility());
        assertEquals(View.VISIBLE, authPage.findViewById(R.id.wechatLogin).getVisibility());

        authPage.findViewById(ShanYanOneKeyActivity.LOGIN_BUTTON_ID).performClick();
        Intent main = run.awaitStarted(MainActivity.class);
        // MainActivity is started with FLAG_ACTIVITY_CLEAR_TASK, checked with a bitwise AND, so
        // the launch and auth screens leave the task.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals(run.server.store.accountByCellphone(CELLPHONE).uid, UserData.getInstance().uid);
        assertTrue(UserData.getInstance().isLoggedIn());
    }

    /** The login page the launch route falls back to when the phone has no carrier network for one-key login. */
    private LoginActivity loginPage() {
        LoginActivity login = (LoginActivity) run.launch(LoginActivity.class);
        // Ticking the protocol box is required before either login button acts, as
        // neitherLoginStartsBeforeTheProtocolIsTicked shows.
        login.findViewById(R.id.cbProtocol).performClick();
        return login;
    }

    /** Login page → phone button → number page: types the number, Next → the code page asks for the SMS code. */
    private LoginCodeFragment requestCode(String cellphone) {
        LoginActivity login = loginPage();
        login.findViewById(R.id.cellphone_login_button).performClick();
        LoginCellphoneActivity pager = run.openNext(LoginCellphoneActivity.class);
        // The number page is the pager's first fragment; the code page is its second.
        View numberPage = pager.getFragments().get(0).requireView();
        EditText number = numberPage.findViewById(R.id.edit_text);
        View next = numberPage.findViewById(R.id.next);
        // Next stays disabled for the number with its first digit dropped, ten digits, and becomes
        // enabled for the full eleven digits.
        number.setText(cellphone.substring(1));
        assertFalse(next.isEnabled());
        number.setText(cellphone);
        assertTrue(next.isEnabled());
        next.performClick();
        LoginCodeFragment codePage = (LoginCodeFragment) pager.getFragments().get(1);
        // Returning only once the server holds an SMS code ensures the send request has completed
        // before callers type the code or read it.
        deliverUntil(() -> run.server.store.smsCode(cellphone) != null);
        return codePage;
    }

    private static void typeCode(LoginCodeFragment codePage, String code) {
        EditText codeView = codePage.requireView().findViewById(R.id.edit_text);
        codeView.setText(code);
    }

    /** Puts WeChat on the device, with WeChat's signing certificate, which the WeChat SDK checks. */
    private void installWeChat() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature(WECHAT_CERTIFICATE)};
        // Installing through the package manager's shadow makes the SDK see WeChat, signed with
        // the certificate, as present on the device.
        shadowOf(run.app.getPackageManager()).installPackage(weChat);
    }

    /** WeChat's answer to the auth request: it starts the app's WXEntryActivity with the response and its checksum. */
    private void answerFromWeChat(SendAuth.Req req, int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        // state and transaction are copied from the request so that the reply matches the request
        // it answers.
        resp.state = req.state;
        resp.transaction = req.transaction;
        android.os.Bundle bundle = new android.os.Bundle();
        resp.toBundle(bundle);
        String content = "weixin://sendresp?appid=";
        int sdkVersion = 638058496;
        // The same content, version and package values that go into their own extras are also
        // passed to the call that fills the checksum extra.
        Intent intent = new Intent(run.app, WXEntryActivity.class).putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, "com.tencent.mm"));
        WXEntryActivity entry = run.open(WXEntryActivity.class, intent);
        // isFinishing shows WXEntryActivity took the reply and closed itself right away.
        assertTrue(entry.isFinishing());
    }

    /** The certificate WeChat is signed with, as the WeChat SDK compares it. */
    private static final String WECHAT_CERTIFICATE = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499";
}
