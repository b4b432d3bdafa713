/*
 * Tests the order list tabs, the cancel screen and the buy-out of a leased phone against real
 * backend orders. TestOrders.order sets up each order first. It returns the order id (did) and has
 * already asserted that the backend reports the requested status. Each screen then reads that
 * order. The buy-out steps live in one helper that runs twice: once as configured, where the
 * Alipay step ends unpaid, and once with the PaidAlipay shadow, where it is paid.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.mine.orderlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import brirotia.com.zuluoji.AppRunner;
import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.Ui;
import brirotia.com.zuluoji.zuluoji_client.ui.gooddetails.good_order.Buyer;
import brirotia.com.zuluoji.zuluoji_client.ui.gooddetails.good_order.PaidAlipay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Order lists by status, cancel an order, buy out a leased phone. */
@RunWith(AppRunner.class)
public class OrderListTest {

    /**
     * The "flag" extra chooses which list the activity shows. The tests rely on four of them: 3
     * lists both orders, 8 lists only the status-0 order, 4 lists neither, and 5 lists the leased
     * order.
     */
    private static OrderListActivity list(int flag) {
        return Ui.start(OrderListActivity.class, new Intent().putExtra("flag", flag));
    }

    @Test
    public void tabsListOrdersWithTheirActions() throws Exception {
        Buyer buyer = Buyer.ready();
        // Status 0 means the order was only placed. Its id is kept because the cancel intent must
        // carry it.
        String did = TestOrders.order(buyer, "101", 0);
        // Status 3 means TestOrders.order authorised it, paid the rent and posted the receipt.
        TestOrders.order(buyer, "111", 3);
        OrderListActivity all = list(3);
        // "申请售后" (after-sale) appears only on the leased row, so waiting for it proves the list
        // has loaded before the screen text is read.
        Ui.waitForText(all, "申请售后");
        String shown = Ui.texts(all.getWindow().getDecorView());
        // The whole screen text is the assertion message, so a failure shows what was actually
        // rendered.
        assertTrue(shown, shown.contains("待授权") && shown.contains("租赁中") && shown.contains("取消订单"));

        OrderListActivity toAuthorize = list(8);
        Ui.waitForText(toAuthorize, "去授权");
        // Only the status-0 order is on this tab, so no after-sale button may appear.
        assertFalse(Ui.texts(toAuthorize.getWindow().getDecorView()).contains("申请售后"));
        // The second button on the single row opens CancelOrder rather than cancelling at once.
        Ui.click(toAuthorize, R.id.item_list_bt_two);
        Intent cancel = shadowOf(toAuthorize).getNextStartedActivity();
        assertEquals(CancelOrder.class.getName(), cancel.getComponent().getClassName());
        // The screen passes the order id under the key "orderid".
        assertEquals(did, cancel.getStringExtra("orderid"));

        // Neither order belongs on tab 4, so the list must fall back to its empty-state text.
        Ui.waitForText(list(4), "暂无数据");
    }

    @Test
    public void cancelWithReasonAndRemark() throws Exception {
        Buyer buyer = Buyer.ready();
        String did = TestOrders.order(buyer, "101", 0);
        CancelOrder cancel = Ui.start(CancelOrder.class, new Intent().putExtra("orderid", did).putExtra("name", "旗舰手机"));
        // This opens the reason dialog. A reason is picked there, then confirmed, before the
        // remark is typed.
        Ui.click(cancel, R.id.cancel_iv_yy);
        TestOrders.clickInDialog("不想租了");
        TestOrders.clickInDialog("确定");
        Ui.type(cancel, R.id.cancel_ed, "换个时间再租");
        Ui.click(cancel, R.id.cancel_bt);
        // The success toast arrives asynchronously, so the test polls for it.
        Ui.waitUntil(() -> "取消订单成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(OrderListActivity.class.getName(), shadowOf(cancel).getNextStartedActivity().getComponent().getClassName());
        // Cancelling moves the backend order to status "4".
        assertEquals("4", TestOrders.details(buyer, did).getString("status"));
    }

    @Test
    public void leasedOrderCannotBeCancelled() throws Exception {
        Buyer buyer = Buyer.ready();
        String did = TestOrders.order(buyer, "111", 3);
        // No reason is picked and no "name" extra is given. The leased order is refused anyway.
        CancelOrder cancel = Ui.start(CancelOrder.class, new Intent().putExtra("orderid", did));
        Ui.click(cancel, R.id.cancel_bt);
        Ui.waitUntil(() -> "当前订单不可取消".equals(ShadowToast.getTextOfLatestToast()));
        // When the cancel is refused, the screen stays open and does not return to the list.
        assertNull(shadowOf(cancel).getNextStartedActivity());
    }

    /**
     * Creates a leased order of goods 101, opens tab 5 and taps its buy-out button. It then
     * confirms the dialog and waits for both the expected toast and the expected backend status.
     */
    private static void buyout(String expectedToast, String expectedStatus) throws Exception {
        Buyer buyer = Buyer.ready();
        String did = TestOrders.order(buyer, "101", 3);
        OrderListActivity leased = list(5);
        Ui.waitForText(leased, "买断");
        Ui.click(leased, R.id.item_list_bt_two);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.waitUntil(() -> expectedToast.equals(ShadowToast.getTextOfLatestToast()));
        // optString yields "" for a missing status, so the wait keeps polling instead of throwing.
        Ui.waitUntil(() -> expectedStatus.equals(TestOrders.details(buyer, did).optString("status")));
    }

    @Test
    public void buyoutEndsUnpaidInAlipay() throws Exception {
        // Without the shadow the Alipay call ends unpaid, so the order stays at status 3.
        buyout("支付失败", "3");
    }

    /**
     * The config shadows the Alipay SDK classes, and instrumenting com.alipay.sdk.app lets that
     * shadow apply. The payment then succeeds and the lease ends at status 12.
     */
    @Test
    @Config(shadows = PaidAlipay.class, instrumentedPackages = "com.alipay.sdk.app")
    public void buyoutPaidEndsTheLease() throws Exception {
        buyout("支付成功", "12");
    }
}
