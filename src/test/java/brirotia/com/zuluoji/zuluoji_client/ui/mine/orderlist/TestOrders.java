package brirotia.com.zuluoji.zuluoji_client.ui.mine.orderlist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import brirotia.com.zuluoji.Ui;
import brirotia.com.zuluoji.app.App;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;

import unnamed.UrlConfig;

/**
 * Orders of a new user for the order tests: made through the app's order request (goodsInfoVersion),
 * then taken through the backend's states; Alipay's success answer, which the app's Alipay stand-in
 * never gives, is written here as the backend expects it.
 */
public final class TestOrders {
    private TestOrders() {
    }

    /** Signs a new user in with a delivery address. */
    public static void user(String phone) {
        Ui.signIn(phone);
        call(UrlConfig.addressAddUrl, "uname", "测试", "phone", phone, "province", "广东省", "city", "广州市", "area", "天河区", "address", "示例路 3 号");
    }

    /** A 6-month order of goods gid in status 0, 11, 2, 14 or 3. */
    public static String order(String gid, int status) throws Exception {
        String did = call(UrlConfig.goodsInfoVersionUrl, "gid", gid, "zuqi", "6").getString("data");
        if (status != 0) {
            pay(UrlConfig.authorizeUrl, UrlConfig.authorizeNoticeUrl, did, "mode", status == 14 ? "1" : "0");
        }
        if (status == 2 || status == 14 || status == 3) {
            pay(UrlConfig.payRentUrl, UrlConfig.payRentNoticeUrl, did);
        }
        if (status == 3) {
            call(UrlConfig.receiptUrl, "did", did);
        }
        assertEquals(String.valueOf(status), details(did).getString("status"));
        return did;
    }

    private static void pay(String url, String notice, String did, String... more) throws Exception {
        String[] kv = new String[more.length + 2];
        kv[0] = "did";
        kv[1] = did;
        System.arraycopy(more, 0, kv, 2, more.length);
        Matcher no = Pattern.compile("\"out_trade_no\":\"([^\"]+)\"")
                .matcher(URLDecoder.decode(call(url, kv).getString("data"), StandardCharsets.UTF_8.name()));
        no.find();
        call(notice, "did", did, "result", "{\"code\":\"10000\",\"out_trade_no\":\"" + no.group(1) + "\"}");
    }

    /** Picks one photo through the system picker that the Phoenix stand-in opens. */
    public static void pickPhoto(Activity activity, RecyclerView media) throws Exception {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*");
        ResolveInfo picker = new ResolveInfo();
        picker.activityInfo = new ActivityInfo();
        picker.activityInfo.packageName = "com.android.documentsui";
        picker.activityInfo.name = "Picker";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(pick, picker);
        File photo = new File(activity.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        media.getChildAt(0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Ui.idle();
    }

    public static JSONObject details(String did) throws Exception {
        return call(UrlConfig.orderDetailsUrl, "did", did).getJSONObject("data");
    }

    /** Posts with the signed-in user's token; the reply must be a success. */
    public static JSONObject call(String url, String... kv) {
        try {
            JSONObject body = new JSONObject().put(UrlConfig.tokenKey, App.getInstance().sp.getString(UrlConfig.tokenKey));
            for (int i = 0; i < kv.length; i += 2) {
                body.put(kv[i], kv[i + 1]);
            }
            JSONObject reply = Ui.post(url, body);
            assertEquals(reply.toString(), 88, reply.getInt("event"));
            return reply;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Clicks the shown view with this text in the latest dialog. */
    public static void clickInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = find(dialog.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no " + text + " in " + Ui.texts(dialog.getWindow().getDecorView()));
        }
        view.performClick();
        Ui.idle();
    }

    /** The shown TextView with this text under root, or null. */
    public static View find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
