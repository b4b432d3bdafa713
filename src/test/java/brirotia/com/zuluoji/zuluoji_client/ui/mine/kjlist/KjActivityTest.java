package brirotia.com.zuluoji.zuluoji_client.ui.mine.kjlist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import brirotia.com.zuluoji.AppRunner;
import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.Ui;
import brirotia.com.zuluoji.wxapi.WXEntryActivity;
import brirotia.com.zuluoji.zuluoji_client.ui.mine.MineUi;
import brirotia.com.zuluoji.zuluoji_client.ui.mine.orderlist.OrderDetails;

import org.junit.Test;
import org.junit.runner.RunWith;

import unnamed.UrlConfig;

@RunWith(AppRunner.class)
public class KjActivityTest {

    /** J55: a running bargain is listed with its state; share goes to WeChat, the row opens the order. */
    @Test
    public void listsBargainSharesAndOpensOrder() throws Exception {
        Ui.signIn("16612000055");
        String did = MineUi.call(UrlConfig.goodsInfoUrl, "gid", "101", "zuqi", "3").toString();
        MineUi.call(UrlConfig.startBargainUrl, "did", did);
        KjActivity kj = Ui.start(KjActivity.class);
        Ui.waitForText(kj, "砍价中");
        kj.findViewById(R.id.item_kj_two).performClick();
        Ui.idle();
        MineUi.dialog().findViewById(R.id.kj_wx).performClick();
        Intent share = shadowOf(kj).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("kj_lsit", share.getStringExtra("form_where"));
        MineUi.clickText(kj.getWindow().getDecorView(), "旗舰手机 X 256G");
        Intent order = shadowOf(kj).getNextStartedActivity();
        assertEquals(OrderDetails.class.getName(), order.getComponent().getClassName());
        assertEquals(did, order.getStringExtra("did"));
        assertEquals(1, order.getIntExtra("kj", 0));
    }

    /** No bargain: the empty view. */
    @Test
    public void noBargainShowsEmpty() {
        Ui.signIn("16612000155");
        KjActivity kj = Ui.start(KjActivity.class);
        Ui.waitForText(kj, "暂无数据");
    }
}
