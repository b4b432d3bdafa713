package brirotia.com.zuluoji.zuluoji_client.ui.mine.orderlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import brirotia.com.zuluoji.AppRunner;
import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.Ui;
import brirotia.com.zuluoji.app.App;
import brirotia.com.zuluoji.wxapi.WXEntryActivity;
import brirotia.com.zuluoji.zuluoji_client.ui.mine.kjlist.KjActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.UrlConfig;

/** J49 order detail, J50 deposit authorisation, J51 pay rent / confirm receipt, J52 bargain order. */
@RunWith(AppRunner.class)
public class OrderDetailsTest {

    private static OrderDetails open(String did, int kj) {
        OrderDetails details = Ui.start(OrderDetails.class, new Intent().putExtra("did", did).putExtra("kj", kj));
        Ui.waitForText(details, "订单编号：" + did);
        return details;
    }

    private static String action(OrderDetails details) {
        return ((TextView) details.findViewById(R.id.details_sq)).getText().toString();
    }

    @Test
    public void showsOrderWithButtonsByStatus() throws Exception {
        TestOrders.user("13700130001");
        OrderDetails details = open(TestOrders.order("101", 0), 0);
        String shown = Ui.texts(details.getWindow().getDecorView());
        assertTrue(shown, shown.contains("待授权") && shown.contains("取消订单") && shown.contains("授权押金"));

        String did = TestOrders.order("101", 11);
        details = open(did, 0);
        assertEquals("支付租金", action(details));
        Ui.click(details, R.id.details_sq);
        Intent pay = shadowOf(details).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(did, pay.getStringExtra("did"));

        assertTrue(Ui.texts(open(TestOrders.order("101", 3), 0).getWindow().getDecorView()).contains("租赁中"));
        assertTrue(Ui.texts(open(TestOrders.order("101", 14), 0).getWindow().getDecorView()).contains("门店自提"));
    }

    @Test
    public void confirmReceipt() throws Exception {
        TestOrders.user("13700130002");
        String did = TestOrders.order("122", 2);
        OrderDetails details = open(did, 0);
        assertEquals("确认收货", action(details));
        Ui.click(details, R.id.details_sq);
        TestOrders.clickInDialog("确定");
        Ui.waitUntil(details::isFinishing);
        assertEquals("3", TestOrders.details(did).getString("status"));
    }

    @Test
    public void authorizeThroughZhimaThenAlipay() throws Exception {
        TestOrders.user("13700130003");
        TestOrders.call(UrlConfig.realNameUrl, "name", "李四", "card", "440101199202021234",
                "img1", "data:img/jpg;base64,AAAA", "img2", "data:img/jpg;base64,AAAA");
        App.getInstance().sp.putString("mine_user_name", "李四");
        App.getInstance().sp.putString("mine_user_id", "440101199202021234");
        ResolveInfo alipay = new ResolveInfo();
        alipay.activityInfo = new ActivityInfo();
        alipay.activityInfo.packageName = "com.eg.android.AlipayGphone";
        alipay.activityInfo.name = "Alipay";
        shadowOf(App.getInstance().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://")), alipay);
        String did = TestOrders.order("101", 0);
        ActivityController<OrderDetails> controller = Robolectric.buildActivity(OrderDetails.class,
                new Intent(App.getInstance(), OrderDetails.class).putExtra("did", did)).setup();
        OrderDetails details = controller.get();
        Ui.waitForText(details, "订单编号：" + did);
        Ui.click(details, R.id.details_sq);
        Ui.waitUntil(() -> shadowOf(details).peekNextStartedActivity() != null);
        assertTrue(shadowOf(details).getNextStartedActivity().getDataString().startsWith("alipays://platformapi/startapp"));

        controller.newIntent(new Intent().setData(Uri.parse("zuluoji://zhima?paramsbiz_content=%7B%22passed%22%3Atrue%7D")));
        Ui.waitUntil(() -> "授权失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", TestOrders.details(did).getString("status"));
    }

    @Test
    public void authorizeNeedsRealName() throws Exception {
        TestOrders.user("13700130004");
        OrderDetails details = open(TestOrders.order("101", 0), 0);
        Ui.click(details, R.id.details_sq);
        Ui.waitUntil(() -> "请先完成实名认证".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void cancelBargainOrder() throws Exception {
        TestOrders.user("13700130005");
        String did = TestOrders.order("101", 0);
        TestOrders.call(UrlConfig.startBargainUrl, "did", did);
        OrderDetails details = open(did, 1);
        Ui.waitForText(details, "砍价中");
        Ui.click(details, R.id.details_qx);
        ShadowDialog.getLatestDialog().findViewById(R.id.qd).performClick();
        Ui.waitUntil(() -> "取消订单成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(KjActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        assertEquals("4", TestOrders.details(did).getString("status"));
    }

    @Test
    public void shareBargainToWeChat() throws Exception {
        TestOrders.user("13700130006");
        String did = TestOrders.order("101", 0);
        TestOrders.call(UrlConfig.startBargainUrl, "did", did);
        OrderDetails details = open(did, 1);
        Ui.click(details, R.id.order_fqkj);
        ShadowDialog.getLatestDialog().findViewById(R.id.kj_wx).performClick();
        Intent share = shadowOf(details).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("xq", share.getStringExtra("form_where"));
    }
}
