/*
 * Starts the new-arrivals screen with a flag extra and waits for its list. It then checks the
 * screen's text, and that a row's button opens goods details with the goods id.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import brirotia.com.zuluoji.AppRunner;
import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.Ui;
import brirotia.com.zuluoji.zuluoji_client.ui.gooddetails.GoodDetailsActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;

/** New arrivals (flag 1) and brand collection (flag 2) from the home tabs. */
@RunWith(AppRunner.class)
public class NewGoodActivityTest {

    /**
     * Starts the screen with the given flag and returns once the adapter holds at least one item
     * and the list has had a frame to lay out.
     */
    private static NewGoodActivity open(int flag) {
        NewGoodActivity screen = Ui.start(NewGoodActivity.class, new Intent().putExtra("flag", flag));
        Ui.waitUntil(() -> screen.adapter.mData.size() > 0);
        // 列表在下一帧排版
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return screen;
    }

    @Test
    public void newArrivalsListAndTap() {
        NewGoodActivity screen = open(1);
        String texts = Ui.texts(screen.getWindow().getDecorView());
        assertTrue(texts.contains("新品尝鲜"));
        // The replace turns the literal backslash-n into a newline, so the name and its price must
        // sit on consecutive lines of the collected text.
        assertTrue(texts.contains("旗舰手机 X 256G\\n￥599/月起".replace("\\n", "\n")));
        assertTrue(texts.contains("轻薄手机 P 128G"));
        // A goods item that is not a new arrival stays off this list.
        assertFalse(texts.contains("游戏本 16 英寸"));
        // 第 0 行是横幅头
        RecyclerView list = screen.findViewById(R.id.new_gd_re);
        list.getLayoutManager().findViewByPosition(1).findViewById(R.id.item_new_gd_yy).performClick();
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(GoodDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The details screen receives the goods id under "id", not "did".
        assertEquals("101", details.getStringExtra("id"));
    }
}
