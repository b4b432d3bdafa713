/*
 * Opens the message center while signed in, with where_from 0 or 1, and waits for the list. It
 * checks the list's texts, how the read state colours a title, and what tapping a message starts.
 * The read state is checked before and after a reload triggered by event 20, so the colour is read
 * from rows rebound with the server's updated data.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.home.infomation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import brirotia.com.zuluoji.AppRunner;
import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.Ui;
import brirotia.com.zuluoji.bean.EventMessage;
import brirotia.com.zuluoji.bean.InforBean;
import brirotia.com.zuluoji.zuluoji_client.ui.gooddetails.GoodDetailsActivity;
import brirotia.com.zuluoji.zuluoji_client.ui.home.HomeWebActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;

import org.greenrobot.eventbus.EventBus;
import unnamed.UrlConfig;

/** The message center, its read state and what a message opens. */
@RunWith(AppRunner.class)
public class InfomationActivityTest {

    /**
     * Returns once the adapter has data and the list has laid out its rows, so that row() can find
     * them.
     */
    private static InfomationActivity open(int whereFrom) {
        InfomationActivity screen = Ui.start(InfomationActivity.class, new Intent().putExtra("where_from", whereFrom));
        Ui.waitUntil(() -> screen.adapter.mData.size() > 0);
        // 列表在下一帧排版
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return screen;
    }

    /**
     * Looks up the laid-out row at position i; the result is null if that row is not laid out.
     */
    private static View row(InfomationActivity screen, int i) {
        return ((RecyclerView) screen.findViewById(R.id.infor_re)).getLayoutManager().findViewByPosition(i);
    }

    private static int titleColor(InfomationActivity screen, int i) {
        return ((TextView) row(screen, i).findViewById(R.id.item_info_title)).getCurrentTextColor();
    }

    @Test
    public void messagesAreMarkedReadAndOpenTheirPage() {
        Ui.signIn("13700137011");
        InfomationActivity screen = open(0);
        String texts = Ui.texts(screen.getWindow().getDecorView());
        assertTrue(texts.contains("签到领红包活动开始啦查看详情>"));
        assertTrue(texts.contains("新品上架：旗舰手机 X 现已开放租赁"));
        InforBean first = screen.adapter.mData.get(0);
        // An unread message is "0" and shows in info_yellow; after the reload it is "1" and shows
        // in gray_ed.
        assertEquals("0", first.getIs_read());
        assertEquals(screen.getResources().getColor(R.color.info_yellow), titleColor(screen, 0));
        // 推送到达（事件 20）时重新加载：服务器已记下读过
        EventMessage e = new EventMessage();
        e.setMessCode(20);
        EventBus.getDefault().post(e);
        // Waits on the adapter data, then gives the list 100 ms to rebind before the colour is
        // read.
        Ui.waitUntil(() -> "1".equals(screen.adapter.mData.get(0).getIs_read()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(screen.getResources().getColor(R.color.gray_ed), titleColor(screen, 0));

        // The first message opens the H5 page with its URL; the second opens goods details with id
        // 101.
        row(screen, 0).findViewById(R.id.item_info_context).performClick();
        Intent web = shadowOf(screen).getNextStartedActivity();
        assertEquals(HomeWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(UrlConfig.baseUrl + "Wap/Index/activity", web.getStringExtra("url"));
        row(screen, 1).findViewById(R.id.item_info_context).performClick();
        Intent goods = shadowOf(screen).getNextStartedActivity();
        assertEquals(GoodDetailsActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("101", goods.getStringExtra("id"));
    }

    @Test
    public void lessorSideReadsItsOwnMessages() {
        Ui.signIn("13700137012");
        String texts = Ui.texts(open(1).getWindow().getDecorView());
        assertTrue(texts.contains("包租公收益已更新"));
        // Messages meant for the other side are not shown.
        assertTrue(!texts.contains("新品上架"));
    }
}
