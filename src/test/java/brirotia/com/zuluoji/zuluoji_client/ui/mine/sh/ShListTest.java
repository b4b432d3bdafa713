/*
 * Tests the after-sale list, detail and image viewer. The sale is posted straight to the backend
 * with two tiny base64 images, so no photo picking is needed. The test follows list to detail to
 * the image viewer. It then switches the list's pager to the second page, which has no entries and
 * must show the empty-state view.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.mine.sh;

import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import brirotia.com.zuluoji.AppRunner;
import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.Ui;
import brirotia.com.zuluoji.zuluoji_client.ui.gooddetails.good_order.Buyer;
import brirotia.com.zuluoji.zuluoji_client.ui.mine.orderlist.TestOrders;

import org.junit.Test;
import org.junit.runner.RunWith;

import unnamed.UrlConfig;

/** After-sale list, after-sale detail and its images. */
@RunWith(AppRunner.class)
public class ShListTest {

    @Test
    public void listDetailAndImages() throws Exception {
        Buyer buyer = Buyer.ready();
        String did = TestOrders.order(buyer, "111", 3);
        // This entry shows in the list as "申请维修" (repair request). Its two images become the
        // detail's two thumbnails.
        buyer.post(UrlConfig.listAddUrl, "did", did, "title", "2", "info", "无法开机", "content", "开不了机",
                "img1", "data:img/jpg;base64,AAAA", "img2", "data:img/jpg;base64,AAAA");
        ShListActivity list = Ui.start(ShListActivity.class);
        Ui.waitForText(list, "申请维修");
        // The detail button on the row opens ShDetailsActivity.
        Ui.click(list, R.id.item_sh_xq);

        ShDetailsActivity details = Ui.next(list, ShDetailsActivity.class);
        Ui.waitForText(details, "申请原因：无法开机");
        assertTrue(Ui.texts(details.getWindow().getDecorView()).contains("用户留言：开不了机"));
        RecyclerView images = details.findViewById(R.id.sh_de_re);
        // The images load asynchronously, so the child count is polled until both appear.
        Ui.waitUntil(() -> images.getChildCount() == 2);
        images.getChildAt(0).performClick();

        ShowImageActiviy show = Ui.next(details, ShowImageActiviy.class);
        // The viewer shows a two-mark page indicator for the two images.
        assertTrue(Ui.texts(show.getWindow().getDecorView()).contains("○●"));

        ((ViewPager) list.findViewById(R.id.sh_list)).setCurrentItem(1);
        // The empty-state view may not exist until the second page is built, so null is checked
        // before isShown.
        Ui.waitUntil(() -> {
            View empty = list.findViewById(R.id.no_data_iv);
            return empty != null && empty.isShown();
        });
    }
}
