/*
 * Tests the category screen AcClassify and the older FragClass tab against seeded goods, and
 * provides helpers that SearchTest reuses. waitForText moves the main looper forward in 20 ms
 * steps while polling, so lists can lay out their rows before their text is read. tap idles one
 * second before clicking, and resetTapGuard sets ClickUtils's static lastClickTime far in the
 * past, so the double-tap guard does not swallow a test's first tap. The tests cover grouping by
 * sub-class, opening goods and search, a recycled cell rebound to goods without prices, and
 * selecting a class from an intent extra or an EventBus message.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.classify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import brirotia.com.zuluoji.AppRunner;
import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.Ui;
import brirotia.com.zuluoji.bean.EventMessage;
import brirotia.com.zuluoji.bean.TwoClassGood;
import brirotia.com.zuluoji.utils.ClickUtils;
import brirotia.com.zuluoji.zuluoji_client.ui.gooddetails.GoodDetailsActivity;
import brirotia.com.zuluoji.zuluoji_client.ui.home.new_version.GoodsActivity1;

import com.google.gson.Gson;

import java.time.Duration;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import org.greenrobot.eventbus.EventBus;

/** Categories (AcClassify) and the old category tab (FragClass). */
@RunWith(AppRunner.class)
public class ClassifyTest {

    /** Like Ui.waitForText, letting frames pass so that lists lay out their rows. */
    static void waitForText(Activity screen, String text) {
        Ui.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return Ui.texts(screen.getWindow().getDecorView()).contains(text);
        });
    }

    /** The double-tap guard keeps its last tap across tests, while each test's clock starts again. */
    @Before
    public void freshTapGuard() {
        resetTapGuard();
    }

    static void resetTapGuard() {
        // -10_000 ms lies far before this test's clock, so the guard treats the first tap as long
        // after the previous one.
        ReflectionHelpers.setStaticField(ClickUtils.class, "lastClickTime", -10_000L);
    }

    /** Taps the grid cell at the position, a second after anything before. */
    static void tap(RecyclerView grid, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
        // idle also lets the grid bind the row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void firstClassShowsItsGoodsGroupedBySubClass() {
        AcClassify classify = Ui.start(AcClassify.class);
        waitForText(classify, "轻薄手机 P 128G");
        RecyclerView grid = classify.findViewById(R.id.cl_re_good);
        // 手机 header, two phones, 二手手机 header, one phone and its filler
        assertEquals(6, grid.getAdapter().getItemCount());
        assertTrue(Ui.texts(grid).startsWith("手机\n旗舰手机 X 256G"));
        // Position 0 is the 手机 header, so position 1 is the first phone, which opens
        // GoodsActivity1 with did 101.
        tap(grid, 1);
        Intent goods = shadowOf(classify).getNextStartedActivity();
        assertEquals(GoodsActivity1.class.getName(), goods.getComponent().getClassName());
        assertEquals("101", goods.getStringExtra("did"));
        // cla_re opens the search screen.
        Ui.click(classify, R.id.cla_re);
        assertEquals(SerachActivity.class.getName(), shadowOf(classify).getNextStartedActivity().getComponent().getClassName());
        // a goods without prices, in a cell that showed another goods, shows none of its text
        classify.goodAdapter.setGoods(Collections.singletonList(new Gson().fromJson(
                "{id: '9', name: '样机', yueprice: '', dayprice: '', lease: '0'}", TwoClassGood.ListBean.class)));
        // Lets the grid rebind the recycled cell before its text is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        assertEquals("", Ui.texts(grid));
    }

    @Test
    public void classChosenElsewhereIsSelected() {
        // The class_id extra selects class 85 when the screen starts.
        AcClassify classify = Ui.start(AcClassify.class, new Intent().putExtra("class_id", "85"));
        waitForText(classify, "微单相机 A7 套机");
        // 2999 less six months of 259
        assertTrue(Ui.texts(classify.findViewById(R.id.cl_re_good)).contains("运动相机 G9\n￥8.63/天起\n比购买省￥1445.0起"));
        // Message code 5 with id 86 switches the screen to class 86, so the goods of class 85
        // leave the grid.
        EventMessage message = new EventMessage();
        message.setMessCode(5);
        message.setId("86");
        EventBus.getDefault().post(message);
        waitForText(classify, "游戏主机 P5 光驱版");
        assertFalse(Ui.texts(classify.findViewById(R.id.cl_re_good)).contains("微单相机"));
    }

    @Test
    public void oldCategoryTabOpensGoodDetails() {
        // A plain FragmentActivity hosts FragClass in android.R.id.content, and commitNow attaches
        // the tab before the wait begins.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragClass tab = new FragClass();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        waitForText(host, "旗舰手机 X 256G");
        // In this tab position 0 is already a phone rather than a header, and it opens
        // GoodDetailsActivity with id 101.
        tap(host.findViewById(R.id.cl_re_good), 0);
        Intent details = shadowOf(host).getNextStartedActivity();
        assertEquals(GoodDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("101", details.getStringExtra("id"));
    }
}
