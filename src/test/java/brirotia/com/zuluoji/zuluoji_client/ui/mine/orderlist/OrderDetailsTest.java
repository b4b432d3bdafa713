/*
 * Tests the order detail screen against orders that Buyer and TestOrders build in given statuses.
 * open() starts it with did and kj and waits for the order number, and action() reads the main
 * button, whose text and target depend on the status. authorize() makes an Alipay app resolvable,
 * taps the button and feeds the certification result back through newIntent; the two authorize
 * tests differ only in whether the PaidAlipay shadow reports payment. Other tests cover the coupon
 * schedule, the button before loading, confirming receipt, real name, and cancelling or sharing a
 * bargain order.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.mine.orderlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import brirotia.com.zuluoji.AppRunner;
import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.Ui;
import brirotia.com.zuluoji.zuluoji_client.ui.gooddetails.good_order.Buyer;
import brirotia.com.zuluoji.zuluoji_client.ui.gooddetails.good_order.PaidAlipay;
import brirotia.com.zuluoji.zuluoji_client.ui.gooddetails.good_order.SqActivity;
import brirotia.com.zuluoji.app.App;
import brirotia.com.zuluoji.wxapi.WXEntryActivity;
import brirotia.com.zuluoji.zuluoji_client.ui.mine.kjlist.KjActivity;

import backend.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.UrlConfig;

/** Order detail, deposit authorisation, pay rent / confirm receipt, bargain order. */
@RunWith(AppRunner.class)
public class OrderDetailsTest {

    private static OrderDetails open(String did, int kj) {
        OrderDetails details = Ui.start(OrderDetails.class, new Intent().putExtra("did", did).putExtra("kj", kj));
        // The order number shows once the order has loaded; later reads of texts or of the button
        // depend on it.
        Ui.waitForText(details, "订单编号：" + did);
        return details;
    }

    private static String action(OrderDetails details) {
        return ((TextView) details.findViewById(R.id.details_sq)).getText().toString();
    }

    @Test
    public void showsOrderWithButtonsByStatus() throws Exception {
        Buyer buyer = Buyer.ready();
        // At status 0 the screen must show the waiting-for-authorisation state, with the cancel
        // and deposit buttons.
        OrderDetails details = open(TestOrders.order(buyer, "101", 0), 0);
        String shown = Ui.texts(details.getWindow().getDecorView());
        assertTrue(shown, shown.contains("待授权") && shown.contains("取消订单") && shown.contains("授权押金"));

        String did = TestOrders.order(buyer, "101", 11);
        details = open(did, 0);
        // At status 11 the main button reads pay rent and starts PayActivity with the same did.
        assertEquals("支付租金", action(details));
        Ui.click(details, R.id.details_sq);
        Intent pay = shadowOf(details).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(did, pay.getStringExtra("did"));

        // Statuses 3 and 14 are checked only by their status text and the store pick-up text.
        assertTrue(Ui.texts(open(TestOrders.order(buyer, "101", 3), 0).getWindow().getDecorView()).contains("租赁中"));
        assertTrue(Ui.texts(open(TestOrders.order(buyer, "101", 14), 0).getWindow().getDecorView()).contains("门店自提"));
    }

    /** With a coupon the first period is charged as the pay screen charges it: rent + insurance − the whole coupon. */
    @Test
    public void couponSchedule() throws Exception {
        Buyer buyer = Buyer.ready();
        String did = buyer.order("101", "6");
        // Six periods of goods 101 are authorised with a coupon worth 60 from TestBackend.coupon.
        buyer.post(UrlConfig.authorizeUrl, "did", did, "mode", "0", "tid", TestBackend.coupon(buyer.token, 60));
        String shown = Ui.texts(open(did, 0).getWindow().getDecorView());
        // Insurance is charged only in the first period, so the other five periods show rent
        // alone.
        assertTrue(shown, shown.contains("￥838.00*1期") && shown.contains("￥699.00*5期"));   // 699 + 199 − 60, then 699
    }

    /** The action button does nothing while the order is not loaded (here it never loads). */
    @Test
    public void actionBeforeTheOrderLoads() {
        Buyer.fresh();
        // Order id 0 does not exist for a fresh buyer, so the load fails with the not-exist toast
        // and the order never loads.
        OrderDetails details = Ui.start(OrderDetails.class, new Intent().putExtra("did", "0"));
        Ui.click(details, R.id.details_sq);
        Ui.waitUntil(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
        // Neither click may start an activity while no order is loaded; assertNull checks that
        // nothing was queued.
        Ui.click(details, R.id.details_sq);
        assertNull(shadowOf(details).getNextStartedActivity());
    }

    @Test
    public void confirmReceipt() throws Exception {
        Buyer buyer = Buyer.ready();
        String did = TestOrders.order(buyer, "122", 2);
        OrderDetails details = open(did, 0);
        assertEquals("确认收货", action(details));
        Ui.click(details, R.id.details_sq);
        // Accepting the receipt dialog finishes the screen, and the backend then holds the order
        // at status 3.
        TestOrders.clickInDialog("确定");
        Ui.waitUntil(details::isFinishing);
        assertEquals("3", TestOrders.details(buyer, did).getString("status"));
    }

    /** Authorises the deposit of a new order: Zhima certification in Alipay, then Alipay's pre-authorisation. */
    public static OrderDetails authorize(String did) {
        ResolveInfo alipay = new ResolveInfo();
        alipay.activityInfo = new ActivityInfo();
        alipay.activityInfo.packageName = "com.eg.android.AlipayGphone";
        alipay.activityInfo.name = "Alipay";
        shadowOf(App.getInstance().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://")), alipay);
        // An ActivityController is used instead of Ui.start so that newIntent can later deliver
        // the return link to this same activity.
        ActivityController<OrderDetails> controller = Robolectric.buildActivity(OrderDetails.class,
                new Intent(App.getInstance(), OrderDetails.class).putExtra("did", did)).setup();
        OrderDetails details = controller.get();
        Ui.waitForText(details, "订单编号：" + did);
        Ui.click(details, R.id.details_sq);
        Ui.waitUntil(() -> shadowOf(details).peekNextStartedActivity() != null);
        assertTrue(shadowOf(details).getNextStartedActivity().getDataString().startsWith("alipays://platformapi/startapp"));
        // The return link hands the certification result back to the screen through newIntent, as
        // the Alipay app would; the callers then check what the pre-authorisation step does.
        controller.newIntent(new Intent().setData(Uri.parse("zuluoji://zhima?paramsbiz_content=%7B%22passed%22%3Atrue%7D")));
        return details;
    }

    @Test
    public void authorizeEndsUnpaidInAlipay() throws Exception {
        Buyer buyer = Buyer.ready();
        String did = TestOrders.order(buyer, "101", 0);
        authorize(did);
        // Without the PaidAlipay shadow the pre-authorisation ends unpaid, so the toast reports
        // failure and the order stays at status 0.
        Ui.waitUntil(() -> "授权失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", TestOrders.details(buyer, did).getString("status"));
    }

    @Test
    @Config(shadows = PaidAlipay.class, instrumentedPackages = "com.alipay.sdk.app")
    public void authorizePaidInAlipay() throws Exception {
        // PaidAlipay shadows the Alipay SDK classes that instrumentedPackages lets Robolectric
        // instrument, so the call reports payment, SqActivity starts and the order moves to status
        // 11.
        Buyer buyer = Buyer.ready();
        String did = TestOrders.order(buyer, "101", 0);
        OrderDetails details = authorize(did);
        Ui.waitUntil(details::isFinishing);
        assertEquals(SqActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        assertEquals("11", TestOrders.details(buyer, did).getString("status"));
    }

    @Test
    public void authorizeNeedsRealName() throws Exception {
        // Buyer.fresh gives a user without real name, unlike Buyer.ready, so the authorise button
        // stops at the real-name toast.
        Buyer buyer = Buyer.fresh();
        OrderDetails details = open(TestOrders.order(buyer, "101", 0), 0);
        Ui.click(details, R.id.details_sq);
        Ui.waitUntil(() -> "请先完成实名认证".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void cancelBargainOrder() throws Exception {
        Buyer buyer = Buyer.ready();
        String did = TestOrders.order(buyer, "101", 0);
        buyer.post(UrlConfig.startBargainUrl, "did", did);
        // kj=1 opens the detail as a bargain order, which shows the bargain state and its cancel
        // and share controls.
        OrderDetails details = open(did, 1);
        Ui.waitForText(details, "砍价中");
        Ui.click(details, R.id.details_qx);
        // Confirming the dialog cancels the order; the screen then starts KjActivity and the
        // order's status becomes 4.
        ShadowDialog.getLatestDialog().findViewById(R.id.qd).performClick();
        Ui.waitUntil(() -> "取消订单成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(KjActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        assertEquals("4", TestOrders.details(buyer, did).getString("status"));
    }

    @Test
    public void shareBargainToWeChat() throws Exception {
        Buyer buyer = Buyer.ready();
        String did = TestOrders.order(buyer, "101", 0);
        buyer.post(UrlConfig.startBargainUrl, "did", did);
        OrderDetails details = open(did, 1);
        Ui.click(details, R.id.order_fqkj);
        // Sharing from the detail starts WXEntryActivity with form_where "xq", while the list uses
        // "kj_lsit".
        ShadowDialog.getLatestDialog().findViewById(R.id.kj_wx).performClick();
        Intent share = shadowOf(details).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("xq", share.getStringExtra("form_where"));
    }
}
