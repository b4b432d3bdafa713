/*
 * Drives BzActivity for a newly signed-in user through two submits. The first submit is refused
 * with a toast asking for real-name verification. The real name is then filed through the API, and
 * after a pause and resume the screen's label reads verified. The second submit opens
 * QrOrderActivity, and the order-details endpoint confirms that its order is for the expected
 * goods.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.gooddetails.good_order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import brirotia.com.zuluoji.AppRunner;
import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.Ui;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import unnamed.UrlConfig;

@RunWith(AppRunner.class)
@Config(sdk = 35)
public class BzActivityTest {

    @Test
    public void ordersOnceTheRealNameIsDone() throws Exception {
        // The returned token is kept so that later direct API calls act as the same user the
        // screen is signed in as.
        String token = Ui.signIn("13700000075");
        Map<String, String> map = new HashMap<>();
        map.put("gid", "102");
        map.put("style", "晨曦金");
        map.put("zuqi", "6");
        // BzActivity reads the goods id, style and lease term from a Serializable map under the
        // "map" extra.
        Intent intent = new Intent().setClassName("brirotia.com.zuluoji", BzActivity.class.getName())
                .putExtra("map", (Serializable) map);
        // The controller is kept rather than only the activity, because the test must later pause
        // and resume this same instance.
        ActivityController<BzActivity> controller = Robolectric.buildActivity(BzActivity.class, intent).setup();
        BzActivity activity = controller.get();
        Ui.waitForText(activity, "实名认证：去认证");
        Ui.click(activity, R.id.bz_submit);
        assertEquals("请先完成实名认证", ShadowToast.getTextOfLatestToast());

        // The real name is filed straight through Ui.post with UrlConfig.tokenKey, since this user
        // came from Ui.signIn and not from Buyer.
        Ui.post(UrlConfig.realNameUrl, new JSONObject().put(UrlConfig.tokenKey, token).put("name", "赵六")
                .put("card", "11010119900307123X").put("img1", "data:image/png;base64,iVBORw0KGgo=").put("img2", "data:image/png;base64,iVBORw0KGgo="));
        // The label is only seen to change to verified after this pause and resume.
        controller.pause().resume();
        Ui.waitForText(activity, "实名认证：已认证");
        Ui.click(activity, R.id.bz_submit);
        // The order is created asynchronously, so the test polls with peek and only then pops the
        // intent it checks.
        Ui.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(QrOrderActivity.class.getName(), next.getComponent().getClassName());
        // The "orderid" extra is the new order's did, and its details must name goods 102.
        JSONObject detail = Ui.post(UrlConfig.orderDetailsUrl, new JSONObject().put(UrlConfig.tokenKey, token)
                .put("did", next.getStringExtra("orderid"))).getJSONObject("data");
        assertEquals("轻薄手机 P 128G", detail.getString("name"));
    }
}
