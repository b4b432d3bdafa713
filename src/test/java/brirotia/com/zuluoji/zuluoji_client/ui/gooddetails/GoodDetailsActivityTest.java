/*
 * Checks renting from the bottom dialog of GoodDetailsActivity. A signed-in user who confirms
 * reaches QrOrderActivity, and the backend stores the order with a six-month term. A fresh buyer
 * instead reaches BzActivity, with the term, monthly price, total and amount chosen in the dialog.
 * Those choices survive closing and reopening the dialog. open loads goods 111 and waits until its
 * market price is shown.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.gooddetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import brirotia.com.zuluoji.AppRunner;
import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.Ui;
import brirotia.com.zuluoji.zuluoji_client.ui.gooddetails.good_order.BzActivity;
import brirotia.com.zuluoji.zuluoji_client.ui.gooddetails.good_order.Buyer;
import brirotia.com.zuluoji.zuluoji_client.ui.gooddetails.good_order.QrOrderActivity;

import java.util.Map;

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
        // signIn returns the token, which is used afterwards to read the created order from the
        // backend.
        String token = Ui.signIn("13800138000");
        GoodDetailsActivity activity = open();
        Ui.click(activity, R.id.de_yongyou);
        DialogFragment rent = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("BottomDialog");
        // The dialog first shows the lowest monthly price, ￥599 a month.
        assertEquals("￥599/月起", ((android.widget.TextView) rent.getView().findViewById(R.id.yongy_yg)).getText().toString());
        rent.getView().findViewById(R.id.yy_qd).performClick();
        // Confirming places the order before anything is launched, so the test waits for the
        // launch.
        Ui.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(QrOrderActivity.class.getName(), next.getComponent().getClassName());
        // Reads the new order from the backend by its orderid extra and checks that a term of 6
        // was stored.
        JSONObject detail = Ui.post(UrlConfig.orderDetailsUrl, new JSONObject().put(UrlConfig.tokenKey, token)
                .put("did", next.getStringExtra("orderid"))).getJSONObject("data");
        assertEquals(6, detail.getInt("zuqi"));
    }

    /** The order fields that BzActivity submits for a user not yet verified follow the dialog's choices. */
    @Test
    public void chosenTermAndReturnGoIntoTheOrder() {
        // Starts from a new buyer, so confirming leads to BzActivity rather than QrOrderActivity.
        Buyer.fresh();
        GoodDetailsActivity activity = Ui.start(GoodDetailsActivity.class, new Intent().putExtra("id", "102"));
        Ui.waitForText(activity, "轻薄手机 P 128G");
        Ui.click(activity, R.id.de_yongyou);
        View rent = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("BottomDialog")).getView();
        RecyclerView terms = rent.findViewById(R.id.yongy_time_re);
        RecyclerView returns = rent.findViewById(R.id.yongy_moshi_re);
        // The rows are bound only after the goods load: two terms and one return option.
        Ui.waitUntil(() -> terms.getChildCount() == 2 && returns.getChildCount() == 1);
        terms.getChildAt(1).findViewById(R.id.item_yongy).performClick();
        returns.getChildAt(0).findViewById(R.id.item_yongy).performClick();
        // Picking the second term and the only return mode puts the total shown into map's sum and
        // sets amt to 1.
        assertEquals("￥" + activity.map.get("sum"), ((TextView) rent.findViewById(R.id.yongy_zzj)).getText().toString());
        assertEquals("1", activity.map.get("amt"));
        // 关掉再打开，选的租期和它的月租都还在
        rent.findViewById(R.id.yongy_gb).performClick();
        Ui.idle();
        Ui.click(activity, R.id.de_yongyou);
        View again = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("BottomDialog")).getView();
        again.findViewById(R.id.yy_qd).performClick();
        Ui.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BzActivity.class.getName(), next.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        Map<String, String> order = (Map<String, String>) next.getSerializableExtra("map");
        // The second term is 12 months at 329 a month.
        assertEquals("12", order.get("zuqi"));
        assertEquals("329", order.get("money"));
        // The reopened dialog shows the same total that went into the order.
        assertEquals("￥" + order.get("sum"), ((TextView) again.findViewById(R.id.yongy_zzj)).getText().toString());
        assertEquals("1", order.get("amt"));
    }
}
