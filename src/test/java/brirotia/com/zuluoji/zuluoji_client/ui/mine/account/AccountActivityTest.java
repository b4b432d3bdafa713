/*
 * Tapping the bind button on the account screen of a signed-in user must end with the
 * user-cancelled toast from the Alipay call and leave the screen open.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.mine.account;

import static org.junit.Assert.assertFalse;

import brirotia.com.zuluoji.AppRunner;
import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.Ui;
import brirotia.com.zuluoji.zuluoji_client.ui.mine.MineUi;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppRunner.class)
public class AccountActivityTest {

    /** Binding asks Alipay; the stand-in's user-cancelled answer binds nothing and says so. */
    @Test
    public void cancelledAuthorisationBindsNothing() {
        Ui.signIn("16612000066");
        AccountActivity acc = Ui.start(AccountActivity.class);
        Ui.click(acc, R.id.acc_bt);
        MineUi.waitForToast("用户中途取消");
        assertFalse(acc.isFinishing());
    }
}
