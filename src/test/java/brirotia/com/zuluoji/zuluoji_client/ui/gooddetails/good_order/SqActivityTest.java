/*
 * Covers three screens around authorisation. SqActivity's two buttons both open MainActivity, and
 * only the orders button adds flag 8. YysActivity stays open after its submit, and WXActivity
 * finishes as soon as it starts.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.gooddetails.good_order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import brirotia.com.zuluoji.AppRunner;
import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.Ui;
import brirotia.com.zuluoji.zuluoji_client.ui.home.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Authorisation result, operator verification, WeChat share helper. */
@RunWith(AppRunner.class)
public class SqActivityTest {

    @Test
    public void resultLeadsToOrdersOrHome() {
        SqActivity activity = Ui.start(SqActivity.class);
        Ui.click(activity, R.id.sq_see);
        // getNextStartedActivity removes the intent it returns, so the next read sees only the
        // second button's intent.
        Intent orders = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals(8, orders.getIntExtra("flag", 0));
        Ui.click(activity, R.id.sq_main);
        assertFalse(shadowOf(activity).getNextStartedActivity().hasExtra("flag"));
    }

    @Test
    public void operatorScreenOpensAndStays() {
        YysActivity activity = Ui.start(YysActivity.class);
        // The operator title is awaited before the submit is clicked.
        Ui.waitForText(activity, "手机运营商");
        Ui.click(activity, R.id.yys_bt_tj);
        // A false isFinishing shows that the submit did not close the screen.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void shareHelperClosesWithoutAnAnswer() {
        WXActivity activity = Ui.start(WXActivity.class);
        // Being finished straight after start shows that the helper closes without any answer
        // coming in.
        assertTrue(activity.isFinishing());
    }
}
