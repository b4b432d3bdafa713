/*
 * Checks the car-insurance order screen. Each test files a car order for a plate through
 * Buyer.carOrder, opens InsuranceDetailActivity on its did, and accepts the terms before
 * authorising through the Zhima page. With the plain Alipay the flow ends in the payment-failed
 * dialog. With PaidAlipay, the success dialog leads home and the rent list holds the monthly
 * amount.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.gooddetails.good_order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import brirotia.com.zuluoji.AppRunner;
import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.Ui;
import brirotia.com.zuluoji.zuluoji_client.ui.home.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import unnamed.UrlConfig;

@RunWith(AppRunner.class)
public class InsuranceDetailActivityTest {

    /**
     * The "insurance" extra set to true goes with the order id. Waiting for the plate heading
     * ensures the order is loaded before dd_ck, the terms agreement, is clicked.
     */
    private static InsuranceDetailActivity open(Buyer buyer, String plate) {
        InsuranceDetailActivity activity = Ui.start(InsuranceDetailActivity.class,
                new Intent().putExtra("orderid", buyer.carOrder(plate)).putExtra("insurance", true));
        Ui.waitForText(activity, plate + " 车险投保");
        Ui.click(activity, R.id.dd_ck);
        return activity;
    }

    @Test
    public void insuranceOrderPaysAtTheStoreAndEndsUnpaid() throws Exception {
        InsuranceDetailActivity activity = open(Buyer.ready(), "粤B12345");
        // The store name is shown on this screen without choosing a tab.
        assertEquals("天河体验店", ((TextView) activity.findViewById(R.id.dd_name)).getText().toString());
        // Without PaidAlipay the payment cannot succeed, so the failure dialog is the expected
        // end.
        QrOrderActivityTest.authorizeThroughZhima(activity, "Wap/Zhima/certify");
        QrOrderActivityTest.waitForDialog("支付失败");
    }

    @Test
    @Config(shadows = PaidAlipay.class, instrumentedPackages = "com.alipay.sdk.app")
    public void paidInsuranceLeadsHome() throws Exception {
        Buyer buyer = Buyer.ready();
        InsuranceDetailActivity activity = open(buyer, "粤B54321");
        // 保费 3600，一成首付：(3600 − 360) / 12，付的也是这个数
        Ui.waitForText(activity, "月供：270/月");
        QrOrderActivityTest.authorizeThroughZhima(activity, "Wap/Zhima/certify");
        QrOrderActivityTest.waitForDialog("支付成功").findViewById(R.id.accredit_bt_success).performClick();
        // The success button starts MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The first entry of the rent index's "alipay" array must carry the same monthly figure
        // the screen showed.
        assertEquals("270", buyer.post(UrlConfig.rentIndexUrl).getJSONObject("data").getJSONArray("alipay").getJSONObject(0).getString("jine"));
    }
}
