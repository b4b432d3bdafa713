/*
 * Drives the app's main screen under Robolectric against the test backend. It checks that the home
 * fragment shows the server's sections, banners, category pages, sign-in strip and unread badge,
 * and that each tappable piece starts the expected activity with the expected extras. Each test
 * first calls openHome, which resets the static home layout, optionally signs in, starts
 * MainActivity, finds the Frag_home instance, waits until every request it queued has finished,
 * and then drains the activities queued before the test acts. The helpers next and assertOpened
 * each consume one started intent, so the order of taps and checks matters.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.stx.xhb.xbanner.XBanner;
import com.stx.xhb.xbanner.XBannerViewPager;

import backend.TestBackend;

import brirotia.com.zuluoji.AppRunner;
import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.Ui;
import brirotia.com.zuluoji.app.App;
import brirotia.com.zuluoji.bean.EventMessage;
import brirotia.com.zuluoji.zuluoji_client.ui.classify.AcClassify;
import brirotia.com.zuluoji.zuluoji_client.ui.home.infomation.InfomationActivity;
import brirotia.com.zuluoji.zuluoji_client.ui.home.new_version.GoodsActivity1;
import brirotia.com.zuluoji.zuluoji_client.ui.login.LoginActivity;
import brirotia.com.zuluoji.zuluoji_client.ui.mine.qiandao.QianDaoActivity;

import java.time.Duration;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.util.ReflectionHelpers;
import org.xutils.common.task.AbsTask;

import unnamed.UrlConfig;
import org.greenrobot.eventbus.EventBus;

/** The home tab and what its images, lists and icons open. */
@RunWith(AppRunner.class)
public class HomeTest {
    /**
     * Set by openHome; JUnit makes a new instance per test, so each test must call openHome before
     * using it.
     */
    private MainActivity main;
    /**
     * The Frag_home found among MainActivity's fragments; it stays null if none is attached, and
     * later field reads would then fail.
     */
    private Frag_home home;

    /** Starts the app's main screen (guide already seen) and waits for the home data. */
    private void openHome(String phone) {
        // 启动页预先加载的首页布局是静态的，别的测试留下的不能带进来
        Frag_home.homeView = null;
        App.getInstance().sp.putBoolean("isshow", true);
        // A null phone leaves the app signed out, which the signed-out tests rely on.
        if (phone != null) {
            Ui.signIn(phone);
        }
        main = Ui.start(MainActivity.class);
        // Scans every attached fragment; if several were Frag_home, the last one would win.
        for (Object f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof Frag_home) home = (Frag_home) f;
        }
        // 首页载入两次（initView 与 BaseFrag 各一次）：等所有请求都回来，轮播不再换数据
        List<?> requests = ReflectionHelpers.getField(home, "callbacks");
        // The requests list is fetched once, but the lambda streams over that same list on every
        // poll, so tasks added to it later are awaited too; non-null home_hot and banners mark
        // that the layout and banner data are in place.
        Ui.waitUntil(() -> main.findViewById(R.id.home_hot) != null && home.banners != null
                && requests.stream().allMatch(request -> ((AbsTask<?>) request).isFinished()));
        // MainActivity asks for its permissions first
        while (shadowOf(main).getNextStartedActivity() != null) ;
    }

    /**
     * Asks the backend for the signed-in user's unread count with the stored token and returns its
     * data field, so the badge can be compared with the server rather than with a fixed number.
     */
    private static int unreadOnServer() throws Exception {
        JSONObject body = new JSONObject().put(UrlConfig.tokenKey, App.getInstance().sp.getString(UrlConfig.tokenKey));
        return Ui.post(UrlConfig.messageNumUrl, body).getInt("data");
    }

    /**
     * Pops the next started intent from MainActivity's queue and fails with "nothing started" if
     * the queue is empty; each call consumes one entry.
     */
    private Intent next() {
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertTrue("nothing started", intent != null);
        return intent;
    }

    /**
     * Checks the class and one string extra of the next started intent; the intent is consumed, so
     * two calls in a row check two successive starts.
     */
    private void assertOpened(Class<?> screen, String extra, String value) {
        Intent intent = next();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(value, intent.getStringExtra(extra));
    }

    /** Taps after the app's 800 ms double-tap guard (ClickUtils) has passed. */
    private static void tap(View view) {
        // Advancing the main looper's clock by one second, more than the 800 ms guard, makes the
        // following click count as a fresh tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
    }

    /**
     * findViewByPosition only returns laid-out rows; an off-screen position gives null and a
     * NullPointerException at the caller.
     */
    private static View child(RecyclerView list, int i) {
        return list.getLayoutManager().findViewByPosition(i);
    }

    @Test
    public void homeShowsWhatTheServerSends() throws Exception {
        openHome("13700137001");
        // The unread badge is filled by its own request, so the test waits for it before reading
        // the screen.
        Ui.waitUntil(() -> ReflectionHelpers.<Integer>getField(home.badgeView, "number") > 0);
        String screen = Ui.texts(main.findViewById(R.id.home_refresh));
        // 分区、热门、限时抢购（倒计时到今天结束）
        for (String text : new String[]{"手机", "电脑", "旗舰手机 X 256G", "￥26.63/天起", "￥799/月起", "￥549/天", "倒计时：0天"}) {
            // Each string is asserted separately with itself as the message, so a failure names
            // the missing text.
            assertTrue(text, screen.contains(text));
        }
        assertEquals(4, home.banners.size());
        // 前 5 个分类在第一页，其余在第二页
        assertEquals(5, home.firstClassAdapter.mData.get(0).size());
        assertEquals(1, home.secondClassAdapter.mData.get(0).size());
        // 今天未签到：签到条出现；角标是服务器的未读数
        assertEquals(View.VISIBLE, main.findViewById(R.id.em).getVisibility());
        // The badge field is compared with a fresh server query rather than a constant.
        assertEquals(unreadOnServer(), (int) ReflectionHelpers.<Integer>getField(home.badgeView, "number"));
        // 向下滑动时签到条展开，回到顶部时收起
        View strip = main.findViewById(R.id.em);
        // The width before scrolling is the collapsed baseline; the checks below compare against
        // it rather than against a fixed size.
        int collapsed = strip.getWidth();
        NestedScrollView scroll = main.findViewById(R.id.home_scr);
        scroll.scrollTo(0, 300);
        // One second of looper time lets the width change caused by the 300 px scroll settle
        // before it is measured.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(strip.getWidth() > collapsed);
        scroll.scrollTo(0, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(collapsed, strip.getWidth());
        // Tapped without the tap helper; the looper is then advanced 400 ms so the start caused by
        // the tap has run before next reads the queue.
        strip.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        Intent sign = next();
        assertEquals(QianDaoActivity.class.getName(), sign.getComponent().getClassName());
        // "qd" is "0" here because this user has not signed today, matching the visible strip.
        assertEquals("0", sign.getStringExtra("qd"));
    }

    @Test
    public void pullToRefreshHidesTheStripOnceSignedToday() throws Exception {
        openHome("13700137002");
        Ui.waitUntil(() -> main.findViewById(R.id.em).getVisibility() == View.VISIBLE);
        // Signs in for today on the server directly, so only a reload of the user can show the
        // change on screen.
        Ui.post(UrlConfig.signUrl, new JSONObject().put(UrlConfig.tokenKey, App.getInstance().sp.getString(UrlConfig.tokenKey)));
        View refresh = main.findViewById(R.id.home_refresh);
        // 下拉：按下、拉过触发距离、松手
        long t = SystemClock.uptimeMillis();
        // Each pair is an action and a y coordinate; the finger goes from y 10 to 700, a 690 px
        // pull, at a fixed x of 50.
        int[][] moves = {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_MOVE, 700}, {MotionEvent.ACTION_UP, 700}};
        // Every event shares the same down time and event time t; only the action and the position
        // differ.
        for (int[] m : moves) refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, m[0], 50, m[1], 0));
        // The flag is already set right after release, before the reload's request returns.
        assertTrue(home.pullRefreshing);
        // The strip disappears only once the refreshed user data reports today's sign-in.
        Ui.waitUntil(() -> main.findViewById(R.id.em).getVisibility() == View.GONE);
    }

    @Test
    public void signedOutHomeHidesTheStripAndSendsItsTapToLogin() {
        openHome(null);
        // Running pending work lets the signed-out state settle before the strip and badge are
        // checked.
        Ui.idle();
        assertEquals(View.GONE, main.findViewById(R.id.em).getVisibility());
        assertEquals(0, (int) ReflectionHelpers.<Integer>getField(home.badgeView, "number"));
        // Signed out, the strip's tap leads to login rather than to the sign-in page.
        main.findViewById(R.id.em).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void userReloadedOnEvent16() throws Exception {
        openHome("13700137003");
        Ui.waitUntil(() -> main.findViewById(R.id.em).getVisibility() == View.VISIBLE);
        Ui.post(UrlConfig.signUrl, new JSONObject().put(UrlConfig.tokenKey, App.getInstance().sp.getString(UrlConfig.tokenKey)));
        EventMessage e = new EventMessage();
        // Code 16 makes the home fragment reload the user; the strip then hides because the server
        // now records today's sign-in.
        e.setMessCode(16);
        EventBus.getDefault().post(e);
        Ui.waitUntil(() -> main.findViewById(R.id.em).getVisibility() == View.GONE);
    }

    @Test
    public void tabsOpenNewGoodsBrandsAndMessages() {
        openHome("13700137004");
        // Waits for a non-zero badge so the last check proves that opening messages resets it.
        Ui.waitUntil(() -> ReflectionHelpers.<Integer>getField(home.badgeView, "number") > 0);
        Ui.click(main, R.id.changxian);
        // changxian starts its screen with flag 1 and pinpai with flag 2; only the flag is checked
        // for these two starts.
        assertEquals(1, next().getIntExtra("flag", 0));
        Ui.click(main, R.id.pinpai);
        assertEquals(2, next().getIntExtra("flag", 0));
        Ui.click(main, R.id.home_infor);
        Intent messages = next();
        assertEquals(InfomationActivity.class.getName(), messages.getComponent().getClassName());
        // where_from 0 differs from the -1 default, confirming the extra was set.
        assertEquals(0, messages.getIntExtra("where_from", -1));
        // Opening messages sets the badge to 0 at once, without waiting for the server.
        assertEquals(0, (int) ReflectionHelpers.<Integer>getField(home.badgeView, "number"));
    }

    @Test
    public void bannerOpensGoodsOrWebPage() {
        openHome(null);
        XBanner banner = main.findViewById(R.id.banner);
        // Child 0 carries a goods id and child 1 a web URL, so one banner opens goods and the
        // other a web page.
        banner.getViewPager().getChildAt(0).performClick();
        assertOpened(GoodsActivity1.class, "did", "101");
        banner.getViewPager().getChildAt(1).performClick();
        assertOpened(HomeWebActivity.class, "url", UrlConfig.baseUrl + "Wap/Index/activity");
        // info 4 是微信小程序：交给微信，本应用不开页面
        XBannerViewPager pager = banner.getViewPager();
        banner.stopAutoPlay();     // 如手指按住：轮播不在点之前翻页
        // Jumps to item 3 without smooth scrolling, so the pager's scroll position lands exactly
        // on that page.
        pager.setCurrentItem(3, false);
        // 100 ms lets the pager lay out the new page before child positions are compared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        while (shadowOf(main).getNextStartedActivity() != null) ;
        // The pager keeps off-screen pages as children too; only the child whose left edge equals
        // scrollX is the visible one, and performClick returns true only when it has a listener.
        int tapped = 0;
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX() && pager.getChildAt(i).performClick()) tapped++;
        }
        // Exactly one visible child took the click, and no activity followed.
        assertEquals(1, tapped);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void bottomImagesOpenCampusPageOrGoods() {
        openHome(null);
        Ui.click(main, R.id.iv_one);
        // The two bottom images lead to different targets: the campus web page by URL and the
        // goods screen by id 103.
        assertOpened(schoolActivity.class, "url", UrlConfig.baseUrl + "Wap/Index/school");
        Ui.click(main, R.id.iv_two);
        assertOpened(GoodsActivity1.class, "did", "103");
    }

    @Test
    @SuppressWarnings("unchecked")
    public void bottomImageWithoutItsEntryDoesNothing() {
        // The seeded list is shared backend data, so the fourth entry is removed only for the span
        // of this test.
        List<Object> bottom = (List<Object>) TestBackend.seed("ban_bottom");
        Object fourth = bottom.remove(3);
        try {
            openHome(null);
            main.findViewById(R.id.iv_four).performClick();
            assertNull(shadowOf(main).getNextStartedActivity());
        } finally {
            // Put back at the same index in finally, so later tests see the full seed even if an
            // assertion failed.
            bottom.add(3, fourth);
        }
    }

    /** Every home icon, on both pages, opens its class with that class's goods first. */
    @Test
    public void everyIconOpensItsClassWithItsGoods() {
        openHome(null);
        // Both icon pages are covered; each page's first row holds the inner icon grid.
        for (RecyclerView page : new RecyclerView[]{home.firstClassRecycler, home.secondClassRecycler}) {
            RecyclerView icons = child(page, 0).findViewById(R.id.item_home_class_re);
            assertTrue(icons.getChildCount() > 0);
            for (int i = 0; i < icons.getChildCount(); i++) {
                // The label is read before the click so it can be matched against the category
                // screen's list.
                String name = ((TextView) icons.getChildAt(i).findViewById(R.id.item_class_text)).getText().toString();
                icons.getChildAt(i).findViewById(R.id.item_class_iv).performClick();
                // Ui.next yields the started AcClassify so its own views can be inspected.
                AcClassify classify = Ui.next(main, AcClassify.class);
                RecyclerView grid = classify.findViewById(R.id.cl_re_good);
                // The grid must hold more than one item and its text must start with the tapped
                // label on its own line.
                Ui.waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 1
                        && Ui.texts(grid).startsWith(name + "\n"));
            }
        }
    }

    @Test
    public void listsOpenGoodsAndCategories() {
        openHome(null);
        RecyclerView sections = main.findViewById(R.id.home_good);
        // Position 0 of the sections list is the phone section.
        View phones = child(sections, 0);
        RecyclerView phoneGoods = phones.findViewById(R.id.item_home_good_re);
        // The second goods item of that section is id 102; tap clears the double-tap guard first.
        tap(child(phoneGoods, 1).findViewById(R.id.item_good_details_iv));
        Intent goods = next();
        assertEquals("102", goods.getStringExtra("did"));
        // place_img carries the small image of that same item, read from the adapter's first
        // section at index 1.
        assertEquals(home.goodAdapter.mData.get(0).getInfo().get(1).getSmall_img(), goods.getStringExtra("place_img"));
        tap(phones.findViewById(R.id.item_home_goof_seeall));
        // See-all opens the section's category, 84; the second home icon below opens 72.
        assertOpened(AcClassify.class, "class_id", "84");
        RecyclerView icons = child(home.firstClassRecycler, 0).findViewById(R.id.item_home_class_re);
        child(icons, 1).findViewById(R.id.item_class_iv).performClick();
        assertOpened(AcClassify.class, "class_id", "72");
        // The first hot item and the second recommended row open goods 101 and 122.
        child((RecyclerView) main.findViewById(R.id.home_hot), 0).findViewById(R.id.item_hot_iv).performClick();
        assertOpened(GoodsActivity1.class, "did", "101");
        child((RecyclerView) main.findViewById(R.id.home_tuijian_re), 1).performClick();
        assertOpened(GoodsActivity1.class, "did", "122");
    }
}
