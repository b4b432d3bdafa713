/*
 * Opens EvaluateActivity with a goods id in the "gid" extra and checks what the review list shows.
 * Goods 101 shows its header and a known review. Goods 226 has no reviews and goods 100 gets a
 * reply without data, and both fall back to the no-data text.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.gooddetails.good_order;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import brirotia.com.zuluoji.AppRunner;
import brirotia.com.zuluoji.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

@RunWith(AppRunner.class)
@Config(sdk = 35)
public class EvaluateActivityTest {

    @Test
    public void listsTheReviewsOfTheGoods() {
        EvaluateActivity activity = Ui.start(EvaluateActivity.class, new Intent().putExtra("gid", "101"));
        Ui.waitForText(activity, "全部评价");
        // The review arrives after the header, so the test polls over all text under the decor
        // view instead of reading it once.
        Ui.waitUntil(() -> Ui.texts(activity.getWindow().getDecorView()).contains("发货很快，机器全新，月租划算。"));
    }

    @Test
    public void goodsWithoutReviewsSayNoData() {
        EvaluateActivity activity = Ui.start(EvaluateActivity.class, new Intent().putExtra("gid", "226"));
        Ui.waitForText(activity, "暂无数据");
    }

    @Test
    public void goodsNoLongerListedSayNoData() {
        // 不在架的商品：回复里没有 data
        EvaluateActivity activity = Ui.start(EvaluateActivity.class, new Intent().putExtra("gid", "100"));
        Ui.waitForText(activity, "暂无数据");
    }
}
