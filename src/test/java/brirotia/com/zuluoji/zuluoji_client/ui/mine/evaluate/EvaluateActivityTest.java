/*
 * Tests the review screen for a leased order built by TestOrders. Submitting with no text is
 * refused at once. With the fourth star, text and a picked photo, the screen finishes and the
 * backend's review list for the goods holds that content, star count 4 and one image. A second
 * review of the same order ends in a failure toast.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.mine.evaluate;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;

import brirotia.com.zuluoji.AppRunner;
import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.Ui;
import brirotia.com.zuluoji.zuluoji_client.ui.gooddetails.good_order.Buyer;
import brirotia.com.zuluoji.zuluoji_client.ui.mine.orderlist.TestOrders;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import unnamed.UrlConfig;

/** Review a leased order with stars, text and a photo. */
@RunWith(AppRunner.class)
public class EvaluateActivityTest {

    private static EvaluateActivity open(String did) {
        EvaluateActivity evaluate = Ui.start(EvaluateActivity.class, new Intent().putExtra("did", did));
        Ui.waitForText(evaluate, "游戏本 16 英寸");
        return evaluate;
    }

    @Test
    public void reviewWithStarsTextAndPhoto() throws Exception {
        Buyer buyer = Buyer.ready();
        String did = TestOrders.order(buyer, "112", 3);
        EvaluateActivity evaluate = open(did);
        Ui.click(evaluate, R.id.evaluate_submit);
        assertEquals("请填写评价内容", ShadowToast.getTextOfLatestToast());

        ((ViewGroup) evaluate.findViewById(R.id.evaluate_rb)).getChildAt(3).performClick();
        Ui.type(evaluate, R.id.evaluate_ed, "屏幕清晰，续航不错");
        TestOrders.pickPhoto(evaluate, evaluate.findViewById(R.id.evaluate_re));
        Ui.click(evaluate, R.id.evaluate_submit);
        Ui.waitUntil(evaluate::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        JSONObject review = buyer.post(UrlConfig.evaluateListUrl, "gid", "112").getJSONObject("data")
                .getJSONArray("list").getJSONObject(0);
        assertEquals("屏幕清晰，续航不错", review.getString("content"));
        assertEquals("4", review.getString("num"));
        assertEquals(1, review.getJSONArray("imgs").length());

        // Reviewing the same order a second time must end in the publish-failed toast.
        evaluate = open(did);
        Ui.type(evaluate, R.id.evaluate_ed, "再评一次");
        Ui.click(evaluate, R.id.evaluate_submit);
        Ui.waitUntil(() -> "发布评价失败".equals(ShadowToast.getTextOfLatestToast()));
    }
}
