/*
 * Tests returning a device by courier on GhActivity. A tracking number is typed and submitted for
 * a leased order and for an order that is only placed. Only the leased order's return is accepted,
 * which moves it to status "5".
 */
package brirotia.com.zuluoji.zuluoji_client.ui.mine.revert;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import brirotia.com.zuluoji.AppRunner;
import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.Ui;
import brirotia.com.zuluoji.zuluoji_client.ui.gooddetails.good_order.Buyer;
import brirotia.com.zuluoji.zuluoji_client.ui.mine.orderlist.TestOrders;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** Return the device by courier. */
@RunWith(AppRunner.class)
public class GhActivityTest {

    /**
     * Waiting for the "回收中心" (recycling centre) heading means the screen has loaded the order.
     */
    private static GhActivity open(String did) {
        GhActivity gh = Ui.start(GhActivity.class, new Intent().putExtra("did", did));
        Ui.waitForText(gh, "回收中心");
        return gh;
    }

    @Test
    public void sendTrackingNumber() throws Exception {
        Buyer buyer = Buyer.ready();
        // Only a leased order, status 3, may be returned.
        String did = TestOrders.order(buyer, "111", 3);
        GhActivity gh = open(did);
        Ui.type(gh, R.id.gh_wldh, "EXP1234567890");
        Ui.click(gh, R.id.gh_jh);
        // The screen closes only after the backend accepts the number, and the toast is checked
        // after that.
        Ui.waitUntil(gh::isFinishing);
        assertEquals("申请归还已经提交", ShadowToast.getTextOfLatestToast());
        assertEquals("5", TestOrders.details(buyer, did).getString("status"));
    }

    @Test
    public void refusedForOrderNotLeased() throws Exception {
        Buyer buyer = Buyer.ready();
        // An order in status 0 is refused, and the refusal comes back asynchronously as a toast.
        GhActivity gh = open(TestOrders.order(buyer, "111", 0));
        Ui.type(gh, R.id.gh_wldh, "EXP1234567890");
        Ui.click(gh, R.id.gh_jh);
        Ui.waitUntil(() -> "提交订单号失败，请重新提交".equals(ShadowToast.getTextOfLatestToast()));
    }
}
