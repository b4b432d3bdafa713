/*
 * Exercises the goods detail screen against the test backend in a tall window. It covers showing a
 * goods item, collecting, sharing, customer service and reviews, and renting through the spec
 * dialog, whose confirm leads to order confirmation, supplementary info or an insurer page
 * depending on the user and the goods. Before each test the double-tap guard's last time and the
 * static insurance result are reset, since both are static and would otherwise carry over. The
 * helpers are shared: open waits for the stock label, tap clears the guard and runs pending work,
 * started consumes one started intent, and chooseAndConfirm drives the spec dialog.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.home.new_version;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import com.stx.xhb.xbanner.XBanner;

import brirotia.com.zuluoji.AppRunner;
import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.Ui;
import brirotia.com.zuluoji.bean.AutoInsuranceResult;
import brirotia.com.zuluoji.bean.ShareBean;
import brirotia.com.zuluoji.utils.ClickUtils;
import brirotia.com.zuluoji.wxapi.WXEntryActivity;
import brirotia.com.zuluoji.zuluoji_client.ui.gooddetails.good_order.BzActivity;
import brirotia.com.zuluoji.zuluoji_client.ui.gooddetails.good_order.EvaluateActivity;
import brirotia.com.zuluoji.zuluoji_client.ui.gooddetails.good_order.InsuranceDetailActivity;
import brirotia.com.zuluoji.zuluoji_client.ui.gooddetails.good_order.QrOrderActivity;
import brirotia.com.zuluoji.zuluoji_client.ui.login.AgreeActivity;
import brirotia.com.zuluoji.zuluoji_client.ui.login.LoginActivity;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import unnamed.ImagePreviewActivity;
import unnamed.UrlConfig;

@RunWith(AppRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h1400dp")
public class GoodsActivity1Test {

    @Before
    public void noEarlierTapNorInsurance() {
        // Set far in the past, so the first tap of a test is never within the guard interval of a
        // tap from an earlier test.
        ReflectionHelpers.setStaticField(ClickUtils.class, "lastClickTime", -10_000L);
        // A result left by the insurance test would change how goods 226 renders and where its
        // confirm leads.
        GoodsActivity1.result = null;
    }

    /**
     * Waiting for the stock label means the detail has been bound before a test reads or taps
     * anything.
     */
    static GoodsActivity1 open(String did) {
        GoodsActivity1 activity = Ui.start(GoodsActivity1.class, new Intent().putExtra("did", did));
        Ui.waitForText(activity, "库存");
        return activity;
    }

    /** A tap after the double-tap guard's interval. */
    static void tap(View view) {
        // One second of looper time clears the guard; Ui.idle afterwards runs work that the click
        // posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        Ui.idle();
    }

    /**
     * Consumes the next started intent and checks its class; with nothing queued, the getComponent
     * call throws.
     */
    static Intent started(Activity activity, Class<?> type) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void showsTheGoodsWithItsPriceSpecAndReview() {
        GoodsActivity1 activity = open("101");
        String screen = Ui.texts(activity.getWindow().getDecorView());
        assertTrue(screen, screen.contains("旗舰手机 X 256G"));
        assertTrue(screen, screen.contains("￥599/月起"));
        // The summary shows each chosen spec value in curly quotes, separated by spaces.
        assertTrue(screen, screen.contains("“曜石黑” “256G” “全网通” “3个月”"));
        assertTrue(screen, screen.contains("月租 ￥799.00"));

        // 评价的第一张图从第一张预览
        ((RecyclerView) activity.findViewById(R.id.goods_evaluate_re)).getChildAt(0).findViewById(R.id.item_evaluate_pj_iv).performClick();
        // The first review image opens the preview at index 0.
        assertEquals(0, started(activity, ImagePreviewActivity.class).getIntExtra("index", -1));

        ((XBanner) activity.findViewById(R.id.goods_banner)).getViewPager().getChildAt(0).performClick();
        ImagePreviewActivity preview = Ui.next(activity, ImagePreviewActivity.class);
        // The banner's first image opens the preview at 1/2, the first of two images.
        Ui.waitForText(preview, "1/2");
    }

    @Test
    public void collectingNeedsLoginThenTogglesOnTheServer() throws Exception {
        GoodsActivity1 activity = open("102");
        // Signed out, the collect button starts login instead of calling the server.
        tap(activity.findViewById(R.id.good_shoucang));
        started(activity, LoginActivity.class);

        String token = Ui.signIn("13700000027");
        tap(activity.findViewById(R.id.good_shoucang));
        JSONObject body = new JSONObject().put(UrlConfig.tokenKey, token);
        // The server's collect list, as JSON text, gains the gid 102 entry and then loses it; each
        // tap toggles it.
        Ui.waitUntil(() -> collected(body).contains("\"gid\":\"102\""));
        tap(activity.findViewById(R.id.good_shoucang));
        Ui.waitUntil(() -> !collected(body).contains("\"gid\":\"102\""));
    }

    /**
     * Wraps the checked exception of Ui.post so the call can sit inside a waitUntil lambda.
     */
    private static String collected(JSONObject body) {
        try {
            return Ui.post(UrlConfig.collectListUrl, body).toString();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void sharesTheGoodsPageToWeChatFriends() {
        GoodsActivity1 activity = open("101");
        tap(activity.findViewById(R.id.goods_sharing));
        // The share sheet is found by its BottomDialog tag; kj_wx is the target tapped inside it.
        DialogFragment share = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("BottomDialog");
        tap(share.getView().findViewById(R.id.kj_wx));
        Intent intent = started(activity, WXEntryActivity.class);
        ShareBean bean = (ShareBean) intent.getSerializableExtra("share");
        // The shared URL is the detail page for id 101; flag 0, the goods name and form_where
        // new_goods travel with it.
        assertEquals(UrlConfig.baseUrl + "Wap/index/detail?id=101", bean.getSha_url());
        assertEquals(0, bean.getFlag());
        assertEquals("旗舰手机 X 256G", bean.getSp_name());
        assertEquals("new_goods", intent.getStringExtra("form_where"));
    }

    @Test
    public void customerServiceAndAllReviewsOpenTheirScreens() {
        GoodsActivity1 activity = open("101");
        tap(activity.findViewById(R.id.text_kefu));
        // Customer service opens AgreeActivity with flag 10; all reviews opens EvaluateActivity
        // for gid 101.
        assertEquals(10, started(activity, AgreeActivity.class).getIntExtra("flag", 0));
        tap(activity.findViewById(R.id.goods_chakan));
        assertEquals("101", started(activity, EvaluateActivity.class).getStringExtra("gid"));
    }

    /** The view under root showing exactly this text. */
    static View withText(View root, String text) {
        // Searches depth-first, parent before children, and returns the first exact match; it
        // returns null when nothing matches, which tap would turn into a NullPointerException.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens the spec dialog, picks the options shown by these texts, and confirms. */
    static View chooseAndConfirm(GoodsActivity1 activity, String... options) {
        tap(activity.findViewById(R.id.goods_buy));
        // The spec dialog is registered under the empty tag; its view is kept so the caller can
        // read its texts after confirming.
        View dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("")).getView();
        for (String option : options) {
            // Options are tapped in the given order; with none given, the dialog's defaults are
            // confirmed.
            tap(withText(dialog, option));
        }
        tap(dialog.findViewById(R.id.dialog_confrim));
        return dialog;
    }

    @Test
    public void choosesASpecAndRentsIt() throws Exception {
        String token = Ui.signIn("13800138000");
        GoodsActivity1 activity = open("101");
        // Picks 月光白 and a 12-month term; the other spec values stay at their defaults, which gives
        // 256G and 全网通 in the summary.
        View dialog = chooseAndConfirm(activity, "月光白", "12个月");
        String shown = Ui.texts(dialog);
        assertTrue(shown, shown.contains("“月光白” “256G” “全网通” “12个月”"));
        assertTrue(shown, shown.contains("￥798.00"));
        // The order is created over the network, so the start is waited for before it is consumed.
        Ui.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        String order = started(activity, QrOrderActivity.class).getStringExtra("orderid");
        // The created order is read back from the server by its id: term 12 and monthly price 599.
        JSONObject detail = Ui.post(UrlConfig.orderDetailsUrl, new JSONObject().put(UrlConfig.tokenKey, token).put("did", order))
                .getJSONObject("data");
        assertEquals(12, detail.getInt("zuqi"));
        assertEquals("599", detail.getString("yueprice"));
    }

    @Test
    public void withoutRealNameTheOrderGoesToSupplementaryInfo() {
        Ui.signIn("13700000031");
        GoodsActivity1 activity = open("102");
        chooseAndConfirm(activity, "12个月");
        Ui.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // Without real-name data, confirming starts BzActivity with the order fields in a map: gid
        // 102 and zuqi 12.
        Map<String, String> map = (Map<String, String>) started(activity, BzActivity.class).getSerializableExtra("map");
        assertEquals("102", map.get("gid"));
        assertEquals("12", map.get("zuqi"));
    }

    @Test
    public void carInsuranceTakesTheInsurersQuoteIntoTheOrder() throws Exception {
        Ui.signIn("13800138000");
        GoodsActivity1 activity = open("226");
        chooseAndConfirm(activity);
        Ui.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent insurer = started(activity, AgreeActivity.class);
        // Goods 226 with no stored result sends the user to the insurer page: AgreeActivity with
        // flag 3000.
        assertEquals(3000, insurer.getIntExtra("flag", 0));

        // the insurer's form: its reply forwards to the page whose script fetches the result
        String page = read(insurer.getStringExtra("url").replace("index", "quote?LicenseNo=B12345&HolderName=Li&business=1"));
        // The order number runs from just after the nine characters of OrderNum= up to the next
        // double quote; a page holding OrderNum=Q7" gives Q7.
        String orderNum = page.substring(page.indexOf("OrderNum=") + 9, page.indexOf('"', page.indexOf("OrderNum=")));
        AgreeActivity agree = Ui.start(AgreeActivity.class, insurer);
        WebView web = agree.findViewById(R.id.agree_web);
        String result = UrlConfig.baseUrl + "Wap/Insurance/result?OrderNum=" + orderNum;
        // The first intercepted request for the result URL returns null, leaving the WebView to
        // load it itself; after the second call the static result holds the insurer's quote with a
        // sum fee of 3600.
        assertEquals(null, shadowOf(web).getWebViewClient().shouldInterceptRequest(web, request(result)));
        shadowOf(web).getWebViewClient().shouldInterceptRequest(web, request(result));
        assertEquals(3600.0, GoodsActivity1.result.getData().getSumfee(), 0);

        // With the result set, a fresh screen for goods 226 shows the plate from the form, and its
        // confirm opens insurance details with insurance true.
        GoodsActivity1 again = open("226");
        Ui.waitForText(again, "B12345 车险投保");
        chooseAndConfirm(again);
        Ui.waitUntil(() -> shadowOf(again).peekNextStartedActivity() != null);
        Intent detail = started(again, InsuranceDetailActivity.class);
        assertTrue(detail.getBooleanExtra("insurance", false));
    }

    @Test
    public void anInsuranceResultWithoutDataStillShowsTheGoodsAndAsksTheInsurer() {
        Ui.signIn("13800138000");
        // An empty result with no data still lets the screen show the goods, and confirming goes
        // back to the insurer.
        GoodsActivity1.result = new AutoInsuranceResult();
        GoodsActivity1 activity = open("226");
        Ui.waitForText(activity, "车险分期");
        chooseAndConfirm(activity);
        Ui.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(3000, started(activity, AgreeActivity.class).getIntExtra("flag", 0));
    }

    @Test
    public void theSpecDialogOpenOnRotationClosesAndOpensAgain() {
        // Built through ActivityController so the same activity can be recreated as on rotation;
        // setup runs it through to resumed.
        ActivityController<GoodsActivity1> screen = Robolectric.buildActivity(GoodsActivity1.class, new Intent()
                .setClassName(RuntimeEnvironment.getApplication(), GoodsActivity1.class.getName()).putExtra("did", "101")).setup();
        Ui.waitForText(screen.get(), "库存");
        tap(screen.get().findViewById(R.id.goods_buy));
        // After recreate, the spec dialog opened before is gone, and the new instance can open and
        // confirm it again.
        screen.recreate();
        GoodsActivity1 again = screen.get();
        Ui.waitForText(again, "库存");
        assertEquals(null, again.getSupportFragmentManager().findFragmentByTag(""));
        chooseAndConfirm(again, "月光白");
    }

    private static String read(String url) throws Exception {
        // Reads the whole body as UTF-8; try-with-resources closes the stream.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static WebResourceRequest request(String url) {
        // A minimal GET request that is not for the main frame, with no redirect, no gesture and
        // no headers; it is enough for shouldInterceptRequest to read the URL.
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return false;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return false;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return new HashMap<>();
            }
        };
    }
}
