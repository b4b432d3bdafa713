/*
 * Drives the lease-renewal screen for an order made by a ready buyer. It checks that an empty
 * month count is refused with a toast and that typing 40 leaves the field empty. It then checks
 * that a valid renewal closes the screen and extends the term stored by the backend.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.mine.xz;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import brirotia.com.zuluoji.AppRunner;
import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.Ui;
import brirotia.com.zuluoji.zuluoji_client.ui.gooddetails.good_order.Buyer;
import brirotia.com.zuluoji.zuluoji_client.ui.mine.orderlist.TestOrders;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** Renew the lease. */
@RunWith(AppRunner.class)
public class XzActivityTest {

    @Test
    public void renewByMonths() throws Exception {
        Buyer buyer = Buyer.ready();
        String did = TestOrders.order(buyer, "111", 3);
        XzActivity xz = Ui.start(XzActivity.class, new Intent().putExtra("did", did));
        Ui.waitForText(xz, "租期：6个月");
        Ui.click(xz, R.id.xz_start);
        assertEquals("请输入月数", ShadowToast.getTextOfLatestToast());
        Ui.type(xz, R.id.xz_ys, "40");
        assertEquals("", ((TextView) xz.findViewById(R.id.xz_ys)).getText().toString());
        Ui.type(xz, R.id.xz_ys, "3");
        Ui.click(xz, R.id.xz_start);
        Ui.waitUntil(xz::isFinishing);
        assertEquals("续租成功", ShadowToast.getTextOfLatestToast());
        // Renewing by 3 months takes the 6-month term shown above to 9 in the order details read
        // back from the backend.
        assertEquals(9, TestOrders.details(buyer, did).getInt("zuqi"));
    }
}
