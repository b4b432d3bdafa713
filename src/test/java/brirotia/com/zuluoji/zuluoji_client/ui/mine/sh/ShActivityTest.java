package brirotia.com.zuluoji.zuluoji_client.ui.mine.sh;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import brirotia.com.zuluoji.AppRunner;
import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.Ui;
import brirotia.com.zuluoji.zuluoji_client.ui.gooddetails.good_order.Buyer;
import brirotia.com.zuluoji.zuluoji_client.ui.mine.orderlist.TestOrders;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import unnamed.UrlConfig;

/** J71: apply for after-sale (repair) with a photo. */
@RunWith(AppRunner.class)
public class ShActivityTest {

    @Test
    public void applyForRepairWithPhoto() throws Exception {
        Buyer buyer = Buyer.ready();
        String did = TestOrders.order(buyer, "111", 3);
        ShActivity sh = Ui.start(ShActivity.class, new Intent().putExtra("did", did));
        Ui.waitForText(sh, "订单号：" + did);
        Ui.click(sh, R.id.sh_submit);
        assertEquals("请选择原因", ShadowToast.getTextOfLatestToast());

        Ui.click(sh, R.id.sh_wx);
        Ui.click(sh, R.id.sh_selete);
        TestOrders.clickInDialog("无法开机");
        TestOrders.clickInDialog("确定");
        Ui.type(sh, R.id.sh_ed, "开不了机");
        Ui.click(sh, R.id.sh_submit);
        assertEquals("请添加至少一张照片", ShadowToast.getTextOfLatestToast());

        TestOrders.pickPhoto(sh, sh.findViewById(R.id.sh_re));
        Ui.click(sh, R.id.sh_submit);
        Ui.waitUntil(sh::isFinishing);
        assertEquals("提交成功，请等待审批结果", ShadowToast.getTextOfLatestToast());
        JSONArray sales = buyer.post(UrlConfig.saleUrl, "status", "7").getJSONArray("data");
        assertEquals(1, sales.length());
        assertEquals(1, buyer.post(UrlConfig.checkSaleUrl, "sale_id", sales.getJSONObject(0).getString("sale_id"))
                .getJSONObject("data").getJSONArray("img_list").length());
        assertEquals("7", TestOrders.details(buyer, did).getString("status"));
    }
}
