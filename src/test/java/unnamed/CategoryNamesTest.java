/*
 * Builds a CategoryNames model from car goods JSON, then checks the derived monthly rent, the
 * title built from the selected options and the order parameters.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import brirotia.com.zuluoji.bean.new_version.GoodsBean;

import com.google.gson.Gson;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CategoryNamesTest {

    private static CategoryNames model(String json) {
        CategoryNames model = new CategoryNames();
        model.setGoodsId("226");
        model.setGoods(new Gson().fromJson(json, GoodsBean.class));
        return model;
    }

    @Test
    public void carGoodsArePricedFromTheDownPaymentAndTerm() {
        // The rent is 270 with the first down-payment option and 210 after choosing 3, which
        // equals yueprice 300 less 10% and less 30%.
        CategoryNames model = model("{\"id\":\"226\",\"class_id\":\"90\",\"price\":3600,\"style\":\"商业险\",\"lease\":\"12\","
                + "\"yueprice\":\"300\",\"down_payment\":\"1,3\",\"accident\":\"0\"}");
        assertEquals("月租 ￥270.00", model.getSubtitle().get());
        // Row 1 of items holds the down-payment choices, and its index 1 picks the 3 of
        // down_payment 1,3, as the title and order parameters show.
        model.items.get(1).setSelectedIndex(1);
        assertEquals("“商业险” “三成首付” “12个月”", model.getTitle().get());
        Map<String, String> order = model.getOrderParams();
        assertEquals("3", order.get("down_payment"));
        assertEquals("210.00", order.get("money"));
        assertEquals("226", order.get("gid"));
    }
}
