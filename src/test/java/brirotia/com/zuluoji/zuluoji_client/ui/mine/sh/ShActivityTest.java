/*
 * Tests the after-sale repair application on ShActivity. It walks the checks in order: first a
 * missing reason, then a missing photo. It then confirms a successful submission through the
 * backend's sale list and sale detail. The second test feeds the photo picker an empty result and
 * a non-image file, and expects the loader to close without the screen finishing.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.mine.sh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.net.Uri;

import brirotia.com.zuluoji.AppRunner;
import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.Ui;
import brirotia.com.zuluoji.zuluoji_client.ui.gooddetails.good_order.Buyer;
import brirotia.com.zuluoji.zuluoji_client.ui.mine.orderlist.TestOrders;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;

import unnamed.UrlConfig;

/** Apply for after-sale (repair) with a photo. */
@RunWith(AppRunner.class)
public class ShActivityTest {

    @Test
    public void applyForRepairWithPhoto() throws Exception {
        Buyer buyer = Buyer.ready();
        String did = TestOrders.order(buyer, "111", 3);
        ShActivity sh = Ui.start(ShActivity.class, new Intent().putExtra("did", did));
        Ui.waitForText(sh, "订单号：" + did);
        // Submitting with nothing chosen fails at once with the reason prompt. The toast is read
        // without waiting.
        Ui.click(sh, R.id.sh_submit);
        assertEquals("请选择原因", ShadowToast.getTextOfLatestToast());

        // Repair is chosen first. The reason list then opens as a dialog, where a reason is picked
        // and confirmed.
        Ui.click(sh, R.id.sh_wx);
        Ui.click(sh, R.id.sh_selete);
        TestOrders.clickInDialog("无法开机");
        TestOrders.clickInDialog("确定");
        Ui.type(sh, R.id.sh_ed, "开不了机");
        Ui.click(sh, R.id.sh_submit);
        // With a reason and remark filled in, the missing photo is the next thing rejected.
        assertEquals("请添加至少一张照片", ShadowToast.getTextOfLatestToast());

        // pickPhoto writes a 16×16 JPEG and hands it back through the system picker.
        TestOrders.pickPhoto(sh, sh.findViewById(R.id.sh_re));
        Ui.click(sh, R.id.sh_submit);
        Ui.waitUntil(sh::isFinishing);
        assertEquals("提交成功，请等待审批结果", ShadowToast.getTextOfLatestToast());
        // Exactly one sale must be listed under status "7", and its detail must hold the one
        // uploaded image.
        JSONArray sales = buyer.post(UrlConfig.saleUrl, "status", "7").getJSONArray("data");
        assertEquals(1, sales.length());
        assertEquals(1, buyer.post(UrlConfig.checkSaleUrl, "sale_id", sales.getJSONObject(0).getString("sale_id"))
                .getJSONObject("data").getJSONArray("img_list").length());
        assertEquals("7", TestOrders.details(buyer, did).getString("status"));
    }

    /** A pick of nothing, or of a file that is no image (a video), closes the loader and leaves the screen open. */
    @Test
    public void pickOfNothingOrNoImage() throws Exception {
        // With invalid image data disallowed, the non-image file below yields no bitmap.
        ShadowBitmapFactory.setAllowInvalidImageData(false);   // as on a device: no bitmap from such a file
        String did = TestOrders.order(Buyer.ready(), "111", 3);
        ShActivity sh = Ui.start(ShActivity.class, new Intent().putExtra("did", did));
        Ui.waitForText(sh, "订单号：" + did);
        // An empty result intent carries no data.
        TestOrders.pick(sh, sh.findViewById(R.id.sh_re), new Intent());
        assertFalse(sh.dialog.isShowing());
        File clip = new File(sh.getCacheDir(), "clip.mp4");
        // This writes a short file under a video name that no bitmap decoder will read as an
        // image.
        Files.write(clip.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        TestOrders.pick(sh, sh.findViewById(R.id.sh_re), new Intent().setData(Uri.fromFile(clip)));
        // Neither failed pick may leave the loader showing or close the screen.
        assertFalse(sh.dialog.isShowing() || sh.isFinishing());
    }
}
