/*
 * Tests setting the payment password: open() signs in, requests an SMS code through the screen and
 * types either that code or a different one. The password field is typed twice. After the first
 * entry mm_tip switches to the confirm prompt; a matching second entry submits with the code, and
 * a mismatch resets the prompt without a request.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import brirotia.com.zuluoji.AppRunner;
import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.Ui;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

import unnamed.UrlConfig;

@RunWith(AppRunner.class)
public class SettingMimaActivityTest {

    /** Signs in, asks for the SMS code and types the code the phone received. */
    private static SettingMimaActivity open(String phone, boolean rightCode) throws Exception {
        Ui.signIn(phone);
        SettingMimaActivity mm = Ui.start(SettingMimaActivity.class);
        Ui.type(mm, R.id.mm_phone, phone);
        Ui.click(mm, R.id.mm_get_code);
        MineUi.waitForToast("验证码已发送");
        // The code is read by posting to the send-code endpoint with find=1, whose reply data
        // carries the code for the phone.
        String code = Ui.post(UrlConfig.sendCodeUrl, new JSONObject().put("phone", phone).put("find", "1")).getString("data");
        // A wrong code must differ from the right one: normally 000000, or 111111 when the real
        // code happens to be 000000.
        Ui.type(mm, R.id.mm_code, rightCode ? code : "000000".equals(code) ? "111111" : "000000");
        return mm;
    }

    private static String tip(SettingMimaActivity mm) {
        return ((TextView) mm.findViewById(R.id.mm_tip)).getText().toString();
    }

    /** The password typed twice alike is set with the SMS code. */
    @Test
    public void setsPassword() throws Exception {
        SettingMimaActivity mm = open("16612000163", true);
        Ui.type(mm, R.id.mm_psd, MineUi.PASS);
        assertEquals("请再次输入支付密码", tip(mm));
        Ui.type(mm, R.id.mm_psd, MineUi.PASS);
        MineUi.waitForToast("设置成功");
        assertTrue(mm.isFinishing());
    }

    /** A different second entry starts over without a request. */
    @Test
    public void differentSecondEntryStartsOver() throws Exception {
        SettingMimaActivity mm = open("16612000263", true);
        Ui.type(mm, R.id.mm_psd, MineUi.PASS);
        Ui.type(mm, R.id.mm_psd, "654321");
        MineUi.waitForToast("两次密码输入不同");
        // The prompt going back to the first-entry text shows the screen started over.
        assertEquals("请输入6位支付密码", tip(mm));
        assertFalse(mm.isFinishing());
    }

    /** The server refuses a wrong SMS code. */
    @Test
    public void wrongCodeIsRefused() throws Exception {
        SettingMimaActivity mm = open("16612000363", false);
        Ui.type(mm, R.id.mm_psd, MineUi.PASS);
        Ui.type(mm, R.id.mm_psd, MineUi.PASS);
        MineUi.waitForToast("验证码错误");
        assertFalse(mm.isFinishing());
    }
}
