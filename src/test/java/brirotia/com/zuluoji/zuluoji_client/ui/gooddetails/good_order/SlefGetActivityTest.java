/*
 * Walks the store-pickup path of the order confirmation. Switching to the second tab shows the
 * default store, and the change button opens SlefGetActivity. Tapping the second row brings that
 * store's name and address back to the order. After a failed Zhima authorisation, the order
 * details record the chosen store.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.gooddetails.good_order;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import brirotia.com.zuluoji.AppRunner;
import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.Ui;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

import unnamed.UrlConfig;

@RunWith(AppRunner.class)
public class SlefGetActivityTest {

    @Test
    public void pickupStoreChosenFromTheList() throws Exception {
        Buyer buyer = Buyer.ready();
        String did = buyer.order("102", "12");
        QrOrderActivity order = QrOrderActivityTest.open(did);
        ((TabLayout) order.findViewById(R.id.qr_tab)).getTabAt(1).select();
        // The tab switch has to take effect before the store name is read.
        Ui.idle();
        assertEquals("天河体验店", ((TextView) order.findViewById(R.id.dd_name)).getText().toString());
        Ui.click(order, R.id.dd_xg_dz);
        // Ui.next gets the store list opened by the change button.
        SlefGetActivity stores = Ui.next(order, SlefGetActivity.class);
        Ui.waitForText(stores, "南山体验店");
        RecyclerView list = stores.findViewById(R.id.self_re);
        // getChildAt(1) is the second row laid out, which is the Nanshan store in this data;
        // waiting for its name first ensures the rows are bound.
        list.getChildAt(1).performClick();
        Ui.idle();
        assertEquals("南山体验店", ((TextView) order.findViewById(R.id.dd_name)).getText().toString());
        assertEquals("广东省深圳市南山区科技园示例大道 8 号", ((TextView) order.findViewById(R.id.dd_address)).getText().toString());

        // 授权时下单的是选中的门店
        Ui.click(order, R.id.dd_ck);
        QrOrderActivityTest.authorizeThroughZhima(order, "Wap/Zhima/certify");
        QrOrderActivityTest.waitForDialog("授权失败");
        // Buyer.post fails the test unless the reply's event is 88. The recorded store_address
        // shows which store the authorisation ordered for.
        JSONObject recorded = buyer.post(UrlConfig.orderDetailsUrl, "did", did).getJSONObject("data");
        assertEquals("南山体验店", recorded.getJSONObject("store_address").getString("name"));
    }
}
