/*
 * Checks the orders tab of MainActivity against orders seeded through TestOrders. Each test opens
 * the main screen and switches to the tab with tv_class, then waits for card text built from the
 * backend's answer. Together they cover opening an order's details and the order list, confirming
 * receipt and the monthly amount on a lease card. They also cover the empty state after the
 * account changes and the sign-in prompt when nobody is signed in.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.new_order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;

import brirotia.com.zuluoji.AppRunner;
import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.Ui;
import brirotia.com.zuluoji.app.App;
import brirotia.com.zuluoji.zuluoji_client.ui.gooddetails.good_order.Buyer;
import brirotia.com.zuluoji.zuluoji_client.ui.home.MainActivity;
import brirotia.com.zuluoji.zuluoji_client.ui.login.LoginActivity;
import brirotia.com.zuluoji.zuluoji_client.ui.mine.orderlist.OrderDetails;
import brirotia.com.zuluoji.zuluoji_client.ui.mine.orderlist.OrderListActivity;
import brirotia.com.zuluoji.zuluoji_client.ui.mine.orderlist.TestOrders;

import org.junit.Test;
import org.junit.runner.RunWith;

import unnamed.UrlConfig;

/** The orders tab of the main screen. */
@RunWith(AppRunner.class)
public class FragOrderTest {

    /**
     * The tab's cards are not there when this returns, so callers wait for their text rather than
     * asserting at once.
     */
    private MainActivity orderTab() {
        MainActivity main = Ui.start(MainActivity.class);
        Ui.click(main, R.id.tv_class);
        return main;
    }

    @Test
    public void cardsShowOrdersAndOpenThem() throws Exception {
        Buyer buyer = Buyer.ready();
        String did = TestOrders.order(buyer, "101", 0);
        MainActivity main = orderTab();
        Ui.waitForText(main, "授权押金");
        assertTrue(Ui.texts(main.getWindow().getDecorView()).contains("待授权"));
        // The card is found by its button text, and clicking it must start OrderDetails with the
        // same did that the order was created with.
        TestOrders.find(main.findViewById(R.id.recycler), "授权押金").performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderDetails.class.getName(), next.getComponent().getClassName());
        assertEquals(did, next.getStringExtra("did"));

        Ui.click(main, R.id.order_menu);
        // The menu popup belongs to the FragOrder instance, so it is reached through the fragment
        // manager; its order_list entry opens OrderListActivity with flag 3.
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof FragOrder) {
                ((FragOrder) tab).popupWindow.getContentView().findViewById(R.id.order_list).performClick();
            }
        }
        next = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("flag", 0));
    }

    @Test
    public void confirmReceiptFromCard() throws Exception {
        Buyer buyer = Buyer.ready();
        String did = TestOrders.order(buyer, "101", 14);
        MainActivity main = orderTab();
        Ui.waitForText(main, "确认收货");
        TestOrders.find(main.findViewById(R.id.recycler), "确认收货").performClick();
        TestOrders.clickInDialog("确定");
        // Confirming in the dialog moves the order to status 3 on the backend, so the test polls
        // the order details until that value appears.
        Ui.waitUntil(() -> "3".equals(TestOrders.details(buyer, did).optString("status")));
    }

    /** A lease card asks for the month's rent (699 of 101 over 6 months), not the lease's total. */
    @Test
    public void leaseCardShowsTheMonthDue() {
        TestOrders.order(Buyer.ready(), "101", 3);
        Ui.waitForText(orderTab(), "应付金额: 699元");
    }

    /** A reload that finds no order (another account signed in) shows the empty message, not the old cards. */
    @Test
    public void noOrdersAfterCards() {
        TestOrders.order(Buyer.ready(), "101", 0);
        MainActivity main = orderTab();
        Ui.waitForText(main, "授权押金");
        // Buyer.fresh signs in an account without orders, and setting orderChangeKey to 1 makes
        // the tab reload when it is selected again; the empty message must then replace the old
        // cards.
        Buyer.fresh();
        App.getInstance().sp.putString(UrlConfig.orderChangeKey, "1");
        Ui.click(main, R.id.tv_class);
        Ui.waitForText(main, "去首页");
    }

    @Test
    public void signedOutAsksToLogIn() {
        MainActivity main = orderTab();
        assertTrue(Ui.texts(main.getWindow().getDecorView()).contains("立即登录"));
        Ui.click(main, R.id.order_bt);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noOrdersLeadsHome() {
        Buyer.fresh();
        MainActivity main = orderTab();
        Ui.waitForText(main, "去首页");
    }
}
