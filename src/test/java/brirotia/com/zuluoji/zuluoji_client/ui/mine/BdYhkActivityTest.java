/*
 * Tests the bank card binding screen: bind() types a card number and bank name and taps the
 * button, and each test then checks the backend's answer. A real-named user gets a success toast,
 * the screen finishes and starts AcTixian with FLAG_ACTIVITY_CLEAR_TOP, and reopening the screen
 * shows the bound number. Without real name the server refuses and the screen stays open.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import brirotia.com.zuluoji.AppRunner;
import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.Ui;
import brirotia.com.zuluoji.zuluoji_client.ui.mine.tixian.AcTixian;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppRunner.class)
public class BdYhkActivityTest {

    private static BdYhkActivity bind(Intent intent) {
        BdYhkActivity bd = Ui.start(BdYhkActivity.class, intent);
        Ui.type(bd, R.id.yhk_num, "6222021234567890");
        Ui.type(bd, R.id.yhk_bank, "工商银行");
        Ui.click(bd, R.id.yhk_bt);
        return bd;
    }

    /** A real-named user binds a debit card, goes back to the withdrawal and sees the card next time. */
    @Test
    public void bindsCard() throws Exception {
        Ui.signIn("16612000162");
        MineUi.realName();
        // The test passes where_form 0 and expects the screen to return to AcTixian after binding.
        BdYhkActivity bd = bind(new Intent().putExtra("where_form", 0));
        MineUi.waitForToast("绑定成功");
        assertTrue(bd.isFinishing());
        Intent back = shadowOf(bd).getNextStartedActivity();
        assertEquals(AcTixian.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        BdYhkActivity again = Ui.start(BdYhkActivity.class);
        // The bound number arrives through a later load, so the field is polled rather than read
        // once.
        Ui.waitUntil(() -> "6222021234567890".equals(((TextView) again.findViewById(R.id.yhk_num)).getText().toString()));
    }

    /** The server refuses a user without real name. */
    @Test
    public void refusedWithoutRealName() {
        Ui.signIn("16612000262");
        BdYhkActivity bd = bind(new Intent());
        MineUi.waitForToast("绑定失败");
        assertFalse(bd.isFinishing());
    }
}
