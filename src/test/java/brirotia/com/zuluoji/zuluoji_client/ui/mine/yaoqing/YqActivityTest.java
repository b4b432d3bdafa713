/*
 * Signs in, reads the profile from the user-info endpoint and opens the invitation screen with it.
 * Then it checks the QR dialog, the share that hands a ShareBean to WXEntryActivity, and the
 * button that opens the invitation records.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.mine.yaoqing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import brirotia.com.zuluoji.AppRunner;
import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.Ui;
import brirotia.com.zuluoji.bean.ShareBean;
import brirotia.com.zuluoji.bean.UserBean;
import brirotia.com.zuluoji.wxapi.WXEntryActivity;
import brirotia.com.zuluoji.zuluoji_client.ui.mine.MineUi;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;

import unnamed.UrlConfig;

@RunWith(AppRunner.class)
public class YqActivityTest {

    /** The user's QR opens, the invitation link goes to WeChat, the records open. */
    @Test
    public void showsQrSharesAndOpensRecords() throws Exception {
        Ui.signIn("16612000067");
        // This same profile, passed in as the extra, is later the source of the codeurl that the
        // shared link must equal.
        UserBean user = new Gson().fromJson(MineUi.call(UrlConfig.userInfoUrl).toString(), UserBean.class);
        YqActivity yq = Ui.start(YqActivity.class, new Intent().putExtra("userBean", user));
        Ui.click(yq, R.id.yq_ewm);
        assertNotNull(MineUi.dialog().findViewById(R.id.yq_iv));
        Ui.click(yq, R.id.yq_hy);
        // The share dialog opened by yq_hy must start WXEntryActivity with form_where set to yq
        // and a ShareBean whose flag is 1 for this button.
        MineUi.dialog().findViewById(R.id.kj_pyq).performClick();
        Intent share = shadowOf(yq).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("yq", share.getStringExtra("form_where"));
        ShareBean bean = (ShareBean) share.getSerializableExtra("share");
        assertEquals(user.getCodeurl(), bean.getSha_url());
        assertEquals(1, bean.getFlag());
        Ui.click(yq, R.id.yq_jl);
        Ui.next(yq, YqJlActivity.class);
    }
}
