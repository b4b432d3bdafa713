package brirotia.com.zuluoji.zuluoji_client.ui.gooddetails.good_order;

import com.alipay.sdk.app.PayTask;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Tests only: an Alipay that pays. payV2 answers 9000 with the trade of the order string, as the
 * cashier does after the user pays. Use with @Config(shadows = PaidAlipay.class,
 * instrumentedPackages = "com.alipay.sdk.app").
 */
@Implements(PayTask.class)
public class PaidAlipay {
    private static final Pattern TRADE_NO = Pattern.compile("\"out_trade_no\":\"([^\"]+)\"");

    @Implementation
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "9000");
        result.put("result", result(orderInfo));
        return result;
    }

    /** The cashier's answer for a paid order string. */
    static String result(String orderInfo) {
        Matcher no = TRADE_NO.matcher(URLDecoder.decode(orderInfo, StandardCharsets.UTF_8));
        no.find();
        return "{\"alipay_trade_app_pay_response\":{\"code\":\"10000\",\"out_trade_no\":\"" + no.group(1) + "\"}}";
    }
}
