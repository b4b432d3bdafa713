/*
 * Tests the collection list: a goods collected through the backend is listed, tapping it starts
 * GoodsActivity1 with its id as "did", and tapping the cancel button removes it until the empty
 * view shows.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.mine.conllect;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import brirotia.com.zuluoji.AppRunner;
import brirotia.com.zuluoji.Ui;
import brirotia.com.zuluoji.zuluoji_client.ui.home.new_version.GoodsActivity1;
import brirotia.com.zuluoji.zuluoji_client.ui.mine.MineUi;

import org.junit.Test;
import org.junit.runner.RunWith;

import unnamed.UrlConfig;

@RunWith(AppRunner.class)
public class ConllectActivityTest {

    /** The collected goods opens its detail and is removed from the collection; then the list is empty. */
    @Test
    public void listsOpensAndRemoves() throws Exception {
        Ui.signIn("16612000065");
        MineUi.call(UrlConfig.goodsCollectUrl, "gid", "101");
        ConllectActivity coll = Ui.start(ConllectActivity.class);
        Ui.waitForText(coll, "旗舰手机 X 256G");
        // clickText climbs from the title text to the first parent with a click listener, so the
        // row is clicked, not the text view.
        MineUi.clickText(coll.getWindow().getDecorView(), "旗舰手机 X 256G");
        Intent detail = shadowOf(coll).getNextStartedActivity();
        assertEquals(GoodsActivity1.class.getName(), detail.getComponent().getClassName());
        assertEquals("101", detail.getStringExtra("did"));
        MineUi.clickText(coll.getWindow().getDecorView(), "取消收藏");
        MineUi.waitForToast("取消收藏成功");
        Ui.waitForText(coll, "暂无数据");
    }
}
