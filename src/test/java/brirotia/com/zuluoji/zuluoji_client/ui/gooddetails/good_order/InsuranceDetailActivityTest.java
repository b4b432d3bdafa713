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

@RunWith(AppRunner.class)
public class InsuranceDetailActivityTest {

    private static InsuranceDetailActivity open(String plate) {
        InsuranceDetailActivity activity = Ui.start(InsuranceDetailActivity.class,
                new Intent().putExtra("orderid", Buyer.ready().carOrder(plate)).putExtra("insurance", true));
        Ui.waitForText(activity, plate + " 车险投保");
        Ui.click(activity, R.id.dd_ck);
        return activity;
    }

    @Test
    public void insuranceOrderPaysAtTheStoreAndEndsUnpaid() throws Exception {
        InsuranceDetailActivity activity = open("粤B12345");
        assertEquals("天河体验店", ((TextView) activity.findViewById(R.id.dd_name)).getText().toString());
        QrOrderActivityTest.authorizeThroughZhima(activity, "Wap/Zhima/certify");
        QrOrderActivityTest.waitForDialog("支付失败");
    }

    @Test
    @Config(shadows = PaidAlipay.class, instrumentedPackages = "com.alipay.sdk.app")
    public void paidInsuranceLeadsHome() throws Exception {
        InsuranceDetailActivity activity = open("粤B54321");
        QrOrderActivityTest.authorizeThroughZhima(activity, "Wap/Zhima/certify");
        QrOrderActivityTest.waitForDialog("支付成功").findViewById(R.id.accredit_bt_success).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
