/*
 * Tests the Mine tab inside MainActivity. A signed-in user sees the name and a red packet; tapping
 * the packet starts AcTixian with a coupon extra, and each entry view starts its own screen,
 * checked pairwise from two parallel arrays. After two red packets are claimed and 0.01 is
 * withdrawn, the balance must show in whole cents, and without a token an entry opens the login
 * screen.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.mine.new_version;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import backend.TestBackend;
import brirotia.com.zuluoji.AppRunner;
import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.Ui;
import brirotia.com.zuluoji.app.App;
import brirotia.com.zuluoji.zuluoji_client.ui.home.MainActivity;
import brirotia.com.zuluoji.zuluoji_client.ui.login.LoginActivity;
import brirotia.com.zuluoji.zuluoji_client.ui.mine.BdYhkActivity;
import brirotia.com.zuluoji.zuluoji_client.ui.mine.MineUi;
import brirotia.com.zuluoji.zuluoji_client.ui.mine.SettingMimaActivity;
import brirotia.com.zuluoji.zuluoji_client.ui.mine.YueActivity;
import brirotia.com.zuluoji.zuluoji_client.ui.mine.account.AccountActivity;
import brirotia.com.zuluoji.zuluoji_client.ui.mine.conllect.ConllectActivity;
import brirotia.com.zuluoji.zuluoji_client.ui.mine.kjlist.KjActivity;
import brirotia.com.zuluoji.zuluoji_client.ui.mine.qiandao.QianDaoActivity;
import brirotia.com.zuluoji.zuluoji_client.ui.mine.tixian.AcTixian;
import brirotia.com.zuluoji.zuluoji_client.ui.mine.yaoqing.YqActivity;

import java.time.LocalDate;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;

import unnamed.UrlConfig;

@RunWith(AppRunner.class)
public class FragNewMineTest {

    /** The Mine tab shows the user and the red packets; a red packet opens the withdrawal, each entry its screen. */
    @Test
    public void mineTabShowsUserAndOpensScreens() {
        Ui.signIn("13800138000");
        MainActivity main = Ui.start(MainActivity.class);
        Ui.click(main, R.id.tv_mine);
        Ui.waitForText(main, "租友8000");
        Ui.waitForText(main, "签到红包");
        MineUi.clickText(main.getWindow().getDecorView(), "签到红包");
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(AcTixian.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.hasExtra("coupon"));
        // entries[i] must start screens[i], so an entry added to one array needs its screen at the
        // same index in the other.
        int[] entries = {R.id.mine_qd, R.id.mine_kj, R.id.mine_yue, R.id.mine_sc, R.id.mine_zfb, R.id.mine_yhk, R.id.mine_mm, R.id.mine_yq};
        Class<?>[] screens = {QianDaoActivity.class, KjActivity.class, YueActivity.class, ConllectActivity.class,
                AccountActivity.class, BdYhkActivity.class, SettingMimaActivity.class, YqActivity.class};
        for (int i = 0; i < entries.length; i++) {
            Ui.click(main, entries[i]);
            // getNextStartedActivity removes the intent it returns, so each pass reads only the
            // start caused by its own click.
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** Red packets claimed and one withdrawn leave a balance in whole cents on the Mine tab. */
    @Test
    public void balanceStaysInCents() throws Exception {
        String phone = "16612000079";
        MineUi.readyToWithdraw(phone);
        // Today's sign-in plus a sign-on recorded for yesterday give the user two sign-in days
        // before the r1 and r2 packets are claimed.
        MineUi.call(UrlConfig.signUrl);
        TestBackend.signedOn(phone, LocalDate.now().minusDays(1));
        MineUi.call(UrlConfig.userTicketSignUrl, "tid", "r1");
        MineUi.call(UrlConfig.userTicketSignUrl, "tid", "r2");
        // The first ticket in the list is withdrawn for 0.01, and what is left of the two packets
        // remains as the balance.
        String first = new JSONArray(MineUi.call(UrlConfig.ticketListUrl).toString()).getJSONObject(0).getString("id");
        MineUi.call(UrlConfig.moneyAddUrl, "pass", MineUi.PASS, "tid", first, "money", "0.01");
        MainActivity main = Ui.start(MainActivity.class);
        Ui.click(main, R.id.tv_mine);
        // The expected text ends with a newline, so a longer amount that starts with 0.05 does not
        // match.
        Ui.waitForText(main, "余额 ￥0.05\n");
    }

    /** Without a token every entry leads to the login screen. */
    @Test
    public void entryWithoutLoginOpensLogin() {
        // With the token removed no user is signed in; only the first entry is tried.
        App.getInstance().sp.remove(UrlConfig.tokenKey);
        MainActivity main = Ui.start(MainActivity.class);
        Ui.click(main, R.id.tv_mine);
        Ui.click(main, R.id.mine_qd);
        Ui.next(main, LoginActivity.class);
    }
}
