/*
 * Tests the balance records screen. One user withdraws the amount of a claimed red packet, and the
 * list shows it with a minus and with the bank and last four card digits; a user with no records
 * sees the empty view.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.mine;

import brirotia.com.zuluoji.AppRunner;
import brirotia.com.zuluoji.Ui;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

import unnamed.UrlConfig;

@RunWith(AppRunner.class)
public class YueActivityTest {

    /** A withdrawal shows in the balance records with a minus. */
    @Test
    public void listsWithdrawal() throws Exception {
        String phone = "16612000064";
        MineUi.readyToWithdraw(phone);
        JSONObject coupon = new JSONObject(MineUi.redPacket());
        // The amount and ticket id both come from the coupon, so the -0.01 awaited below follows
        // from the coupon's jine value.
        MineUi.call(UrlConfig.moneyAddUrl, "money", coupon.getString("jine"), "tid", coupon.getString("id"), "pass", MineUi.PASS);
        YueActivity yue = Ui.start(YueActivity.class);
        Ui.waitForText(yue, "-0.01");
        Ui.waitForText(yue, "提现到工商银行(尾号7890)");
    }

    /** No record: the empty view. */
    @Test
    public void noRecordShowsEmpty() {
        Ui.signIn("16612000164");
        YueActivity yue = Ui.start(YueActivity.class);
        Ui.waitForText(yue, "暂无数据");
    }
}
