/*
 * Covers the bzg home fragment inside BzgMainActivity and the tab host around it, using two seeded
 * charter goods named PHONE and CAMERA. The static helpers are shared with the detail test. home
 * waits until the camera's name is shown, phoneFirst compares where the two names fall in the
 * screen text, and started pops the next launch and asserts its screen. The tests check the
 * totals, the term order toggle, the loading dialog with no goods, the buttons with and without
 * sign-in, the banner, and exiting on a second back.
 */
package brirotia.com.zuluoji.zuluoji_bzg.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import brirotia.com.zuluoji.AppRunner;
import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.Ui;
import brirotia.com.zuluoji.zuluoji_client.ui.home.infomation.InfomationActivity;
import brirotia.com.zuluoji.zuluoji_client.ui.login.AgreeActivity;
import brirotia.com.zuluoji.zuluoji_client.ui.login.LoginActivity;

import backend.TestBackend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** Bzg home and the bzg tab host, from the bzg launcher BzgMainActivity. */
@RunWith(AppRunner.class)
public class BzgMainActivityTest {
    /**
     * Titles of the seeded goods, which the tests locate in the joined screen text.
     */
    static final String PHONE = "包租手机 X 批量 10 台", CAMERA = "包租相机 A7 批量 5 台";

    static BzgMainActivity home() {
        BzgMainActivity main = Ui.start(BzgMainActivity.class);
        // By default the camera is listed after the phone, so once its name shows, both goods have
        // loaded.
        Ui.waitForText(main, CAMERA);
        return main;
    }

    static boolean phoneFirst(Activity a) {
        String shown = Ui.texts(a.getWindow().getDecorView());
        // indexOf returns -1 for a missing name, so the comparison only means something once both
        // names are shown.
        return shown.indexOf(PHONE) < shown.indexOf(CAMERA);
    }

    static Intent started(Activity from, Class<?> type) {
        // If nothing was started, intent is null and the test fails right here with a
        // NullPointerException.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void homeShowsTotalsAndGoodsAndTogglesTheTermOrder() {
        BzgMainActivity main = home();
        String shown = Ui.texts(main.getWindow().getDecorView());
        // 15台 matches the two seeded batches, 10 plus 5.
        assertTrue(shown, shown.contains("15台\n10985元\n35000元"));
        assertTrue(shown, shown.contains("预收租金：5990元"));
        assertTrue(phoneFirst(main));
        // Each tap on the term header reverses the order of the goods, and the reorder is not
        // immediate, hence the polling.
        Ui.click(main, R.id.bzg_qixian);
        Ui.waitUntil(() -> !phoneFirst(main));
        Ui.click(main, R.id.bzg_qixian);
        Ui.waitUntil(() -> phoneFirst(main));
    }

    @Test
    public void noGoodsStillClosesTheLoadingDialog() {
        // seed exposes the backend's live data, so emptying this list makes the next goods request
        // return nothing. The finally block puts the goods back for later tests.
        List<?> goods = (List<?>) ((Map<?, ?>) TestBackend.seed("charter")).get("goods");
        List<Object> kept = new ArrayList<>(goods);
        goods.clear();
        try {
            BzgMainActivity main = Ui.start(BzgMainActivity.class);
            // The home fragment is the first fragment attached to the host.
            FragBzgHome home = (FragBzgHome) main.getSupportFragmentManager().getFragments().get(0);
            // Passes only if the loading dialog is dismissed even though the goods list came back
            // empty.
            Ui.waitUntil(() -> !home.dialog.isShowing());
        } finally {
            ((List<Object>) goods).addAll(kept);
        }
    }

    @Test
    public void buttonsOpenRulesCalculatorMessagesAndGiftOnlyWhenSignedIn() {
        BzgMainActivity main = home();
        Ui.click(main, R.id.bz_home_bk);
        // Each button opens a screen whose extra selects its content: rules with flag 6, the
        // calculator with flag 9, messages with where_from 1, and the gift with flag 5.
        assertEquals(6, started(main, AgreeActivity.class).getIntExtra("flag", 0));
        Ui.click(main, R.id.bz_home_js);
        assertEquals(9, started(main, AgreeActivity.class).getIntExtra("flag", 0));
        Ui.click(main, R.id.bz_home_xx);
        assertEquals(1, started(main, InfomationActivity.class).getIntExtra("where_from", 0));
        Ui.click(main, R.id.bz_home_lb);
        // Signed out, the gift button opens login instead.
        started(main, LoginActivity.class);
        Ui.signIn("13800138000");
        Ui.click(main, R.id.bz_home_lb);
        assertEquals(5, started(main, AgreeActivity.class).getIntExtra("flag", 0));
    }

    @Test
    public void bannerOfInfo2OpensItsGoods() {
        BzgMainActivity main = home();
        // The banner's first child is its pager. The page whose left edge equals the pager's
        // scroll offset is the one on screen, and only that page is clicked.
        ViewGroup pager = (ViewGroup) ((ViewGroup) main.findViewById(R.id.bzg_banner)).getChildAt(0);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) pager.getChildAt(i).performClick();
        }
        // The visible banner page carries goods id c1 to the detail screen.
        assertEquals("c1", started(main, BzgGoodsDetailsActivity.class).getStringExtra("id"));
    }

    @Test
    public void hostShowsHomeAndMineAndExitsOnASecondBack() {
        BzgMainActivity main = Ui.start(BzgMainActivity.class);
        // The bzg host hides the class tab.
        assertEquals(View.GONE, main.findViewById(R.id.tv_class).getVisibility());
        Ui.click(main, R.id.tv_mine);
        // The mine tab is page 1 of the pager.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.vp_main)).getCurrentItem());
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press only shows the exit toast; the second, sent with no delay in
        // between, finishes the activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        Ui.idle();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }
}
