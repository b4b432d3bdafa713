/*
 * Drives the login screens against the test backend: Alipay login ends in a cancel, phone login
 * uses an SMS code, bad input is refused, a phone is bound to an Alipay user with and without an
 * existing account, and the agreement web pages open. The @Before hook signs out before each test,
 * and the token stored in the app's preferences is the outcome each test checks. The helpers wait
 * on toasts, started activities and button text, because requests finish after the tap returns.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import backend.TestBackend;
import brirotia.com.zuluoji.AppRunner;
import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.Ui;
import brirotia.com.zuluoji.app.App;
import brirotia.com.zuluoji.zuluoji_client.ui.home.MainActivity;


import java.time.Duration;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.UrlConfig;

/** Alipay login, phone login, binding a phone after Alipay, the agreement pages. */
@RunWith(AppRunner.class)
public class LoginTest {

    @Before
    public void signedOut() {
        // With the stored token cleared, token() returns the empty string unless the flow under
        // test stores a new one.
        App.getInstance().sp.remove(UrlConfig.tokenKey);
    }

    private static String token() {
        String token = App.getInstance().sp.getString(UrlConfig.tokenKey);
        return token == null ? "" : token;
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static void waitForToast(String text) {
        // Only the latest toast is compared, so an earlier toast with the same text ends the wait
        // at once.
        Ui.waitUntil(() -> text.equals(toast()));
    }

    private static void waitForStart(Activity from, Class<?> type) {
        Ui.waitUntil(() -> {
            // peekNextStartedActivity leaves the intent queued, so callers can still take it
            // afterwards with getNextStartedActivity.
            Intent next = shadowOf(from).peekNextStartedActivity();
            return next != null && next.getComponent() != null && next.getComponent().getClassName().equals(type.getName());
        });
    }

    /** Gets the SMS code for the phone through the screen's own button and types it. */
    private static void getCode(Activity screen, int phoneId, int buttonId, int codeId, String phone) {
        Ui.type(screen, phoneId, phone);
        Ui.click(screen, buttonId);
        // The wait ends once the button text ends in "s", as a seconds countdown does; only then
        // is the phone's code read from TestBackend.smsCode and typed.
        Ui.waitUntil(() -> ((TextView) screen.findViewById(buttonId)).getText().toString().endsWith("s"));
        Ui.type(screen, codeId, TestBackend.smsCode(phone));
    }

    @Test
    public void alipayLoginEndsWhenTheUserCancels() {
        LoginActivity login = Ui.start(LoginActivity.class);
        Ui.click(login, R.id.login_zfb);
        // The Alipay call is expected to end with the user-cancelled toast; after it, the progress
        // dialog must be closed and no token stored.
        waitForToast("用户中途取消");
        assertFalse(login.dialog.isShowing());
        assertEquals("", token());
    }

    @Test
    public void phoneLoginStoresTheTokenAndOpensHome() {
        // The "ts" extra given to the login screen is checked on the MainActivity intent at the
        // end, so it must be carried through the phone screen.
        LoginActivity login = Ui.start(LoginActivity.class, new Intent().putExtra("ts", true));
        Ui.click(login, R.id.login_phone);
        LoginPhoneActivity phone = Ui.next(login, LoginPhoneActivity.class);
        getCode(phone, R.id.login_ed_number, R.id.login_yzm, R.id.login_ed_yzm, "13700000011");
        // login_phone_ck is the agreement check box; without it the login button only shows the
        // agreement toast, as the next test checks.
        Ui.click(phone, R.id.login_phone_ck);
        Ui.click(phone, R.id.login_phone);
        waitForStart(phone, MainActivity.class);
        assertTrue(shadowOf(phone).getNextStartedActivity().getBooleanExtra("ts", false));
        assertFalse(token().isEmpty());
        assertTrue(App.getInstance().sp.getBoolean("isdl", false));
    }

    @Test
    public void phoneLoginRefusesBadInput() {
        LoginPhoneActivity phone = Ui.start(LoginPhoneActivity.class);
        // Seven digits are too short for a phone number, so the code request is refused at once
        // and the toast can be read without waiting.
        Ui.type(phone, R.id.login_ed_number, "1370000");
        Ui.click(phone, R.id.login_yzm);
        assertEquals("手机号码错误", toast());
        Ui.click(phone, R.id.login_phone);
        assertEquals("请阅读并同意平台协议", toast());
        Ui.click(phone, R.id.login_phone_ck);
        Ui.click(phone, R.id.login_phone);
        waitForToast("验证码为空或是错误的验证码");     // 登录线程上的提示
        getCode(phone, R.id.login_ed_number, R.id.login_yzm, R.id.login_ed_yzm, "13700000012");
        Ui.type(phone, R.id.login_ed_yzm, "0");
        Ui.click(phone, R.id.login_phone);
        waitForToast("验证码错误");
        assertEquals("", token());
    }

    /** An Alipay user the backend has seen but not bound, as alipayCheckToken leaves it. */
    private static String alipayUser(String id) throws Exception {
        // The string has the shape of an Alipay auth result with the given id as user_id; the
        // reply's user_id is what BdActivity takes as its extra.
        String result = "{resultStatus=9000, result=success=true&result_code=200&auth_code=A&user_id=" + id + ", memo=}";
        JSONObject reply = Ui.post(UrlConfig.alipayCheckTokenUrl, new JSONObject().put("result", result));
        return reply.getJSONObject("data").getString("user_id");
    }

    @Test
    public void bindingANewPhoneLogsIn() throws Exception {
        BdActivity bind = Ui.start(BdActivity.class, new Intent().putExtra("user_id", alipayUser("2088000000000101")));
        getCode(bind, R.id.bd_ed_number, R.id.bd_yzm, R.id.bd_ed_yzm, "13700000013");
        Ui.click(bind, R.id.bd_phone);
        waitForStart(bind, MainActivity.class);
        assertFalse(token().isEmpty());
    }

    @Test
    public void bindingAPhoneWithAnAccountMergesAfterConfirming() throws Exception {
        // Signing in first creates an account for the phone; its token is kept to compare user ids
        // after the merge and then removed, so binding starts signed out.
        String account = Ui.signIn("13700000014");
        App.getInstance().sp.remove(UrlConfig.tokenKey);
        BdActivity bind = Ui.start(BdActivity.class, new Intent().putExtra("user_id", alipayUser("2088000000000102")));
        getCode(bind, R.id.bd_ed_number, R.id.bd_yzm, R.id.bd_ed_yzm, "13700000014");
        Ui.click(bind, R.id.bd_phone);
        Ui.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog merge = ShadowDialog.getLatestDialog();
        // Cancelling the merge dialog must close it without logging in; the retry below waits on
        // this same Dialog object to show again.
        merge.findViewById(R.id.usual_cancel).performClick();
        assertFalse(merge.isShowing());
        // 再试一次要新的验证码（60 秒后才能再取）
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        getCode(bind, R.id.bd_ed_number, R.id.bd_yzm, R.id.bd_ed_yzm, "13700000014");
        Ui.click(bind, R.id.bd_phone);
        Ui.waitUntil(merge::isShowing);
        merge.findViewById(R.id.usual_confirm).performClick();
        assertFalse(merge.isShowing());
        waitForStart(bind, MainActivity.class);
        // After the merge, the stored token must belong to the same user id as the account signed
        // in at the start.
        assertEquals(userId(account), userId(token()));
    }

    private static String userId(String token) throws Exception {
        return Ui.post(UrlConfig.userInfoUrl, new JSONObject().put("token", token)).getJSONObject("data").getString("id");
    }

    @Test
    public void agreementLinksOpenTheirPages() {
        LoginPhoneActivity phone = Ui.start(LoginPhoneActivity.class);
        Ui.click(phone, R.id.fuwu);
        AgreeActivity page = Ui.next(phone, AgreeActivity.class);
        // The WebView shadow records the last URL loaded, so this checks which page the service
        // link chose.
        assertEquals(UrlConfig.registerAgreementUrl, shadowOf((WebView) page.findViewById(R.id.agree_web)).getLastLoadedUrl());
        // 帮助中心页上的电话链接原样交给拨号
        for (Class<? extends Activity> type : Arrays.asList(AgreeActivity.class, AgreeActivity1.class)) {
            Activity help = Ui.start(type, new Intent().putExtra("flag", 3));
            WebView web = help.findViewById(R.id.agree_web);
            // The WebViewClient is called directly with a tel: link; true means the page does not
            // load it, and the started intent must carry the same URI.
            assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:02012345678"));
            assertEquals("tel:02012345678", shadowOf(help).getNextStartedActivity().getDataString());
        }
    }
}
