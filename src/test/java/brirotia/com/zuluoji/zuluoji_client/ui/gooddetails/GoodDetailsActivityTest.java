package brirotia.com.zuluoji.zuluoji_client.ui.gooddetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;

import brirotia.com.zuluoji.AppRunner;
import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.Ui;
import brirotia.com.zuluoji.zuluoji_client.ui.gooddetails.good_order.QrOrderActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import unnamed.UrlConfig;

@RunWith(AppRunner.class)
@Config(sdk = 35)
public class GoodDetailsActivityTest {

    private static GoodDetailsActivity open() {
        GoodDetailsActivity activity = Ui.start(GoodDetailsActivity.class, new Intent().putExtra("id", "111"));
        Ui.waitForText(activity, "新机市场价：￥5999");
        return activity;
    }

    @Test
    public void rentsFromTheBottomDialog() throws Exception {
        String token = Ui.signIn("13800138000");
        GoodDetailsActivity activity = open();
        Ui.click(activity, R.id.de_yongyou);
        DialogFragment rent = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("BottomDialog");
        assertEquals("￥599/月起", ((android.widget.TextView) rent.getView().findViewById(R.id.yongy_yg)).getText().toString());
        rent.getView().findViewById(R.id.yy_qd).performClick();
        Ui.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(QrOrderActivity.class.getName(), next.getComponent().getClassName());
        JSONObject detail = Ui.post(UrlConfig.orderDetailsUrl, new JSONObject().put(UrlConfig.tokenKey, token)
                .put("did", next.getStringExtra("orderid"))).getJSONObject("data");
        assertEquals(6, detail.getInt("zuqi"));
    }
}
