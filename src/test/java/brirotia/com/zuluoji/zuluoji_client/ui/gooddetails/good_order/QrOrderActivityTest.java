package brirotia.com.zuluoji.zuluoji_client.ui.gooddetails.good_order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import backend.TestBackend;
import brirotia.com.zuluoji.AppRunner;
import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.Ui;
import brirotia.com.zuluoji.app.App;
import brirotia.com.zuluoji.bean.ShareBean;
import brirotia.com.zuluoji.utils.ClickUtils;
import brirotia.com.zuluoji.wxapi.WXEntryActivity;
import brirotia.com.zuluoji.zuluoji_client.ui.login.LoginPhoneActivity;
import brirotia.com.zuluoji.zuluoji_client.ui.mine.orderlist.OrderDetailsTest;
import brirotia.com.zuluoji.zuluoji_client.ui.mine.orderlist.OrderListActivity;
import brirotia.com.zuluoji.zuluoji_client.ui.mine.orderlist.PayActivity;

import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import unnamed.UrlConfig;

@RunWith(AppRunner.class)
public class QrOrderActivityTest {

    /**
     * Callers pass a did for goods 102. Its name showing means the order details have loaded, so
     * views such as dd_ck are ready to click.
     */
    static QrOrderActivity open(String did) {
        QrOrderActivity activity = Ui.start(QrOrderActivity.class, new Intent().putExtra("orderid", did));
        Ui.waitForText(activity, "轻薄手机 P 128G");
        return activity;
    }

    /** Clicks past the app's double-click guard (ClickUtils keeps the last click across tests, whose clocks restart). */
    static void tap(View view) {
        // ClickUtils.lastClickTime is a static field that outlives a test. Setting it to one
        // second before the current clock makes the stored click look old, so performClick reaches
        // the listener.
        try {
            Field last = ClickUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, SystemClock.elapsedRealtime() - 1000);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        view.performClick();
        // Running pending work here lets callers check toasts and dialogs straight after the tap.
        Ui.idle();
    }

    static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** Waits until the latest dialog shows the text. */
    static Dialog waitForDialog(String text) {
        // The isShowing check keeps an older, dismissed dialog that is still the latest from
        // matching.
        Ui.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && Ui.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text));
        return ShadowDialog.getLatestDialog();
    }

    /** Taps 授权 with Alipay there to open the Zhima page, then comes back with its result. */
    static void authorizeThroughZhima(Activity activity, String zhimaPath) throws Exception {
        ResolveInfo alipay = new ResolveInfo();
        alipay.activityInfo = new ActivityInfo();
        alipay.activityInfo.packageName = "com.eg.android.AlipayGphone";
        alipay.activityInfo.name = "Alipay";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://")), alipay);
        tap(activity, R.id.dd_xxmsq);
        Ui.waitUntil(() -> {
            Intent next = shadowOf(activity).peekNextStartedActivity();
            return next != null && String.valueOf(next.getData()).startsWith("alipays://");
        });
        // The Zhima page travels as the link's "url" query parameter, and it must start with the
        // path the caller expects.
        String url = shadowOf(activity).getNextStartedActivity().getData().getQueryParameter("url");
        assertTrue(url, url.startsWith(UrlConfig.baseUrl + zhimaPath));
        // The return_url from that page, with paramsbiz_content set to the URL-encoded
        // {"passed":true}, is the intent Zhima would send back.
        Intent back = new Intent(Intent.ACTION_VIEW, Uri.parse(Uri.parse(url).getQueryParameter("return_url")
                + "?paramsbiz_content=" + URLEncoder.encode("{\"passed\":true}", "UTF-8")));
        // 返回地址由清单交给发起认证的页面
        assertTrue(activity.getPackageManager().queryIntentActivities(back, 0).stream()
                .anyMatch(handler -> handler.activityInfo.name.equals(activity.getClass().getName())));
        // getMethod sees only public methods, and Activity.onNewIntent is protected, so this works
        // only where the activity declares its override public.
        activity.getClass().getMethod("onNewIntent", Intent.class).invoke(activity, back);
    }

    @Test
    public void confirmAndAuthorizeEndsUnpaid() throws Exception {
        // A ready buyer has an address on file, so home delivery shows province, city, area and
        // street joined with no separators.
        Buyer buyer = Buyer.ready();
        QrOrderActivity activity = open(buyer.order("102", "12"));
        assertEquals("广东省广州市天河区示例路 3 号", ((TextView) activity.findViewById(R.id.dd_address)).getText().toString());
        Ui.click(activity, R.id.dd_ck);
        authorizeThroughZhima(activity, "Wap/Zhima/certify");
        // Without PaidAlipay the deposit authorisation cannot succeed, so the failure dialog ends
        // the flow.
        waitForDialog("授权失败");
    }

    /**
     * A user whom the backend knows as real-named signs in on the login screen; the Mine
     * tab stores the real name, which the confirm screen and the order detail send to the Zhima check.
     */
    @Test
    public void realNameFromTheMineTabReachesAlipay() throws Exception {
        // Signs in through the login screen. The test waits for the code button's countdown text
        // ending in "s", then types the SMS code TestBackend issued for this number.
        LoginPhoneActivity login = Ui.start(LoginPhoneActivity.class);
        Ui.type(login, R.id.login_ed_number, "13800138000");
        Ui.click(login, R.id.login_yzm);
        Ui.waitUntil(() -> ((TextView) login.findViewById(R.id.login_yzm)).getText().toString().endsWith("s"));
        Ui.type(login, R.id.login_ed_yzm, TestBackend.smsCode("13800138000"));
        Ui.click(login, R.id.login_phone_ck);
        Ui.click(login, R.id.login_phone);
        // A non-empty stored token proves the login finished before the Mine tab is shown.
        Ui.waitUntil(() -> !App.getInstance().sp.getString(UrlConfig.tokenKey).isEmpty());
        Buyer.showMine();
        // Each request copies this user object through toString, so fields put for one post do not
        // leak into the next.
        JSONObject user = new JSONObject().put("token", App.getInstance().sp.getString(UrlConfig.tokenKey));
        Ui.post(UrlConfig.linkmanAddUrl, new JSONObject(user.toString()).put("name", "王五").put("phone", "13600000000").put("relation", "朋友"));
        Ui.post(UrlConfig.companyAddUrl, new JSONObject(user.toString()).put("company_name", "示例公司"));
        JSONObject order = new JSONObject(user.toString()).put("gid", "102").put("zuqi", "12");

        // The same order body is posted again further on, giving a second order that is authorised
        // through the order-detail path.
        QrOrderActivity activity = open(Ui.post(UrlConfig.goodsInfoVersionUrl, order).getString("data"));
        Ui.click(activity, R.id.dd_ck);
        // The reminder dialog comes up on this first tap, so it is answered with cancel before the
        // Zhima authorisation goes ahead.
        tap(activity, R.id.dd_xxmsq);   // 种子用户另有一笔待付租金的订单：先提醒，选“否”
        waitForDialog("您有一笔订单支付租金已占用免押额度").findViewById(R.id.usual_cancel).performClick();
        authorizeThroughZhima(activity, "Wap/Zhima/certify");
        waitForDialog("授权失败");

        // The order-detail path must end in the same authorisation failure, seen here as a toast
        // rather than a dialog.
        OrderDetailsTest.authorize(Ui.post(UrlConfig.goodsInfoVersionUrl, order).getString("data"));
        Ui.waitUntil(() -> "授权失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    @Config(shadows = PaidAlipay.class, instrumentedPackages = "com.alipay.sdk.app")
    public void paidAuthorizationGoesToRent() throws Exception {
        // PaidAlipay answers payV2 with 9000, so this authorisation succeeds.
        Buyer buyer = Buyer.ready();
        String did = buyer.order("102", "12");
        QrOrderActivity activity = open(did);
        Ui.click(activity, R.id.dd_ck);
        authorizeThroughZhima(activity, "Wap/Zhima/certify");
        Dialog dialog = waitForDialog("押金授权成功");
        dialog.findViewById(R.id.accredit_bt_success).performClick();
        // The success button opens PayActivity for rent, carrying the same did under the "did"
        // extra.
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(did, pay.getStringExtra("did"));
    }

    @Test
    public void authorizeNeedsTermsAndContact() {
        // A fresh buyer has no emergency contact. The terms toast comes first, and only after
        // dd_ck is clicked does the contact toast appear, so terms are checked before the contact.
        QrOrderActivity activity = open(Buyer.fresh().order("102", "12"));
        tap(activity, R.id.dd_xxmsq);
        assertTrue(ShadowToast.showedToast("请阅读服务条款，并同意"));
        Ui.click(activity, R.id.dd_ck);
        tap(activity, R.id.dd_xxmsq);
        assertTrue(ShadowToast.showedToast("请添加紧急联系人"));
    }

    @Test
    public void storePickupWithoutASavedAddress() {
        QrOrderActivity activity = open(Buyer.fresh().order("102", "12"));
        ((TabLayout) activity.findViewById(R.id.qr_tab)).getTabAt(1).select();
        assertEquals("天河体验店", ((TextView) activity.findViewById(R.id.dd_name)).getText().toString());
    }

    @Test
    public void unpaidRentElsewhereIsRemindedFirst() {
        Buyer buyer = Buyer.ready();
        // An authorised order of goods 131 leaves rent due, which is what triggers the reminder on
        // the new order.
        buyer.authorizedOrder("131", "6");
        QrOrderActivity activity = open(buyer.order("102", "12"));
        Ui.click(activity, R.id.dd_ck);
        tap(activity, R.id.dd_xxmsq);
        // Confirming opens OrderListActivity with flag 8.
        waitForDialog("您有一笔订单支付租金已占用免押额度，是否前往支付？").findViewById(R.id.usual_confirm).performClick();
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(8, list.getIntExtra("flag", 0));
    }

    @Test
    public void bargainSharesThroughWechat() {
        String did = Buyer.ready().order("102", "12");
        QrOrderActivity activity = open(did);
        // Installing a package named com.tencent.mm lets the bargain dialog treat WeChat as
        // present.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(activity.getPackageManager()).installPackage(wechat);
        Ui.click(activity, R.id.dd_ck);
        Ui.click(activity, R.id.dd_kj);
        // The bargain dialog is built after a reply, so the test waits for its kj_wx button before
        // tapping it.
        Ui.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.kj_wx) != null);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.kj_wx));
        Ui.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("qr", share.getStringExtra("form_where"));
        // The share carries the origin "qr" and a ShareBean whose tid is this order's did.
        assertEquals(did, ((ShareBean) share.getSerializableExtra("share")).getTid());
        // 分享出去的链接别人会打开：只带订单号，不带自己的 token
        Ui.start(WXEntryActivity.class, share);
        // WXEntryActivity logs the link it shares under the tag "url"; the last entry must be the
        // bargain page with only the did.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("url");
        assertEquals("shareUrl: " + UrlConfig.baseUrl + "Wap/Bargain/bargain?did=" + did, logs.get(logs.size() - 1).msg);
    }
}
