/*
 * Tests the bargain list. Each bargain is made through the backend by ordering goods 101 for three
 * periods and starting a bargain on that order id. The list shows each bargain's state; its share
 * dialog starts WXEntryActivity with form_where "kj_lsit", and a row tap opens OrderDetails with
 * the did and kj=1. A reload must keep the top countdown ticking, and no bargain shows the empty
 * view.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.mine.kjlist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import brirotia.com.zuluoji.AppRunner;
import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.Ui;
import brirotia.com.zuluoji.wxapi.WXEntryActivity;
import brirotia.com.zuluoji.zuluoji_client.ui.mine.MineUi;
import brirotia.com.zuluoji.zuluoji_client.ui.mine.orderlist.OrderDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import unnamed.UrlConfig;

@RunWith(AppRunner.class)
public class KjActivityTest {

    /** A running bargain is listed with its state; share goes to WeChat, the row opens the order. */
    @Test
    public void listsBargainSharesAndOpensOrder() throws Exception {
        Ui.signIn("16612000055");
        // The reply data of goodsInfoUrl is taken as the new order's id.
        String did = MineUi.call(UrlConfig.goodsInfoUrl, "gid", "101", "zuqi", "3").toString();
        MineUi.call(UrlConfig.startBargainUrl, "did", did);
        KjActivity kj = Ui.start(KjActivity.class);
        Ui.waitForText(kj, "砍价中");
        // findViewById on the activity returns the first matching share button, which belongs to
        // the one listed row.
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

    /** Two running bargains listed above two ended ones: a reload keeps the first one's countdown going. */
    @Test
    @Config(qualifiers = "h1400dp")
    public void reloadKeepsCountdownsRunning() throws Exception {
        // The h1400dp qualifier makes the screen tall enough that row 0 gets a view holder for the
        // countdown check.
        Ui.signIn("16612000256");
        for (int i = 0; i < 4; i++) {
            if (i == 2) {   // 新的在前：进行中的两个排在已结束的两个之上
                // Waiting until the clock reaches the next whole second gives the last two
                // bargains a later start than the first two, which puts them on top.
                long second = System.currentTimeMillis() / 1000;
                Ui.waitUntil(() -> System.currentTimeMillis() / 1000 > second);
            }
            String did = MineUi.call(UrlConfig.goodsInfoUrl, "gid", "101", "zuqi", "3").toString();
            MineUi.call(UrlConfig.startBargainUrl, "did", did);
            if (i < 2) {
                // The first two orders are cancelled, which ends their bargains so they are listed
                // as ended.
                MineUi.call(UrlConfig.cancelOrderUrl, "did", did, "de_title", "不想要", "de_content", "");
            }
        }
        KjActivity kj = Ui.start(KjActivity.class);
        Ui.waitForText(kj, "已结束");
        // Calling onNewIntent directly starts the reload; waiting for kj.dialog to close means the
        // rebuilt rows are in place.
        kj.onNewIntent(new Intent());
        Ui.waitUntil(() -> !kj.dialog.isShowing());
        // Row 0 is a running bargain; its countdown text must change after the reload, showing its
        // timer still runs.
        TextView time = ((RecyclerView) kj.findViewById(R.id.kj_re)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_kj_time);
        String shown = time.getText().toString();
        Ui.waitUntil(() -> !shown.equals(time.getText().toString()));
    }

    /** No bargain: the empty view. */
    @Test
    public void noBargainShowsEmpty() {
        Ui.signIn("16612000155");
        KjActivity kj = Ui.start(KjActivity.class);
        Ui.waitForText(kj, "暂无数据");
    }
}
