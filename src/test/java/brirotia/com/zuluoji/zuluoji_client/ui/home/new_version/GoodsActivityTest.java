/*
 * Starts the goods detail screen with a "did" extra and checks what the backend's goods data puts
 * on screen: title, price and owner count for one goods. A second test checks that tapping the
 * first review image starts a preview with index 0.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.home.new_version;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import brirotia.com.zuluoji.AppRunner;
import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

@RunWith(AppRunner.class)
@Config(sdk = 35)
public class GoodsActivityTest {

    @Test
    public void opensAndShowsTheGoods() {
        GoodsActivity activity = Ui.start(GoodsActivity.class, new Intent().putExtra("did", "121"));
        // The owner count is awaited first so the loaded details are on screen before the whole
        // view tree's texts are collected once.
        Ui.waitForText(activity, "10人拥有");
        String screen = Ui.texts(activity.getWindow().getDecorView());
        assertTrue(screen, screen.contains("微单相机 A7 套机"));
        assertTrue(screen, screen.contains("商品价格：12999.00元"));
    }

    @Test
    public void reviewImageOpensItsOwnPreview() {
        GoodsActivity activity = Ui.start(GoodsActivity.class, new Intent().putExtra("did", "101"));
        RecyclerView images = activity.findViewById(R.id.goods_evaluate_re);
        // The review list fills asynchronously, so the wait holds until at least one row is bound;
        // before that getChildAt(0) would be null.
        Ui.waitUntil(() -> images.getChildCount() > 0);
        images.getChildAt(0).findViewById(R.id.item_evaluate_pj_iv).performClick();
        assertEquals(0, shadowOf(activity).getNextStartedActivity().getIntExtra("index", -1));
    }
}
