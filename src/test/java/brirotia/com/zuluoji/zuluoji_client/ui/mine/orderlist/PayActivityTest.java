/*
 * Tests PayActivity on orders that Buyer.authorizedOrder has already authorised. It checks the
 * monthly payment shown, the Alipay and UnionPay routes, and the hand-off to PayResultActivity.
 * The open helper waits until the order number is displayed before the test starts tapping. The
 * assertResult helper waits for the next started activity and checks that it is the result screen
 * with the expected success code.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.mine.orderlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import brirotia.com.zuluoji.AppRunner;
import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.Ui;
import brirotia.com.zuluoji.zuluoji_client.ui.gooddetails.good_order.Buyer;
import brirotia.com.zuluoji.zuluoji_client.ui.gooddetails.good_order.PaidAlipay;
import brirotia.com.zuluoji.zuluoji_client.ui.login.AgreeActivity;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import unnamed.UrlConfig;

/** Paying the first rent of an authorised order. */
@RunWith(AppRunner.class)
public class PayActivityTest {

    /**
     * This uses an ActivityController rather than Ui.start so the UnionPay test can pause and
     * resume the same activity later.
     */
    private static ActivityController<PayActivity> open(String did) {
        ActivityController<PayActivity> controller = Robolectric.buildActivity(PayActivity.class,
                new Intent().putExtra("did", did)).setup();
        Ui.waitForText(controller.get(), "订单编号：" + did);
        return controller;
    }

    /**
     * peekNextStartedActivity does not consume the intent, so polling with it loses nothing.
     * getNextStartedActivity then takes it. The default of -1 makes a missing "success" extra fail
     * the check.
     */
    private static void assertResult(PayActivity activity, int success) {
        Ui.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(success, result.getIntExtra("success", -1));
    }

    @Test
    public void alipayRentEndsUnpaid() {
        PayActivity activity = open(Buyer.ready().authorizedOrder("102", "12")).get();
        Ui.waitForText(activity, "月供：￥458.00");     // 月租 329 + 意外险 129
        // No payment method is tapped first. Without the PaidAlipay shadow the authorisation ends
        // with the "授权失败" (authorisation failed) toast.
        Ui.click(activity, R.id.pay_sqzj);
        Ui.waitUntil(() -> ShadowToast.showedToast("授权失败"));
    }

    @Test
    @Config(shadows = PaidAlipay.class, instrumentedPackages = "com.alipay.sdk.app")
    public void paidAlipayRentShowsSuccess() throws Exception {
        Buyer buyer = Buyer.ready();
        PayActivity activity = open(buyer.authorizedOrder("102", "12")).get();
        Ui.waitForText(activity, "月供：￥458.00");
        Ui.click(activity, R.id.pay_sqzj);
        // Success code 0 is what PayActivity sends after a paid Alipay rent.
        assertResult(activity, 0);
        // 后台记下的付款与页面上的月供一致
        assertEquals("458", buyer.post(UrlConfig.rentIndexUrl).getJSONObject("data").getJSONArray("alipay").getJSONObject(0).getString("jine"));
    }

    @Test
    public void unionPayPageThenStatus() throws Exception {
        Buyer buyer = Buyer.ready();
        // This order uses term "6", unlike the "12" in the Alipay tests, so its monthly figure
        // differs.
        String did = buyer.authorizedOrder("102", "6");
        ActivityController<PayActivity> controller = open(did);
        PayActivity activity = controller.get();
        // Choosing UnionPay changes the screen's title and recomputes the monthly amount.
        Ui.click(activity, R.id.pay_ra_yl);
        Ui.waitForText(activity, "支付租金");
        Ui.waitForText(activity, "月供：￥400.55");     // 399 × 0.95 + 意外险 129 / 6
        Ui.click(activity, R.id.pay_sqzj);
        Ui.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent page = shadowOf(activity).getNextStartedActivity();
        // UnionPay opens an AgreeActivity that shows a payment page, with the page's address in
        // the "url" extra.
        assertEquals(AgreeActivity.class.getName(), page.getComponent().getClassName());
        // The page is fetched over the network so its amount can be compared with the screen's
        // figure of 400.55.
        try (InputStream in = new URL(page.getStringExtra("url")).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("应付 ￥400.55"));
        }
        // 银联页付不了款：订单由测试另行付清
        TestOrders.pay(buyer, UrlConfig.payRentUrl, UrlConfig.payRentNoticeUrl, did, "0");
        // PayActivity sends no result on its own. The test relies on pausing and resuming it, as
        // when the user comes back from the page, to reach the result.
        controller.pause().resume();
        assertResult(activity, 0);
    }
}
