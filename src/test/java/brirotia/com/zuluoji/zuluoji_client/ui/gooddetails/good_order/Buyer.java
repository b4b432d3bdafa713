package brirotia.com.zuluoji.zuluoji_client.ui.gooddetails.good_order;

import static org.robolectric.Shadows.shadowOf;

import brirotia.com.zuluoji.R;
import brirotia.com.zuluoji.Ui;
import brirotia.com.zuluoji.app.App;
import brirotia.com.zuluoji.zuluoji_client.ui.home.MainActivity;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import unnamed.UrlConfig;

/**
 * A new user signed in on the backend stand-in (its token stored as the app does), with the forms
 * the order screens ask for filled through the API, its real name stored by the Mine tab, and its
 * orders.
 */
public final class Buyer {
    public static final String ID_CARD = "440106199001011235";
    public final String token;

    private Buyer() {
        token = Ui.signIn("135" + (10000000 + new Random().nextInt(89999999)));
    }

    /** Signed in only. */
    public static Buyer fresh() {
        return new Buyer();
    }

    /** Real name, address, emergency contact and company on file. */
    public static Buyer ready() {
        Buyer b = new Buyer();
        b.post(UrlConfig.realNameUrl, "name", "李四", "card", ID_CARD, "img1", "data:img/jpg;base64,AAAA", "img2", "data:img/jpg;base64,AAAA");
        b.post(UrlConfig.addressAddUrl, "uname", "李四", "phone", "13500000000", "province", "广东省", "city", "广州市",
                "area", "天河区", "address", "示例路 3 号");
        b.post(UrlConfig.linkmanAddUrl, "name", "王五", "phone", "13600000000", "relation", "朋友");
        b.post(UrlConfig.companyAddUrl, "company_name", "示例公司");
        showMine();
        return b;
    }

    /** Shows the Mine tab, which stores the real name that the deposit authorisation sends. */
    public static void showMine() {
        MainActivity main = Ui.start(MainActivity.class);
        Ui.click(main, R.id.tv_mine);
        Ui.waitUntil(() -> !App.getInstance().sp.getString("mine_user_id").isEmpty());
        // 主页申请的权限等不留给测试里的页面
        while (shadowOf(main).getNextStartedActivity() != null) ;
    }

    /** A new order of the goods (awaiting authorisation); returns its did. */
    public String order(String gid, String zuqi) {
        return post(UrlConfig.goodsInfoVersionUrl, "gid", gid, "zuqi", zuqi).optString("data");
    }

    /** A new order whose deposit is authorised (the rent is due); returns its did. */
    public String authorizedOrder(String gid, String zuqi) {
        String did = order(gid, zuqi);
        String payInfo = post(UrlConfig.authorizeUrl, "did", did, "mode", "0").optString("data");
        post(UrlConfig.authorizeNoticeUrl, "did", did, "result", PaidAlipay.result(payInfo));
        return did;
    }

    /** A car-insurance order on a quote from the insurer's page; returns its did. */
    public String carOrder(String plate) {
        try {
            URL quote = new URL(UrlConfig.baseUrl + "Wap/Insurance/quote?business=1&HolderName=" + URLEncoder.encode("李四", "UTF-8")
                    + "&LicenseNo=" + URLEncoder.encode(plate, "UTF-8"));
            try (InputStream in = quote.openStream()) {
                Matcher no = Pattern.compile("OrderNum=(\\w+)").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                no.find();
                return post(UrlConfig.carInsuranceUrl, "gid", "226", "OrderNum", no.group(1)).optString("data");
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    public JSONObject post(String url, String... kv) {
        try {
            JSONObject body = new JSONObject().put("token", token);
            for (int i = 0; i < kv.length; i += 2) {
                body.put(kv[i], kv[i + 1]);
            }
            JSONObject reply = Ui.post(url, body);
            if (reply.getInt("event") != 88) {
                throw new AssertionError(url + ": " + reply);
            }
            return reply;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
