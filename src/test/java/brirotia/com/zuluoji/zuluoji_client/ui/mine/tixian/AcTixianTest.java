package brirotia.com.zuluoji.zuluoji_client.ui.mine.tixian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RadioButton;

import brirotia.com.zuluoji.AppRunner;
import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.Ui;
import brirotia.com.zuluoji.bean.CouponsBean;
import brirotia.com.zuluoji.zuluoji_client.ui.mine.BdYhkActivity;
import brirotia.com.zuluoji.zuluoji_client.ui.mine.MineUi;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppRunner.class)
public class AcTixianTest {

    /** A real-named user with a payment password, a card of the type (or none) and a claimed red packet. */
    private AcTixian open(String phone, String cardType) throws Exception {
        Ui.signIn(phone);
        MineUi.realName();
        if (cardType != null) {
            MineUi.bindCard(cardType);
        }
        MineUi.setPass(phone);
        CouponsBean coupon = new Gson().fromJson(MineUi.redPacket(), CouponsBean.class);
        AcTixian tx = Ui.start(AcTixian.class, new Intent().putExtra("coupon", coupon));
        Ui.waitUntil(() -> tx.user != null);
        return tx;
    }

    /** A wrong payment password is refused; the right one withdraws the red packet. */
    @Test
    public void withdrawsWithThePaymentPassword() throws Exception {
        AcTixian tx = open("16612000061", "1");
        Ui.waitForText(tx, "7890(储蓄卡)");
        Ui.click(tx, R.id.tx_bt);
        tx.passwordInput.setText("111111");
        MineUi.waitForToast("支付密码错误");
        Ui.click(tx, R.id.tx_bt);
        tx.passwordInput.setText(MineUi.PASS);
        MineUi.waitForToast("提现成功");
        assertTrue(tx.isFinishing());
    }

    /** Without a card the withdrawal offers to bind one, from the withdrawal (where_form 0). */
    @Test
    public void unboundCardLeadsToBinding() throws Exception {
        AcTixian tx = open("16612000062", null);
        Ui.click(tx, R.id.tx_bt);
        MineUi.clickText(MineUi.dialog(), "确定");
        Intent intent = shadowOf(tx).getNextStartedActivity();
        assertEquals(BdYhkActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(0, intent.getIntExtra("where_form", -1));
    }

    /** Only a debit card takes a withdrawal: the credit card is rebound as a debit card, then it withdraws. */
    @Test
    public void creditCardIsRefusedUntilRebound() throws Exception {
        AcTixian tx = open("16612000063", "2");
        Ui.waitForText(tx, "7890(信用卡)");
        Ui.click(tx, R.id.tx_bt);
        MineUi.waitForToast("提现只支持储蓄卡,请重新绑定银行卡");

        tx.bankButton.performClick();
        BdYhkActivity bd = Ui.next(tx, BdYhkActivity.class);
        Ui.waitUntil(() -> ((RadioButton) bd.findViewById(R.id.yhk_xyk)).isChecked());
        Ui.click(bd, R.id.yhk_cxk);
        Ui.click(bd, R.id.yhk_bt);
        MineUi.waitForToast("绑定成功");
        tx.onNewIntent(shadowOf(bd).getNextStartedActivity());
        Ui.waitForText(tx, "7890(储蓄卡)");
        Ui.click(tx, R.id.tx_bt);
        tx.passwordInput.setText(MineUi.PASS);
        MineUi.waitForToast("提现成功");
    }
}
