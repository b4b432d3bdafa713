/*
 * Opens PayResultActivity through its static start method from a bare host activity, for success
 * codes 0, 1 and 2. Each test checks the texts shown and what the pay_agent button does. The
 * success case also checks the order-change flag stored in the app's preferences.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.mine.orderlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import brirotia.com.zuluoji.AppRunner;
import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.Ui;
import brirotia.com.zuluoji.app.App;
import brirotia.com.zuluoji.zuluoji_client.ui.home.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import unnamed.UrlConfig;

/** The payment result that PayActivity opens. */
@RunWith(AppRunner.class)
public class PayResultActivityTest {

    /**
     * start fires an intent from the host, and Ui.next takes up the activity that intent launches.
     */
    private static PayResultActivity open(int success, String classId, String price) {
        Activity host = Robolectric.setupActivity(Activity.class);
        PayResultActivity.start(host, success, classId, price);
        return Ui.next(host, PayResultActivity.class);
    }

    @Test
    public void successLeadsHome() {
        PayResultActivity activity = open(0, "84", null);
        // The flag is already set when the screen opens, before any tap.
        assertEquals("1", App.getInstance().sp.getString(UrlConfig.orderChangeKey));
        Ui.waitForText(activity, "返回首页");
        // On success the "返回首页" (back to home) button goes to MainActivity.
        Ui.click(activity, R.id.pay_agent);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failureShowsTheAmount() {
        // Code 1 with price "99.00" must show that price as the first instalment amount.
        PayResultActivity activity = open(1, "84", "99.00");
        String texts = Ui.texts(activity.getWindow().getDecorView());
        assertTrue(texts, texts.contains("支付失败") && texts.contains("首期扣款金额99.00元"));
        Ui.click(activity, R.id.pay_agent);
        // On failure the same button just closes the screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void dataErrorLeavesOnlyHelp() {
        // Code 2 shows an error text and pickup help, and hides the button entirely.
        PayResultActivity activity = open(2, "90", null);
        String texts = Ui.texts(activity.getWindow().getDecorView());
        assertTrue(texts, texts.contains("租逻辑数据出错") && texts.contains("门店自提"));
        assertEquals(View.GONE, activity.findViewById(R.id.pay_agent).getVisibility());
    }
}
