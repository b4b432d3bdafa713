/*
 * Exercises the launch path from StartActivity. The first run goes through GuideActivity and
 * device registration, while later runs go straight to MainActivity. On MainActivity the tests
 * check the three tabs, back-key exit, the order-list return, the update dialog, the launch
 * counter and the push alias. Backend state is read through TestBackend.seed, so each check
 * compares what the screen did with what the backend stored.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import backend.TestBackend;

import brirotia.com.zuluoji.AppRunner;
import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.Ui;
import brirotia.com.zuluoji.app.App;
import brirotia.com.zuluoji.bean.EventMessage;
import brirotia.com.zuluoji.zuluoji_client.ui.guide.FragThree;
import brirotia.com.zuluoji.zuluoji_client.ui.guide.GuideActivity;
import brirotia.com.zuluoji.zuluoji_client.ui.home.Frag_home;
import brirotia.com.zuluoji.zuluoji_client.ui.home.MainActivity;
import brirotia.com.zuluoji.zuluoji_client.ui.mine.new_version.FragNewMine;
import brirotia.com.zuluoji.zuluoji_client.ui.mine.orderlist.OrderListActivity;
import brirotia.com.zuluoji.zuluoji_client.ui.new_order.FragOrder;

import cn.jpush.android.api.JPushInterface;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Launcher, first-run guide, main tabs, update check, launch count, push alias.
 */
@RunWith(AppRunner.class)
public class StartTest {

    /**
     * Size of a seeded backend list, 0 while the key is absent, so a count taken before an action
     * can be compared with one taken after it.
     */
    private static int size(String key) {
        Object list = TestBackend.seed(key);
        return list == null ? 0 : ((List<?>) list).size();
    }

    /**
     * Launch counter that the backend's Api/Index/volume handler increments; it reads as 0 until
     * the first count.
     */
    private static int launches() {
        Object n = TestBackend.seed("launches");
        return n == null ? 0 : ((Number) n).intValue();
    }

    private static MainActivity main() {
        // With isshow set, StartActivity skips the guide and goes straight to MainActivity.
        App.getInstance().sp.putBoolean("isshow", true);
        return Ui.next(Ui.start(StartActivity.class), MainActivity.class);
    }

    /** The update dialog (the loading dialogs of the tabs may show after it). */
    private static Dialog updateDialog() {
        // The one-element array lets the lambda hand back what it found; any showing dialog that
        // holds up_bt is taken, which passes over the tabs' loading dialogs.
        Dialog[] up = new Dialog[1];
        Ui.waitUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.findViewById(R.id.up_bt) != null) {
                    up[0] = d;
                }
            }
            return up[0] != null;
        });
        return up[0];
    }

    @Test
    public void firstStartShowsTheGuideAndRegistersTheDevice() {
        // Devices are counted first, so the new registration is found at index before whatever
        // earlier tests added.
        int before = size("devices");
        StartActivity splash = Ui.start(StartActivity.class);
        GuideActivity guide = Ui.next(splash, GuideActivity.class);
        // Reaching the guide already marks it as shown, so the next start skips it.
        assertTrue(App.getInstance().sp.getBoolean("isshow"));

        // 权限结果（拒绝也一样）之后注册设备
        guide.onRequestPermissionsResult(100, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE}, new int[]{-1, -1});
        // Registration goes to Api/Login/firstLogin, which appends the client-id header and
        // download_name as client_id and channel to the seeded devices list.
        Ui.waitUntil(() -> size("devices") > before);
        Map<?, ?> device = (Map<?, ?>) ((List<?>) TestBackend.seed("devices")).get(before);
        // The id the app keeps in the devices preferences must be the one it sent in the client-id
        // header.
        assertEquals(guide.getSharedPreferences("devices", 0).getString("devices_id", null), device.get("client_id"));
        assertEquals("official", device.get("channel"));

        // The guide has three pages and only the third page's fragment holds bt_start, so the
        // pager is moved there and looked up after idling.
        ViewPager pager = guide.findViewById(R.id.guide_vp);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        Ui.idle();
        View start = null;
        for (Fragment f : guide.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragThree) {
                start = f.getView().findViewById(R.id.bt_start);
            }
        }
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();
        // bt_start finishes the guide; its result code is then replayed to the splash screen by
        // hand, because the two activities are driven separately.
        assertTrue(guide.isFinishing());

        // 立即体验之后启动页接着进首页
        shadowOf(splash).receiveResult(new Intent(splash, GuideActivity.class), shadowOf(guide).getResultCode(), null);
        MainActivity main = Ui.next(splash, MainActivity.class);
        // The main screen opens on the home tab with Frag_home's view created.
        assertEquals(0, ((ViewPager) main.findViewById(R.id.vp_main)).getCurrentItem());
        assertTrue(main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof Frag_home && f.getView() != null));
    }

    @Test
    public void backOnTheGuideClosesTheMainScreen() {
        // Starting MainActivity directly launches the guide for a result. Permission requests are
        // also started for a result and have no component, so they are skipped until the guide's
        // intent appears.
        MainActivity main = Ui.start(MainActivity.class);
        Intent guideIntent;
        do {    // 跳过权限申请
            guideIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        } while (guideIntent.getComponent() == null);
        assertEquals(GuideActivity.class.getName(), guideIntent.getComponent().getClassName());
        GuideActivity guide = Ui.start(GuideActivity.class, guideIntent);
        // Back on the guide sets result code 2, and the main screen finishes when it receives that
        // result.
        guide.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(2, shadowOf(guide).getResultCode());
        shadowOf(main).receiveResult(guideIntent, 2, null);
        assertTrue(main.isFinishing());
    }

    @Test
    public void nextStartOpensTheMainScreenWithItsThreeTabs() {
        App.getInstance().sp.putBoolean("isshow", true);
        StartActivity start = Ui.start(StartActivity.class);
        MainActivity main = Ui.next(start, MainActivity.class);
        assertTrue(start.isFinishing());

        ViewPager pager = main.findViewById(R.id.vp_main);
        Ui.click(main, R.id.tv_class);
        // tv_home, tv_class and tv_mine select pages 0, 1 and 2; after all three are visited, each
        // of the three fragments must have a view.
        assertEquals(1, pager.getCurrentItem());
        Ui.click(main, R.id.tv_mine);
        assertEquals(2, pager.getCurrentItem());
        Ui.click(main, R.id.tv_home);
        assertEquals(0, pager.getCurrentItem());
        int open = 0;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if ((f instanceof Frag_home || f instanceof FragOrder || f instanceof FragNewMine) && f.getView() != null) {
                open++;
            }
        }
        assertEquals(3, open);

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back only shows the exit toast and keeps the activity; a second back right
        // after it finishes the activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        Ui.idle();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void returningWithTheOrderFlagOpensTheOrderListOnItsTab() {
        MainActivity main = main();
        // Flag 8 in a new intent makes the main screen open OrderListActivity with that flag; the
        // loop skips started intents that have no component, such as permission requests.
        main.onNewIntent(new Intent().putExtra("flag", 8));    // 授权完成后“查看订单”回到主页
        Intent orders;
        do {
            orders = shadowOf(main).getNextStartedActivity();
        } while (orders.getComponent() == null);
        assertEquals(OrderListActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals(8, orders.getIntExtra("flag", 3));
    }

    @Test
    public void newerVersionShowsTheUpdateDialogAndDownloadsTheApk() {
        MainActivity main = main();
        // The install right is granted, so the downloaded APK must be offered directly with
        // ACTION_VIEW through the app's FileProvider authority.
        shadowOf(main.getPackageManager()).setCanRequestPackageInstalls(true);
        Dialog dialog = updateDialog();
        // The entry served by Api/Index/update supplies the text of up_tv, and with the seeded
        // is_force value the close button up_gb is visible.
        Map<?, ?> update = (Map<?, ?>) TestBackend.seed("update");
        assertEquals(update.get("content"), ((TextView) dialog.findViewById(R.id.up_tv)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.up_gb).getVisibility());

        dialog.findViewById(R.id.up_bt).performClick();
        Intent[] install = new Intent[1];
        // The download finishes later, so started activities are polled until an ACTION_VIEW
        // intent appears; other intents started meanwhile are consumed by the loop.
        Ui.waitUntil(() -> {
            install[0] = shadowOf(main).getNextStartedActivity();
            return install[0] != null && Intent.ACTION_VIEW.equals(install[0].getAction());
        });
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals("brirotia.com.zuluoji.fileProvider", install[0].getData().getAuthority());
        // The APK must be written, non-empty, as sjzsz.apk at the root of external storage.
        assertTrue(new File(android.os.Environment.getExternalStorageDirectory(), "sjzsz.apk").length() > 0);
    }

    @Test
    public void updateWithoutTheInstallRightOpensItsSetting() {
        MainActivity main = main();
        shadowOf(main.getPackageManager()).setCanRequestPackageInstalls(false);
        updateDialog().findViewById(R.id.up_bt).performClick();
        Intent[] next = new Intent[1];
        // The wait also stops on ACTION_VIEW, so an install attempt made without the right fails
        // the assertion below instead of timing out.
        Ui.waitUntil(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null && (Intent.ACTION_VIEW.equals(next[0].getAction())
                || Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES.equals(next[0].getAction())));
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, next[0].getAction());
    }

    @Test
    public void forcedUpdateHasNoCloseButton() {
        @SuppressWarnings("unchecked")
        Map<String, Object> update = (Map<String, Object>) TestBackend.seed("update");
        // Setting is_force to 1 in the shared seed forces the update; the old value is put back in
        // finally, so later tests see the normal dialog again.
        Object force = update.put("is_force", "1");
        try {
            main();
            assertEquals(View.GONE, updateDialog().findViewById(R.id.up_gb).getVisibility());
        } finally {
            update.put("is_force", force);
        }
    }

    @Test
    public void eachStartIsCounted() {
        int before = launches();
        main();
        // Each start calls Api/Index/volume, which adds one to launches; the wait ends once the
        // counter passes the earlier value.
        Ui.waitUntil(() -> launches() > before);
    }

    @Test
    public void pushAliasIsSetOnStartAndSentAgainAfterSignIn() {
        MainActivity main = main();
        String id = JPushInterface.getRegistrationID(main);
        // On start, the alias saved in preferences becomes the JPush registration id.
        Ui.waitUntil(() -> id.equals(App.getInstance().sp.getString("alias")));

        String phone = "13900000501";
        Ui.signIn(phone);
        EventMessage signedIn = new EventMessage();
        // messCode 15 is the sign-in event; once it arrives, the same registration id must end up
        // as the signed-in user's alias, which Api/User/aliases stores.
        signedIn.messCode = 15;
        main.getMessage(signedIn);     // 登录页发出的事件（总线上还有前面测试留下的页面，直接交给本页）
        Ui.waitUntil(() -> id.equals(TestBackend.user(phone).get("alias")));
    }
}
